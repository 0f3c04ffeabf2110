/*
 * Maps numeric remote-key actions onto the live player screen held in target. Codes 3 and 2 step
 * the channel forward or back, and a reverse-channel setting swaps them. Codes 1 and 0 open the
 * seek panel when time-shift applies or the stream has a known length; otherwise they switch to
 * the next or previous source. It reads and drives static state shared with LivePlayActivity and
 * EpgInfoAdapter.
 */
package app.crypto;

import app.data.service.EpgInfoAdapter;
import app.jsbridge.AppConfig;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Holds an object under an id: the player screen, whose remote-key actions handleAction runs, or
 * a Python object (PythonBridge).
 */
public final class TargetHolder {
    /**
     * Shared static slot for one holder; nothing in this class assigns it.
     */
    public static TargetHolder channelGroupDrawable;
    public final int id;
    public Object target;

    /**
     * Wraps a caller-supplied object under an explicit id, so the id must match the object's type
     * for the casts in handleAction or PythonBridge to succeed.
     */
    public TargetHolder(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    /**
     * The target must be a LivePlayActivity, or the cast below throws ClassCastException; unknown
     * action codes do nothing.
     */
    public void handleAction(int action) {
        LivePlayActivity mActivity = (LivePlayActivity) target;
        // The cast to int applies to getDuration() before the division, so the value is whole
        // seconds, e.g. 125500 ms gives 125; a value of zero or less sends codes 1 and 0 to the
        // source-switch branch.
        int durationTotalTime = (int) mActivity.videoView.getDuration() / 1000;
        switch (action) {
            case 3:
                // With reverse on, channel-up plays the previous channel, so the user's direction
                // is inverted.
                if (AppConfig.getInstance().isChannelReverse()) {
                    mActivity.playPrevious();
                } else {
                    mActivity.playNext();
                }
                break;
            case 2:
                if (AppConfig.getInstance().isChannelReverse()) {
                    mActivity.playNext();
                } else {
                    mActivity.playPrevious();
                }
                break;
            case 1: {
                // Time-shift playback shows the panel without resetting the slider range, leaving
                // its current bounds in place.
                if (EpgInfoAdapter.timeShiftActive || (LivePlayActivity.currentChannel != null &&
                        LivePlayActivity.currentChannel.getCanShiYi() &&
                        AppConfig.getInstance()
                                .isTimeShiftEnabled())) {
                    LivePlayActivity.seekPanel.show();
                    LivePlayActivity.refreshControls();
                } else {
                    // A stream with a known length gets a slider from 0 to its length in seconds,
                    // and the label is fed milliseconds again.
                    if (durationTotalTime > 0) {
                        LivePlayActivity.refreshControls();
                        LivePlayActivity.seekPanel.slider.setMin(0.0F);
                        LivePlayActivity.seekPanel.slider.setMax(durationTotalTime);
                        LivePlayActivity.seekPanel.durationText.setText(PlayerUtils.stringForTime(durationTotalTime * 1000));
                        LivePlayActivity.seekPanel.show();
                        LivePlayActivity.refreshControls();
                    } else {
                        // A stream with no usable length cannot seek, so the key changes source
                        // and closes any open seek dialog.
                        mActivity.playNextSource();
                        if (LivePlayActivity.seekPanel.dialog.isShowing()) {
                            LivePlayActivity.seekPanel.dialog.dismiss();
                        }
                    }
                }
                break;
            }
            // Same logic as code 1, except the fallback moves to the previous source.
            case 0: {
                if (EpgInfoAdapter.timeShiftActive || (LivePlayActivity.currentChannel != null &&
                        LivePlayActivity.currentChannel.getCanShiYi() &&
                        AppConfig.getInstance()
                                .isTimeShiftEnabled())) {
                    LivePlayActivity.seekPanel.show();
                    LivePlayActivity.refreshControls();
                } else {
                    if (durationTotalTime > 0) {
                        LivePlayActivity.refreshControls();
                        LivePlayActivity.seekPanel.slider.setMin(0.0F);
                        LivePlayActivity.seekPanel.slider.setMax(durationTotalTime);
                        LivePlayActivity.seekPanel.durationText.setText(PlayerUtils.stringForTime(durationTotalTime * 1000));
                        LivePlayActivity.seekPanel.show();
                        LivePlayActivity.refreshControls();
                    } else {
                        mActivity.playPreviousSource();
                        if (LivePlayActivity.seekPanel.dialog.isShowing()) {
                            LivePlayActivity.seekPanel.dialog.dismiss();
                        }
                    }
                }
                break;
            }
        }
    }
}
