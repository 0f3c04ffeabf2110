package app.jsbridge;

import android.os.Handler;

/**
 * Runs the task and then posts itself again, so it repeats every delayMillis until removed from
 * the handler.
 */
public final class RepeatingTask implements Runnable {
    public final long delayMillis;
    public final app.compat.TimerRecord handler;
    public final Runnable task;

    public RepeatingTask(app.compat.TimerRecord quickMenu, Runnable runnable, long j) {
        this.handler = quickMenu;
        this.task = runnable;
        this.delayMillis = j;
    }

    @Override
    public final void run() {
        // If the task throws, the repost is skipped and repetition stops.
        task.run();
        ((Handler) this.handler.handler)
            .postDelayed(this, delayMillis);
    }
}
