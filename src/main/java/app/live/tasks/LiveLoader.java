/*
 * Runs one of five jobs on a LivePlayActivity, picked by the type fixed at construction. Types 0
 * and 3 start and stop a looping marquee slide and share the activity's marqueeAnimator field: 0
 * builds the animator only when that field is null, and 3 sets it back to null. Type 1 restores
 * the saved source, group and channel into the channel list and the dialog's static positions.
 * Type 2 refreshes the player. Any other type fills the time-zone list once and runs a check that
 * fires at most once a day. saveSelection writes the three indices that type 1 reads back.
 */
package app.live.tasks;

import app.live.source.LiveSourceManager;
import com.github.tvbox.osc.base.ObjectCasts;
import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;

import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.TimeZoneDialog;

import app.jsbridge.AppConfig;
import app.jsbridge.ToastHelper;
import app.jsbridge.TimeUtil;
import app.jsbridge.XmlTvParser;
import app.jsbridge.CastHelper;
import app.jsbridge.AddressParser;
import app.jsbridge.DirectoryFilter;
import app.jsbridge.EpgParser;
import app.jsbridge.CachePaths;

import app.util.FileUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public final class LiveLoader implements Runnable {
    /**
     * Each decode call reads a slice of this table, given by a start offset, a length and a key
     * number. Several slices serve as Hawk keys, so every read and write of one key must pass the
     * same three arguments.
     */
    private static final short[] encryptedData = {2259, 2265, 2240, 2330, 2294, 1193, 1212, 1214, 1256, 1206, 1193, 1212, 1214, 1256, -26406, -29274, 25588, 21816, 24060, 25605, 1277, 1271, 1271, 588, 601, 590, 630, 589, 588, 581, 588, 605, 588, 630, 605, 576, 580, 588, 2685, 2664, 2687, 2631, 2683, 2681, 2683, 2672, 2685, 2631, 2673, 2667, 2631, 2684, 2685, 2676, 2685, 2668, 2685, 2041, 2028, 2043, 30895, 23780, 23118, 22223, -28079, -1872, -29621, 22716, 21395, 21426, 24904, 25100, 2020, 2001, 2000, 2024, 1994, 1948, 2041, 2028, 2043, 2527, 2506, 2507, 2515, 2513, 2498, 2519, 2496, 2552, 2514, 2519, 2499, 2502, 2515, 2498, 2552, 2515, 2510, 2506, 2498, 1977, 1964, 1965, 1973, 1975, 1956, 1969, 1958, 1950, 1960, 1970, 1950, 1972, 1969, 1957, 1952, 1973, 1956, 2201, 2194, 2194, 2195, 2216, 2195, 2200, 2176, 2201, 2203, 2200, 2198, 2195, 2216, 2191, 2202, 2203, 2179, 2177, 2194, 2183, 2192, 1945, 1940, 1926, 1921, 1962, 1945, 1940, 1927, 1938, 1936, 1962, 1945, 1948, 1923, 1936, 1962, 1938, 1927, 1946, 1920, 1925, 1962, 1948, 1947, 1937, 1936, 1933, 1935, 1922, 1936, 1943, 1980, 1935, 1930, 1941, 1926, 1980, 1924, 1937, 1932, 1942, 1939, 1980, 1930, 1933, 1927, 1926, 1947, 2003, 2014, 1996, 1995, 2016, 2003, 2006, 1993, 2010, 2016, 2012, 2007, 2014, 2001, 2001, 2010, 2003, 2016, 2006, 2001, 2011, 2010, 1991, 307, 309, 294, 297, 308, 299, 294, 307, 302, 296, 297, 287};
    /**
     * Values 0 to 3 pick fixed jobs in run, and every other value takes the default branch.
     */
    public final int type;
    public final LivePlayActivity activity;

    public LiveLoader(LivePlayActivity livePlayActivity, int type) {
        this.type = type;
        this.activity = livePlayActivity;
    }

    // Saves the playing position under the keys case 1 restores it from.
    public static void saveSelection(int source, int group, int channel) {
        // These three calls match the reads in case 1. If the arguments change on only one side,
        // the restore falls back to its defaults.
        Hawk.put(ObjectCastUtil.decodeShorts(encryptedData, 141, 27, 2037), source);
        Hawk.put(DynamicCastHelpers.decodeShorts(encryptedData, 168, 21, 2019), group);
        Hawk.put(LiveViewBridge.decodeShorts(encryptedData, 189, 23, 1983), channel);
    }

    @Override
    public final void run() {
        LivePlayActivity livePlayActivity = this.activity;
        switch (this.type) {
            case 0:
                // Before layout the width can be 0. Anything under 200 is replaced by 600, so the
                // slide still has a span. For example, width 1920 slides from -960 to 1920, and
                // width 0 slides from -300 to 600.
                float width = livePlayActivity.rootLayout.getWidth();
                if (width < 200.0f) {
                    width = 600.0f;
                }
                // An existing animator is reused with the values it was built with. A new width
                // takes effect only after case 3 clears the field.
                if (livePlayActivity.marqueeAnimator == null) {
                    View view = livePlayActivity.marqueeView;
                    float[] values = {(-width) / 2.0f, width};
                    livePlayActivity.marqueeAnimator = ObjectAnimator.ofFloat(view, LiveViewBridge.decodeShorts(encryptedData, 212, 12, 327), values);
                }
                // Each pass across takes 1100 ms.
                livePlayActivity.marqueeAnimator.setDuration(1100L);
                // An infinite repeat count keeps the animation running until case 3 cancels it.
                livePlayActivity.marqueeAnimator.setRepeatCount(ValueAnimator.INFINITE);
                livePlayActivity.marqueeAnimator.start();
                return;
            case 1:

                ArrayList sourceList = LiveSourceManager.getInstance().largeGroups;
                // With no sources, the adapters, the caches and the dialog positions are all left
                // untouched.
                if (sourceList.isEmpty()) {
                    return;
                }


                LivePlayActivity.channelList.firstGroupAdapter.setValue(sourceList);
                // This default applies only when no source index has been stored yet.
                int defaultSource = !AppConfig.getInstance().isSelectionSaved() ? 1 : 0;
                // This cache is cleared on every restore, even when the stored indices match the
                // current ones.
                LivePlayActivity.epgCache.clear();
                Integer savedSource = Hawk.get(ObjectCastUtil.decodeShorts(encryptedData, 141, 27, 2037), defaultSource);

                int sourceIndex = savedSource.intValue();


                Integer savedGroup = Hawk.get(DynamicCastHelpers.decodeShorts(encryptedData, 168, 21, 2019), 0);

                int groupIndex = savedGroup.intValue();


                Integer savedChannel = Hawk.get(LiveViewBridge.decodeShorts(encryptedData, 189, 23, 1983), 0);

                int channelIndex = savedChannel.intValue();


                // The loop lowers the index to the last valid position, which is the same as
                // min(saved, size - 1). For example, a saved 5 with 3 sources gives 2.
                while (sourceIndex > sourceList.size() - 1) {
                    sourceIndex--;
                }
                // The list is not empty here, so 0 is always a valid source.
                if (sourceIndex < 0) {
                    sourceIndex = 0;
                }
                // When the selection is not saved, the source defaults to 1. If no groups are
                // active, a clamped source of 0 is also moved to 1, but only when a second source
                // exists, before the group list is loaded for it.
                if (sourceIndex == 0 && !AppConfig.getInstance().isSelectionSaved() && LiveSourceManager.getInstance().favoriteChannels.isEmpty() && sourceList.size() > 1) {
                    sourceIndex = 1;
                }


                // The group list depends on the final source index, so it must be fetched after
                // the source adjustments above.
                ArrayList<LiveChannelGroup> groupList = LiveSourceManager.getInstance().getChannelGroups(sourceIndex);
                LivePlayActivity.channelList.groupAdapter.setChannelGroupData(groupList);
                // The group index is clamped the same way: a saved 4 with 2 groups gives 1.
                while (groupIndex > groupList.size() - 1) {
                    groupIndex--;
                }
                if (groupIndex < 0) {
                    groupIndex = 0;
                }

                // Channels are clamped against the chosen group's own count: a saved 10 with 6
                // channels gives 5. An empty group drives the index to -1, and the next line turns
                // that into position 0.
                while (channelIndex > groupList.get(groupIndex).getLiveChannels().size() - 1) {
                    channelIndex--;
                }
                int position = channelIndex >= 0 ? channelIndex : 0;


                // The views are reset before the lock check and the selection, so the selection is
                // applied to fresh views.
                livePlayActivity.resetChannelViews();
                livePlayActivity.updateSourceView();
                // The lock state controls both which channels are shown and the selection call
                // that follows.
                boolean groupLocked = LivePlayActivity.channelList.isGroupLocked(sourceIndex, groupIndex);
                LivePlayActivity.channelList.updateChannelVisibility(groupLocked, LivePlayActivity.channelList.getChannelList(sourceIndex, groupIndex));
                LivePlayActivity.channelList.selectChannelGroup(sourceIndex, groupIndex, position, groupLocked);
                ChannelGroupDialog.menuIndex = sourceIndex;
                ChannelGroupDialog.groupPosition = groupIndex;
                ChannelGroupDialog.channelPosition = position;
                // The second set of dialog positions is copied from the first, so both sets match
                // right after a restore.
                ChannelGroupDialog.largeGroupIndex = ChannelGroupDialog.menuIndex;
                ChannelGroupDialog.groupIndex = ChannelGroupDialog.groupPosition;
                ChannelGroupDialog.itemIndex = ChannelGroupDialog.channelPosition;


                return;
            case 2:
                livePlayActivity.refreshPlayer();
                return;
            case 3:
                Animator animator = livePlayActivity.marqueeAnimator;
                // The animator is cancelled only while it runs. The view is still reset below in
                // every case.
                if (animator != null && animator.isRunning()) {
                    livePlayActivity.marqueeAnimator.cancel();
                }
                livePlayActivity.marqueeView.clearAnimation();
                // The view returns to its laid-out position even when the slide was stopped part
                // way.
                livePlayActivity.marqueeView.setTranslationX(0.0f);
                // Clearing the field makes the next case 0 build a new animator from the current
                // width.
                livePlayActivity.marqueeAnimator = null;
                return;
            default:
                TimeZone timeZone = TimeZone.getDefault();
                // The same prefix starts the local entry and all 25 fixed-offset entries.
                String prefix = CastHelper.decodeChars(encryptedData, 0, 3, 2196);
                StringBuilder builder = new StringBuilder(prefix);
                // This sign goes before a non-negative local offset and before positive fixed
                // offsets. Negative fixed offsets already carry their minus sign from the
                // int-to-string conversion, and 0 gets no sign at all.
                String positivePrefix = LiveCasts.xorDecode(encryptedData, 3, 1, 2353);
                String offsetPrefix = timeZone.getRawOffset() >= 0 ? positivePrefix : ObjectCasts.decode(encryptedData, 4, 1, 2267);
                // The raw offset excludes daylight saving and is split into whole hours and
                // leftover minutes. For example, 19800000 ms gives 5 and 30. Math.abs keeps the
                // sign out of the numbers, so it comes only from the prefix.
                Object[] offsetParts = {Integer.valueOf(Math.abs(timeZone.getRawOffset()) / 3600000), Integer.valueOf((Math.abs(timeZone.getRawOffset()) / 60000) % 60)};
                String localZoneUrl = builder.append(offsetPrefix).append(String.format(CastHelper.decodeChars(encryptedData, 5, 9, 1164), offsetParts)).toString();
                AddressItem addressItem = new AddressItem();
                addressItem.setLiveUrl(localZoneUrl);
                // The local entry's label comes from the table.
                addressItem.setLiveUrlName(DynamicCastHelpers.decodeShorts(encryptedData, 14, 4, 1538));
                // The list is shared by every start: it is filled once.
                ArrayList addressList = TimeZoneDialog.zones;
                // When filled, the list holds the local entry at index 0, followed by offsets -12
                // through 12, for 26 entries in total.
                if (addressList.isEmpty()) {
                    addressList.add(addressItem);
                    // One entry for every whole-hour offset from -12 to 12
                    for (int offset = -12; offset <= 12; offset++) {
                        AddressItem offsetItem = new AddressItem();
                        offsetItem.setLiveUrlName((offset > 0 ? positivePrefix : "") + offset + CastHelper.decodeChars(encryptedData, 18, 2, 499));
                        offsetItem.setLiveUrl(prefix + (offset > 0 ? positivePrefix : "") + offset + CastHelper.decodeChars(encryptedData, 20, 3, 1223));
                        addressList.add(offsetItem);
                    }
                }

                if (AppConfig.getInstance().getLiveMode() != 2) {
                    Date now = new Date();
                    // On the first run no date is stored, so now is used and the day check finds
                    // no change.
                    Date lastDate = Hawk.get(ObjectCasts.decode(encryptedData, 23, 15, 553), now);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(lastDate.getTime());
                    // Only the day of the month is compared, so a stored date from the same day in
                    // another month counts as the same day. When the day differs, the daily flag
                    // is reset.
                    if (calendar.get(Calendar.DAY_OF_MONTH) != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                        Hawk.put(CastHelper.decodeChars(encryptedData, 38, 19, 2584), false);
                    }
                    // The hour of the day, from 0 to 23.
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    int startHour = TimeUtil.getStartHour();
                    // Runs once a day once the start hour is reached
                    if (!Hawk.get(CastHelper.decodeChars(encryptedData, 38, 19, 2584), false) && hour >= startHour) {
                        try {
                            // Only entries accepted by DirectoryFilter whose name equals today's
                            // formatted day are deleted. listFiles returns null when the path is
                            // missing or is not a directory, and then nothing is deleted.
                            File file = new File(CachePaths.epgCachePath);
                            Date today = new Date();
                            String todayName = XmlTvParser.dayFormat.format(today);
                            File[] files = file.listFiles(new DirectoryFilter());
                            if (files != null) {
                                for (File child : files) {
                                    if (child.getName().equals(todayName)) {
                                        FileUtils.delete(child);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure is only logged. The daily flag is still set below, so the
                            // deletion is not retried the same day.
                            e.printStackTrace();
                        }

                        Hawk.put(CastHelper.decodeChars(encryptedData, 38, 19, 2584), true);
                        try {
                            Date today = new Date();
                            String todayKey = XmlTvParser.dayFormat.format(today);
                            // Removal goes through the iterator, because removing from a standard
                            // map while looping over its key set throws
                            // ConcurrentModificationException.
                            Iterator<String> it = EpgParser.cache.keySet().iterator();
                            while (it.hasNext()) {
                                if (it.next().equals(todayKey)) {
                                    it.remove();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The activity's in-memory EPG cache is also emptied, matching the entries
                        // just purged.
                        LivePlayActivity.epgCache.clear();
                    }
                    // The stored date is updated on every pass, whether or not the daily work ran.
                    // The next day comparison is therefore against the latest start.
                    Hawk.put(ObjectCasts.decode(encryptedData, 23, 15, 553), now);
                } else {
                    // With the EPG cache switched off (row 0 of its picker) only a hint shows,
                    // skipping both the daily flag update and the address refresh.
                    if (AppConfig.getInstance().getEpgCacheMode() == 0) {
                        String message = CastHelper.decodeChars(encryptedData, 57, 24, 1980);
                        ToastHelper.showToast(ToastHelper.STYLE_HINT, message);
                    } else {
                        // These keys differ from the ones in the branch above, so each branch
                        // tracks its own last date and daily flag.
                        Date lastDate = Hawk.get(ObjectCasts.decode(encryptedData, 81, 20, 2471), new Date());
                        Date now = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(lastDate.getTime());
                        if (calendar.get(Calendar.DAY_OF_MONTH) != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                            Hawk.put(ObjectCasts.decode(encryptedData, 101, 18, 1985), false);
                        }
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        boolean handledToday = Hawk.get(ObjectCasts.decode(encryptedData, 101, 18, 1985), false);
                        int startHour = TimeUtil.getStartHour();
                        if (!handledToday && hour >= startHour) {
                            // This second flag is set under its own key, together with the daily
                            // flag, once per day after the start hour.
                            Hawk.put(LiveViewHelper.decodeXor(encryptedData, 119, 22, 2295), true);
                            Hawk.put(ObjectCasts.decode(encryptedData, 101, 18, 1985), true);
                        }
                        // As in the other branch, the date is stored on every pass.
                        Hawk.put(ObjectCasts.decode(encryptedData, 81, 20, 2471), now);
                        String liveUrl = AppConfig.getLiveAddress().getLiveUrl();
                        // The address refresh is skipped when no live address is set.
                        if (!TextUtils.isEmpty(liveUrl) && AppConfig.getInstance().getLiveMode() == 2) {
                            AddressParser.refreshIfChanged(liveUrl);
                        }
                    }
                }
                return;
        }
    }
}
