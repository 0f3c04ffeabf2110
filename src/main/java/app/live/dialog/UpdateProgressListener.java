/*
 * Routes a track-selection index to an UpdateDialog in one of two ways, chosen by the mode fixed
 * at construction. Mode 0 updates the adapter's selection right away and stores the index in Hawk
 * under a key decoded from the table. Any other mode posts a NotifyItemRunnable with the index
 * onto the recycler view's queue, so the list is changed on a later pass of that view's message
 * loop rather than inside this callback.
 */
package app.live.dialog;

import app.data.service.NotifyItemRunnable;

import app.jsbridge.AppConfig;

import app.live.IndexCallback;
import app.live.OnTrackSelectListener;

import com.github.tvbox.osc.base.ObjectCasts;
import com.orhanobut.hawk.Hawk;

public final class UpdateProgressListener
implements OnTrackSelectListener,
IndexCallback {
    private static final short[] encryptedData = new short[]{-32717 , -28316 , 25074 , 29323 };
    public final int mode;

    public final UpdateDialog dialog;

    public UpdateProgressListener(UpdateDialog updateDialog, int n) {
        this.mode = n;
        this.dialog = updateDialog;
    }

    @Override
    public final void onTrackSelected(int n) {
        // Non-zero modes return inside the default branch, so only mode 0 reaches the adapter
        // update and the Hawk write below.
        switch (this.mode) {
            default: {
                UpdateDialog updateDialog = this.dialog;
                updateDialog.recyclerView.post(new NotifyItemRunnable(updateDialog, n, 13));
                return;
            }
            case 0: 
        }
        this.dialog.adapter.updateSelection(n);
        AppConfig.getInstance();
        // The key comes from all four entries of the table, so the stored value is overwritten on
        // every mode-0 selection.
        Hawk.put(ObjectCasts.decode(encryptedData, 0, 4, 2549), n);
    }
}
