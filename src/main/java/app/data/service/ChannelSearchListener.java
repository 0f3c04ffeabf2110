package app.data.service;

import app.live.dialog.LiveThemeDialog;

import com.github.tvbox.osc.bean.LiveChannelItem;

/**
 * Click target of the channel search results: the picked channel plays.
 */
public final class ChannelSearchListener {
    public final LiveThemeDialog dialog;

    public ChannelSearchListener(LiveThemeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onItemClick(LiveChannelItem item) {
        dialog.play(item);
    }
}
