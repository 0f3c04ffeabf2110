/*
 * Runnable that applies a source URL to the activity and, except for kind 0, refreshes the seek
 * slider and time text. The time-shift state comes from EpgInfoAdapter.timeShiftActive, the player
 * position from videoView and the window bounds from ChannelGroupDialog statics. A refresh outside
 * time-shift writes those bounds, and a later time-shift refresh in progress mode 0 reads them
 * back.
 */
package app.live.tasks;

import app.data.service.EpgInfoAdapter;

import app.jsbridge.AppConfig;

import app.live.dialog.ChannelGroupDialog;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;

import android.view.View;

/**
 * Runnable that acts on the activity after a new source URL: kind 0 switches the source and restarts
 * the player, any other kind also refreshes the seek bar and time display.
 */
public final class ProgressUpdateTask implements Runnable {
    public final String url;
    public final LivePlayActivity activity;
    public final int kind;
    private static final short[] encryptedData = {29571, 25050};

    /**
     * Kind comes first here and is followed by the activity and then the URL.
     */
    public ProgressUpdateTask(int kind, LivePlayActivity activity, String url) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        String url = this.url;
        LivePlayActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.setPlayUrl(url);
                activity.refreshPlayer();
                return;
            default:
                // progressText is assigned before any branch and is written into timeTextView at
                // the end of every non-zero kind.
                LivePlayActivity.progressText = LiveViewHelper.decodeXor(encryptedData, 0, 2, 1399);
                activity.setPlayUrl(url);
                LiveChannelItem channelItem = LivePlayActivity.currentChannel;
                // Time-shift window covers the last 24 hours, in seconds
                long startSeconds = (System.currentTimeMillis() / 1000) - 86400;
                // The clock is read a second time, so the window is normally 86400 seconds but
                // becomes 86401 if a second boundary passes between the two reads.
                long endSeconds = System.currentTimeMillis() / 1000;
                int progressMode = AppConfig.getInstance().getProgressMode();
                // The position is cast to int and then divided with truncation, so 90500 turns
                // into 90.
                int positionSeconds = (int) activity.videoView.getCurrentPosition() / 1000;
                if (EpgInfoAdapter.timeShiftActive) {
                    // Mode 0 sizes the slider from the stored window. After the non-shift branch
                    // has stored 86400, the range is 0 to 86400.
                    if (progressMode == 0) {
                        LivePlayActivity.seekPanel.slider.setMin(0.0f);
                        LivePlayActivity.seekPanel.slider.setMax(ChannelGroupDialog.epgEndSeconds - ChannelGroupDialog.epgStartSeconds);
                    } else {
                        activity.timeTextView.setVisibility(View.GONE);
                        LivePlayActivity.seekPanel.slider.setProgress(positionSeconds);
                    }
                    // Whichever progress mode is used, the time text is visible when time-shift is
                    // active.
                    activity.timeTextView.setVisibility(View.VISIBLE);
                } else {
                    // The slider is only given a window when there is a current channel that
                    // supports time-shift and the setting allows it. Otherwise only the position
                    // is shown.
                    if (channelItem == null || !channelItem.getCanShiYi() || !AppConfig.getInstance().isTimeShiftEnabled()) {
                        activity.timeTextView.setVisibility(View.GONE);
                        LivePlayActivity.seekPanel.slider.setProgress(positionSeconds);
                    } else {
                        LivePlayActivity.seekPanel.slider.setMin(0.0f);
                        LivePlayActivity.seekPanel.slider.setMax(endSeconds - startSeconds);
                        activity.timeTextView.setVisibility(View.VISIBLE);
                        // Stores the window in statics so later time-shift refreshes with progress
                        // mode 0 size the bar from it.
                        ChannelGroupDialog.epgLiveSeconds = endSeconds - startSeconds;
                        ChannelGroupDialog.epgEndSeconds = endSeconds;
                        ChannelGroupDialog.epgStartSeconds = startSeconds;
                    }
                }
                activity.timeTextView.setText(LivePlayActivity.progressText);
        }
    }
}
