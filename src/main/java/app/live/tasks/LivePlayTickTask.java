/*
 * Runs one of several jobs on the live playback screen, chosen by taskType: 0 shows the bottom
 * panel and fills its programme text, 1 jumps to a channel by typed number, 2 and 3 are repeating
 * one-second ticks that advance time-shift counters and refresh the seek panel, 4 hides the panel,
 * and any other value reacts to a playback failure. Cases 2 and 3 repost the same instance on
 * activity.handler, so one object keeps ticking while it stays posted. The branches share static
 * state held on LivePlayActivity, ChannelGroupDialog, PopupHolder and EpgInfoAdapter rather than
 * fields of this class.
 */
package app.live.tasks;

import app.data.service.SafeCalls;
import app.data.service.EpgInfoAdapter;

import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.PopupHolder;

import app.jsbridge.AppConfig;
import app.jsbridge.PlaybackUtils;
import app.jsbridge.DisplayConfig;
import app.jsbridge.ToastHelper;

import app.live.source.LiveSourceManager;

import app.jsbridge.AddressParser;
import xyz.doikki.videoplayer.util.PlayerUtils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.Epginfo;
import com.github.tvbox.osc.bean.LargeLiveGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Runs on whatever thread executes the handler it is posted to; every branch touches views, so it
 * is meant to be posted to the activity's handler.
 */
public final class LivePlayTickTask implements Runnable {
    /**
     * The calls in run() read consecutive, non-overlapping slices: each offset equals the previous
     * offset plus its length, e.g. 0 and 4, then 4 and 2, then 6 and 4, up to 139 and 13; editing
     * the array shifts every later slice.
     */
    public static final short[] encodedData = {32475, 23820, -32537, 29835, 26431, 31538, -25484, 24511, 21795, 25257,
            23212, 26956, 21827, -32425, -3202, 27664, 21887, 26847, 26956, 1784, 1784, 25021, 1745, 1745, 25424, 1685,
            1776, 1776, 25678, 25830, 30506, -31956, 30528, 24353, 21081, -350, -30119, -28573, 25630, -28249, 25415,
            -337, 21079, -25558, 17187, 27821, 25805, 22399, 21092, -27268, -31197, 20508, 27627, 23929, -27900, -26989,
            23882, 989, 989, 990, 990, 991, 991, 984, 984, 985, 985, 986, 986, 987, 987, 980, 980, 981, 981, 988, 988,
            -26989, 23882, -26989, 23882, -26989, 23882, -26989, 23882, -26989, 23882, -26989, 23882, -26989, 23882,
            24824, 32764, 21814, 28353, 22611, -27090, -27719, 22624, 1783, 1783, 1780, 1780, 1781, 1781, 1778, 1778,
            1779, 1779, 1776, 1776, 1777, 1777, 1790, 1790, 1791, 1791, 1782, 1782, -27719, 22624, -27719, 22624,
            -27719, 22624, -27719, 22624, -27719, 22624, -27719, 22624, -27719, 22624, -27719, 22624, -27719, 22624,
            -27719, 22624, 1358, 1358, 1348, 1358, 1358, 1374, 1363, 1374, 1356, 1357, 1348, 1355, 1351};
    /**
     * Fixed at construction; values 0 to 4 pick a named branch and anything else falls to the
     * default branch.
     */
    public final int taskType;
    public final LivePlayActivity liveActivity;

    public LivePlayTickTask(LivePlayActivity activity, int type) {
        taskType = type;
        liveActivity = activity;
    }

