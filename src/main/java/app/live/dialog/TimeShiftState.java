package app.live.dialog;

/**
 * Start and end time of the programme being played back from the channel popup.
 */
public final class TimeShiftState {
    public static String programStart;
    public static String programEnd;
}
