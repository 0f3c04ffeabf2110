package com.github.tvbox.osc.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One programme of a day's guide. start and end are clock times ("HH:mm"); the millis are those
 * times on the given day.
 */
public class Epginfo {
    public String title;
    public String start;
    public String end;
    public long startTimeMillis;
    public long endTimeMillis;

    public Epginfo(Date date, String title, String start, String end) {
        this.title = title;
        this.start = start;
        this.end = end;
        this.startTimeMillis = timeOfDay(date, start);
        this.endTimeMillis = timeOfDay(date, end);
    }

    // A clock time that does not parse counts as 0.
    private static long timeOfDay(Date date, String time) {
        // Both formats use the default time zone. For example, start "20:05" gives the millis 20 h
        // 5 min after that day's midnight in the device's zone.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(date);
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).parse(day + " " + time).getTime();
        } catch (ParseException e) {
            // 0 is the epoch, earlier than any real programme time.
            return 0L;
        }
    }
}
