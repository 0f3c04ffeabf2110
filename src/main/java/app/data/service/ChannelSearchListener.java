package app.data.service;

import app.live.dialog.ChannelSearchPanel;

import com.github.tvbox.osc.bean.LiveChannelItem;

/**
 * Click target of the channel search results: the picked channel plays.
 */
public final class ChannelSearchListener {
    public final ChannelSearchPanel dialog;

    public ChannelSearchListener(ChannelSearchPanel dialog) {
        this.dialog = dialog;
    }

    /**
     * The item is handed to the panel exactly as given.
     */
    public final void onItemClick(LiveChannelItem item) {
        dialog.play(item);
    }
}
