package app.live.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.live.dialog.PlayMessageDialog;

/**
 * Main-thread handler of a dialog; kind 1 keeps the play information dialog current: message 0
 * refills its rows from the player once a second while the dialog shows.
 */
public final class MessageHandler extends Handler {
    public final Object owner;
    public final int kind;

    public MessageHandler(Object owner, int kind) {
        // The main looper makes bindViews run on the UI thread, whichever thread built the
        // handler.
        super(Looper.getMainLooper());
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 1 && msg.what == 0) {
            PlayMessageDialog dialog = (PlayMessageDialog) owner;
            // The first message arrives once the dialog shows; the refresh ends when it closes.
            if (dialog.isShowing()) {
                dialog.bindViews();
                // Each tick queues exactly one next message. Sending another message 0 from
                // outside would start a second loop.
                sendEmptyMessageDelayed(0, 1000L);
            }
        }
    }
}
