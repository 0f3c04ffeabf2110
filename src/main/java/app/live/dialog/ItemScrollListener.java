/*
 * Each time the list's scroll state changes, the dialog's scheduleAutoHide is called, so scrolling
 * through items counts as activity on the dialog.
 */
package app.live.dialog;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemScrollListener extends RecyclerView.OnScrollListener {
    public final LiveSettingDialog callback;

    public ItemScrollListener(LiveSettingDialog bridge) {
        this.callback = bridge;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
        super.onScrollStateChanged(recyclerView, n);
        // Runs on every state transition, idle included, after the superclass handler.
        this.callback.scheduleAutoHide();
    }
}
