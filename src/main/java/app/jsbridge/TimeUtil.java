package app.jsbridge;

/**
 * Times of the daily jobs.
 */
public final class TimeUtil {

    // Hour of the day (0-23) from which the once-a-day jobs may run: 0 lets them run at the first
    // check of each new day.
    public static int getStartHour() {
        // The hour is a fixed constant, so no setting can move the jobs later in the day.
        return 0;
    }
}
