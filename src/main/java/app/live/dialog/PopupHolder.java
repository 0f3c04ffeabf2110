package app.live.dialog;

import android.widget.TextView;

/**
 * The player info panel's programme line: title and time of the programme at the play position,
 * which the progress tick keeps current unless paused.
 */
public final class PopupHolder {
    public static TextView popupTitle;
    public static TextView popupTime;
    // Set while the progress tick is to stand still.
    public static boolean paused;
}
