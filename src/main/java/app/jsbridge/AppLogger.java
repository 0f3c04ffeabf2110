package app.jsbridge;

import android.util.Log;

/**
 * The app's log: one tag for its lines, written at error level like ObjectCastUtil.logError.
 */
public final class AppLogger {

    public static final String TAG = "AppLogger";

    public static void log(String tag, String message) {
        // Every line is logged at error level under the tag passed in, whatever its severity. TAG
        // is not used here.
        Log.e(tag, message);
    }
}
