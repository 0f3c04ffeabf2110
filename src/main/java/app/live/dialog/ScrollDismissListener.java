package app.live.dialog;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Restarts the popup's auto-hide countdown on every scroll state change, whatever the new state.
 */
public final class ScrollDismissListener extends RecyclerView.OnScrollListener {
    public final ChannelGroupDialog controller;

    public ScrollDismissListener(ChannelGroupDialog controller) {
        this.controller = controller;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);
        // Runs after the superclass handler for each state change.
        this.controller.postProgressUpdate();
    }
}
