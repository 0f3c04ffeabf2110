/*
 * Passes a track-selection index from a TypedRecyclerPopup to its LivePlayerSettingAdapter. For
 * kind 0 it updates the adapter's selection and then dismisses the popup. For any other kind it
 * posts a NotifyItemRunnable with code 7 onto the popup's recycler view.
 */
package app.live.dialog;

import android.app.Dialog;

import app.data.service.LivePlayerSettingAdapter;
import app.data.service.NotifyItemRunnable;
import app.live.IndexCallback;
import app.live.OnTrackSelectListener;

public final class DialogTask
        implements  OnTrackSelectListener,
            IndexCallback
    {
        public final int kind;
        public final TypedRecyclerPopup target;
        public final LivePlayerSettingAdapter payload;
public DialogTask(TypedRecyclerPopup target, LivePlayerSettingAdapter payload, int kind) {
        this.kind  = kind;
        this.target = target;
        this.payload = payload;
    }
    @Override
    public final void onTrackSelected(int i) {
                switch (kind) {
            case 0: {
                Dialog dialog = target;
                payload.updateSelection(i);
                dialog.dismiss();
            }
            break;
            default: {
                TypedRecyclerPopup dialog = target;
                int position = i;
                LivePlayerSettingAdapter adapter = this.payload;
                NotifyItemRunnable notifier = new NotifyItemRunnable(adapter, position, 7);
                // View.post queues the notifier on the view's message queue, so the adapter change
                // runs after this callback returns rather than inside it.
                dialog.recyclerView.post(notifier);
            }
        }
    }
}