    @Override
    public final void run() {
        // Decoded on every run although only cases 0 and 3 use it, as the fallback text when no
        // programme title is available.
        String noProgramme = LiveViewHelper.decodeXor(encodedData, 0, 4, 613);
        LivePlayActivity activity = liveActivity;
        switch (taskType) {
            case 0: {
                // Show the bottom panel, sized for the current EPG state
                boolean isTextMode = AppConfig.getInstance().isEpgEnabled();

                ViewGroup.LayoutParams params = activity.groupLayout.getLayoutParams();
                // A single TextView is created lazily and reused for every measurement; on the
                // application context, so the static view does not keep this screen alive.
                if (LivePlayActivity.measureView == null) {
                    LivePlayActivity.measureView = new TextView(activity.getApplicationContext());
                }
                Integer defaultSizeOffset = AppConfig.getInstance().textSizeOffset;
                // A value stored in Hawk overrides the configured textSizeOffset.
                int sizeOffset = Hawk.get(ObjectCasts.decode(encodedData, 42, 7, 3266), defaultSizeOffset);
                // Pixel text size from screen width plus offset, scaled down outside full screen:
                // width 100 and offset 10 gives 110 in full screen and 71 windowed, since 110
                // times 0.65 is 71.5, truncated.
                int textSize = activity.isFullScreen() ? DisplayConfig.screenWidth + sizeOffset : (int) ((DisplayConfig.screenWidth + sizeOffset) * 0.65);
                LivePlayActivity.measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // With EPG enabled the EPG container is shown and the panel is sized to a
                // different sample string, so the width follows the chosen mode as well as the
                // text size.
                if (!isTextMode) {
                    activity.epgContainer.setVisibility(View.GONE);
                    // The panel width is the drawn width of a decoded sample string at the current
                    // text size, truncated to whole pixels.
                    params.width = (int) LivePlayActivity.measureView.getPaint().measureText(DynamicCastHelpers.decodeShorts(encodedData, 49, 42, 1004));
                } else {
                    activity.epgContainer.setVisibility(View.VISIBLE);
                    params.width = (int) LivePlayActivity.measureView.getPaint().measureText(ObjectCasts.decode(encodedData, 91, 48, 1734));
                }

                activity.groupLayout.setLayoutParams(params);
                // requestLayout makes the new width take effect before the panel becomes visible
                // below.
                activity.groupLayout.requestLayout();

                // Animating only when the panel was gone keeps repeated calls from restarting the
                // slide-in.
                if (activity.bottomGroup.getVisibility() == View.GONE) {
                    activity.bottomGroup.setVisibility(View.VISIBLE);
                    Animation slideUpAnim =
                            AnimationUtils.loadAnimation(activity, R.anim.bottom_group_slide_in_bottom);
                    activity.bottomGroup.startAnimation(slideUpAnim);
                }
                LiveLoader liveLoader =
                        new LiveLoader(activity, 0);
                // Starts the panel's marquee once it is visible.
                activity.handler.post(liveLoader);

                // A separate config check from isTextMode above: in text mode all four labels get
                // placeholder text instead of loading the current channel's EPG.
                if (AppConfig.getInstance().isTextMode()) {
                    activity.titleText.setText(LiveViewHelper.decodeXor(encodedData, 139, 13, 1406));
                    activity.subtitleText.setText(noProgramme);
                    activity.descText.setText(LiveViewHelper.decodeXor(encodedData, 139, 13, 1406));
                    activity.footerText.setText(noProgramme);
                } else {
                    activity.loadChannelEpg(LivePlayActivity.currentChannel, 2, null);
                }
                break;
            }
            case 1: {
                // Clears the typed-number tip before the number is resolved.
                activity.tipText.setVisibility(View.GONE);
                activity.tipText.setText("");
                int firstLargeGroup = 0;
                // With the player dialog disabled and any groups loaded, large group 0 is left out
                // of the numbering.
                if (!AppConfig.getInstance().isPlayerDialogEnabled() && !LiveSourceManager.getInstance().allGroups.isEmpty()) {
                    firstLargeGroup = 1;
                }
                ArrayList<LargeLiveGroup> largeGroups = LiveSourceManager.getInstance().largeGroups;


                int channelNumber = 0;

                int channelCount = 0;
                int targetLargeGroup = 0;
                int targetGroup = 0;
                boolean found = false;
                // The typed number counts channels across all groups, starting at 1
                int start = 1;
                // When firstLargeGroup is 1 the first group is skipped and does not count toward the
                // numbering.
                for (int i = firstLargeGroup; i < largeGroups.size(); i++) {
                    int j = 0;
                    // Worked case: groups of 5 and 3 channels with selectedIndex 7; the first
                    // gives start 1, end 6, no match; the second gives start 6, end 9, so
                    // channelNumber is 7 minus 6 plus 1, which is 2, and channelIndex becomes 1.
                    while (j < largeGroups.get(i).getLiveChannelGroups().size()) {
                        List<LiveChannelItem> channels = LiveSourceManager.getInstance().getChannels(i, j);
                        int end = start + channels.size() - 1 + 1;
                        channelCount += channels.size();
                        // end is exclusive, so each group covers start to end minus 1.
                        if (activity.selectedIndex >= start && activity.selectedIndex <= end - 1) {
                            channelNumber = activity.selectedIndex - start + 1;
                            targetGroup = j;
                            targetLargeGroup = i;
                            found = true;
                            break;
                        }
                        start = end;
                        j++;
                    }
                    if (found) {
                        break;
                    }
                }
                // Converts the one-based position within the group to a zero-based list index;
                // stays at minus 1 when nothing matched.
                int channelIndex = channelNumber - 1;
                // channelCount only counts up to the group that matched, so any number within it
                // passes; numbers at or below zero, or past the last counted item, show the error
                // toast.
                if (activity.selectedIndex > 0 && activity.selectedIndex <= channelCount) {
                    List<LiveChannelItem> channelItems =
                            LiveSourceManager.getInstance().getChannels(targetLargeGroup, targetGroup);
                    // Plays only when the index lies inside the group's current list.
                    if (channelItems.size() > channelIndex) {
                        activity.playChannel(targetLargeGroup, targetGroup, channelIndex, false, false);
                    }
                } else {
                    String title = LiveViewBridge.decodeShorts(encodedData, 28, 14, 430);
                    ToastHelper.showToast(ToastHelper.STYLE_ERROR, title);
                }

                // Reset so the next typed digits start a new number.
                activity.selectedIndex = 0;
                break;
            }
            case 2: {
                // Reposted first, so the tick repeats every second whatever the checks below
                // decide.
                activity.handler.postDelayed(this, 1000);
                boolean playerActive = activity.videoView != null & !PopupHolder.paused;
                // While playing live with no time shift on a channel that supports it, the end of
                // the available range moves forward by one second per tick.
                if (playerActive && !EpgInfoAdapter.timeShiftActive) {
                    LiveChannelItem liveChannelItem = LivePlayActivity.currentChannel;
                    if (liveChannelItem != null && liveChannelItem.getCanShiYi()) {
                        if (AppConfig.getInstance().isTimeShiftEnabled()) {
                            ChannelGroupDialog.epgEndSeconds += 1;
                        }
                    }
                }
                break;
            }
            case 3: {
                long delay;
                float playSpeed = activity.videoView == null ? 1.0f : activity.videoView.getSpeed();
                // The tick interval shrinks with playback speed: at 2.0 the delay is 500 ms, so
                // the one-second counters below keep pace with media time rather than wall time.
                delay = (long) (1000 / playSpeed);
                activity.handler.postDelayed(this, delay);

                int progressMode = AppConfig.getInstance().getProgressMode();

                if (activity.videoView != null & !PopupHolder.paused) {
                    // getCurrentPosition is in milliseconds; the division truncates to whole
                    // seconds.
                    int positionSeconds = (int) activity.videoView.getCurrentPosition() / 1000;
                    // Counters advance only while the player reports playing, so pauses and
                    // buffering freeze them.
                    if (activity.videoView.isPlaying()) {
                        ChannelGroupDialog.epgLiveSeconds += 1L;
                        ChannelGroupDialog.epgPlayedSeconds += 1L;
                    }

                    if (EpgInfoAdapter.timeShiftActive) {
                        // Clamps the seek position so that epgStartSeconds + epgPlayedSeconds never
                        // passes epgEndSeconds, the end of the available range.
                        if (ChannelGroupDialog.epgPlayedSeconds >= (ChannelGroupDialog.epgEndSeconds - ChannelGroupDialog.epgStartSeconds)) {
                            ChannelGroupDialog.epgPlayedSeconds = (ChannelGroupDialog.epgEndSeconds - ChannelGroupDialog.epgStartSeconds);
                        }
                        // Progress mode 0 shows time within the time-shift range; other modes show
                        // the player's own position.
                        if (progressMode == 0) {
                            long position = ChannelGroupDialog.epgPlayedSeconds;
                            // Absolute position in seconds, e.g. epgStartSeconds 1000 plus position
                            // 30 gives 1030.
                            long realPosition = ChannelGroupDialog.epgStartSeconds + position;
                            LivePlayActivity.seekPanel.positionText.setText(PlaybackUtils.formatSeconds(realPosition));
                            LivePlayActivity.seekPanel.slider.setProgress(position);
                        } else {
                            // stringForTime takes milliseconds, hence the multiplication back.
                            LivePlayActivity.seekPanel.positionText.setText(PlayerUtils.stringForTime(positionSeconds * 1000));
                            LivePlayActivity.seekPanel.slider.setProgress(positionSeconds);
                        }

                    } else {
                        LiveChannelItem liveChannelItem = LivePlayActivity.currentChannel;
                        if (liveChannelItem != null && liveChannelItem.getCanShiYi()
                                && AppConfig.getInstance().isTimeShiftEnabled()) {

                            // Live timeshift position in seconds, capped at the end of the range
                            // so the label never runs ahead of epgEndSeconds.
                            long playPosition = Math.min(ChannelGroupDialog.epgLiveSeconds + ChannelGroupDialog.epgStartSeconds, ChannelGroupDialog.epgEndSeconds);
                            // The slider takes the offset from the range start, while the labels
                            // above use absolute seconds.
                            long seekbarPosition = ChannelGroupDialog.epgLiveSeconds;

                            LivePlayActivity.seekPanel.positionText.setText(PlaybackUtils.formatSeconds(playPosition));
                            LivePlayActivity.seekPanel.durationText.setText(PlaybackUtils.formatSeconds(ChannelGroupDialog.epgEndSeconds));
                            LivePlayActivity.seekPanel.slider.setProgress(seekbarPosition);

                            long playMillis = playPosition * 1000L;
                            Date playDate = new Date(playMillis);
                            LiveChannelItem channel = LivePlayActivity.currentChannel;
                            if (channel != null) {
                                // A background task receives the channel and play time on every
                                // tick.
                                AddressParser.executor.execute(new BackgroundTask(activity, 0, channel, playDate));
                            }
                            // Title of the programme running at the play position, if any
                            String epgTitle = noProgramme;
                            // The first entry whose window contains the play time wins; both
                            // bounds are inclusive, so at a boundary shared by two entries the
                            // earlier one in the list is used.
                            ArrayList<Epginfo> seekbarEpgList = LivePlayActivity.currentChannel.getSeekbarEpgList();
                            if (seekbarEpgList != null) {
                                for (int i = 0; i < seekbarEpgList.size(); i++) {
                                    Epginfo epginfo = seekbarEpgList.get(i);
                                    if (playMillis >= epginfo.startTimeMillis && playMillis <= epginfo.endTimeMillis) {
                                        epgTitle = epginfo.title;
                                        break;
                                    }
                                }
                            }
                            PopupHolder.popupTitle.setText(epgTitle);

                            // The time label uses a decoded date pattern with the Chinese locale.
                            PopupHolder.popupTime.setText(new SimpleDateFormat(ObjectCasts.decode(encodedData, 19, 9, 1717), Locale.CHINESE).format(new Date(playMillis)));

                        } else {
                            LivePlayActivity.seekPanel.positionText.setText(PlayerUtils.stringForTime(positionSeconds * 1000));
                            LivePlayActivity.seekPanel.slider.setProgress(positionSeconds);
                        }
                    }
                }
                break;
            }

            case 4: {
                // Mirrors case 0: the slide-out runs only when the panel is currently visible.
                if (activity.bottomGroup.getVisibility() == View.VISIBLE) {
                    activity.bottomGroup.setVisibility(View.GONE);
                    Animation slideDownAnim = AnimationUtils.loadAnimation(activity, R.anim.bottom_group_slide_out_bottom);
                    activity.bottomGroup.startAnimation(slideDownAnim);
                }
                // The marquee that case 0 started stops with the panel.
                activity.handler.post(new LiveLoader(activity, 3));
                break;
            }
            default: {
                // Does nothing without a current channel.
                if (LivePlayActivity.currentChannel != null) {
                    if (!EpgInfoAdapter.timeShiftActive) {
                        // Recovery is tried only outside time shift and when the play URL differs
                        // from a decoded marker; otherwise control drops to hiding the info bar
                        // and showing the error toast.
                        if (!ObjectCasts.decode(encodedData, 4, 2, 713).equals(LivePlayActivity.playUrl)) {
                            // Incremented before the checks: with getSourceNum 3 and sourceIndex 2
                            // it becomes 3, matches, and playback moves to another channel instead
                            // of another source.
                            activity.sourceIndex += 1;

                            Boolean defaultSourceLoop = AppConfig.getInstance().sourceLoopDefault;
                            Boolean sourceLoop;
                            // A stored Hawk value overrides the configured source-loop default.
                            sourceLoop = Hawk.get(LiveViewBridge.decodeShorts(encodedData, 6, 4, 3129), defaultSourceLoop);

                            // && binds tighter than ||, so this reads as (looping off and the
                            // channel at its end) or every source already tried.
                            if (!sourceLoop && LivePlayActivity.currentChannel.isEnd()
                                    || LivePlayActivity.currentChannel.getSourceNum() == activity.sourceIndex) {
                                Integer[] indexes = LivePlayActivity.resolveIndexes(1);
                                // resolveIndexes returns the indexes in a different order from the
                                // one playChannel expects, hence the reordered arguments.
                                liveActivity.playChannel(indexes[2], indexes[0], indexes[1], false, false);
                                break;
                            }
                            activity.switchToNextSource();
                            break;
                        }
                    }
                    activity.handler.post(activity.hideInfoBarTask);
                    String title = LiveViewHelper.decodeXor(encodedData, 10, 9, 3186);
                    ToastHelper.showToast(ToastHelper.STYLE_ERROR, title);
                }

                break;
            }
        }
    }
}
