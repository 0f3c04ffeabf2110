/*
 * Runnable that refreshes one row of the live channel list: when run, it tells the shared channel
 * adapter that the item at its stored position changed, with 0 as payload.
 */
package app.live.tasks;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class ChannelRowUpdate implements Runnable {
    public final int position;

    public ChannelRowUpdate(int i) {
        this.position = i;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter adapter = LivePlayActivity.channelList.channelAdapter;
        adapter.notifyItemChanged(this.position, 0);
    }
}
