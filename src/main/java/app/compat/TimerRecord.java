package app.compat;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * The timers of the script sockets: the handler they run on and each pending task by its key,
 * so a script can cancel one by name.
 */
public final class TimerRecord {
    /**
     * Tasks posted on this handler run on the main thread, whatever thread posts them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HashMap<String, Runnable> callbacks;

    public TimerRecord(int capacity) {
        callbacks = new HashMap<>(capacity);
    }
}
