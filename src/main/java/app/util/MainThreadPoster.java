package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main (UI) thread.
 */
public final class MainThreadPoster {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        // The task is always queued, even when called on the main thread, so it never runs inline.
        HANDLER.post(task);
    }
}
