/*
 * Runnable that runs its task and then reposts itself on the TimerRecord's handler, so runs repeat
 * with delayMillis between them.
 */
package app.jsbridge;

public final class RepeatingTask implements Runnable {
    public final long delayMillis;
    public final app.compat.TimerRecord handler;
    public final Runnable task;

    public RepeatingTask(app.compat.TimerRecord handler, Runnable task, long delayMillis) {
        this.handler = handler;
        this.task = task;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        // If the task throws, the repost below is skipped and the repetition stops.
        task.run();
        this.handler.handler
            .postDelayed(this, delayMillis);
    }
}
