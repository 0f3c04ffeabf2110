package app.jsbridge;

import com.github.tvbox.osc.base.ObjectCasts;
import app.live.tasks.LiveCasts;

import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;

import app.server.FileEntryComparator;

import android.net.Uri;

import app.util.TextFetcher;

import com.github.tvbox.osc.bean.Epginfo;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON programme guide into Epginfo entries and pads the list so it spans a whole day.
 */
public final class EpgParser {

    public static EpgParser instance;
    private static final short[] encryptedData = {1085, 1085, 1079, 1085, 1085, 30466, 21717, -30402, 32082, 637, 636, 629, 634, 630, 754, 760, 756, 757, 289, 314, 291, 291, 1799, 1810, 1797, 1853, 1798, 1795, 1814, 1795, 315, 294, 315, 291, 298, 2895, 2888, 2909, 2894, 2888, 3039, 3028, 3038};
    public static final HashMap cache = new HashMap();
    public static final HashMap fileIndex = new HashMap();

    /**
     * Sorts the list, then fills gaps before the first and after the last entry. An empty list is
     * left untouched.
     */
    public static void padEpgBounds(ArrayList epgList, Date date) {
        if (!epgList.isEmpty()) {
            // Sorting has to come first because the first and last entries are taken as the day's
            // bounds.
            Collections.sort(epgList, new FileEntryComparator(3));

            Epginfo first = (Epginfo)epgList.get(0);
            Epginfo last = (Epginfo)epgList.get(epgList.size() - 1);

            String dayStart = LiveCasts.xorDecode(encryptedData, 0, 5, 1037);
            String fillerTitle = ObjectCasts.decode(encryptedData, 5, 4, 3004);
            String dayEnd = LiveCasts.xorDecode(encryptedData, 9, 5, 591);

            // If the first programme does not start at the day's opening time, a filler entry is
            // added from that time to the first start.
            if (!first.start.equals(dayStart)) {
                epgList.add(0, new Epginfo(date, fillerTitle, dayStart, first.start));
            }

            // An end equal to the opening time, or a start later than the end, means the programme
            // runs past midnight. Its end is clamped to the day's closing time.
            if (last.end.equals(dayStart)) {
                last.end = dayEnd;
            }
            if (last.startTimeMillis > last.endTimeMillis) {
                last.end = dayEnd;
            }

            // When the last end falls short of the closing time, a filler entry covers the rest of
            // the day.
            if (!last.end.equals(dayEnd)) {
                epgList.add(new Epginfo(date, fillerTitle, last.end, dayEnd));
            }
        }
    }

    /**
     * Programmes of a channel on a day, read once from the day's EPG file (an XMLTV import writes
     * one per channel name and day; the file index, fileIndex, names it, and the splash rebuilds
     * the index at start) and then kept in cache, by day and lower-cased channel name.
     * A channel without a file gets an empty list.
     */
    public static synchronized ArrayList<Epginfo> load(String channel, Date date) {
        String day = XmlTvParser.dayFormat.format(date);
        HashMap<String, ArrayList<Epginfo>> dayPrograms = (HashMap<String, ArrayList<Epginfo>>) cache.get(day);
        if (dayPrograms == null) {
            dayPrograms = new HashMap<>();
            cache.put(day, dayPrograms);
        }
        String name = channel.toLowerCase();
        ArrayList<Epginfo> programs = dayPrograms.get(name);
        if (programs == null) {
            programs = new ArrayList<>();
            String path = (String) fileIndex.get(XmlTvParser.indexKey(name, day));
            String json = path == null ? null : TextFetcher.readText(path);
            if (json != null) {
                parseEpgJson(programs, json, date, channel);
            }
            dayPrograms.put(name, programs);
        }
        return programs;
    }

    /**
     * Programmes of a channel on a day from the EPG address when it is a JSON guide (any EPG parse
     * type but 2, XMLTV): the address with ch and date parameters added. Empty without an address
     * or when the fetch fails; nothing is cached here.
     */
    public static ArrayList<Epginfo> fetch(String channel, Date date) {
        ArrayList<Epginfo> programs = new ArrayList<>();
        String address = AppConfig.getLiveAddress().getLiveUrl();
        if (address == null || address.isEmpty() || AppConfig.getInstance().getLiveMode() == 2) {
            return programs;
        }
        String day;
        synchronized (EpgParser.class) {
            day = XmlTvParser.dayFormat.format(date);
        }
        String json = TextFetcher.readText(
                address + (address.contains("?") ? "&" : "?") + "ch=" + Uri.encode(channel) + "&date=" + day);
        if (json != null) {
            synchronized (EpgParser.class) {
                parseEpgJson(programs, json, date, channel);
            }
        }
        return programs;
    }

    /**
     * Lazy singleton with double-checked locking. The field is not volatile, so the second null
     * check under the lock is what prevents a duplicate instance.
     */
    public static EpgParser getInstance() {
        if (instance == null) {
            synchronized (EpgParser.class) {
                if (instance == null) {
                    instance = new EpgParser();
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" when the body lacks the array key. Returns null on a JSON error or when no name
     * field is present. Otherwise it returns the name, and any entries found are appended to
     * epgList.
     */
    public static String parseEpgJson(ArrayList epgList, String jsonBody, Date date, String channel) {
        String nameKey = ObjectCasts.decode(encryptedData, 14, 4, 667);
        String defaultValue = ObjectCasts.decode(encryptedData, 18, 4, 335);
        String epgArrayKey = ObjectCasts.decode(encryptedData, 22, 8, 1890);


        // A cheap substring check avoids parsing bodies that cannot hold the array.
        if (!jsonBody.contains(epgArrayKey)) {
            return "";
        }

        String programName = null;
        try {
            JSONObject root = new JSONObject(jsonBody.trim());

            if (root.has(nameKey)) {
                programName = root.getString(nameKey);
                // The name is stored under the lower-cased channel, so channel must be non-null.
                PlaylistParser.epgNames.put(channel.toLowerCase(), programName);
            }

            if (!root.has(epgArrayKey)) {
                return "";
            }

            JSONArray epgArray = root.getJSONArray(epgArrayKey);

            for (int i = 0; i < epgArray.length(); i++) {
                JSONObject item = epgArray.getJSONObject(i);

                String title = item.optString(ObjectCastUtil.decodeShorts(encryptedData, 30, 5, 335), defaultValue);
                String start = item.optString(DynamicCastHelpers.decodeShorts(encryptedData, 35, 5, 2876), defaultValue);
                String end = item.optString(DynamicCastHelpers.decodeShorts(encryptedData, 40, 3, 3002), defaultValue);


                // Items missing any of title, start or end keep the default value and are dropped.
                if (!defaultValue.equals(title) && !defaultValue.equals(start) && !defaultValue.equals(end)) {
                    epgList.add(new Epginfo(date, title, start, end));
                }
            }

            // Padding runs only after a successful parse. A JSON error part-way through leaves the
            // items already added unpadded, and null is returned.
            padEpgBounds(epgList, date);

        } catch (JSONException e) {
            return null;
        }
        return programName;
    }
}
