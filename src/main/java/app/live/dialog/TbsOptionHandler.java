/*
 * Reacts to a selected index from an option list and, when its class id is 0, switches the page
 * engine used by the live player. Index 0 forces the system web view and stores 0 through Hawk.
 * Index 1 installs a local TBS core from a cache path when none is present; otherwise it lifts the
 * forced system view and stores 1, or stores 0 if the core cannot load. Index 2 shows a status
 * message and closes the dialog. After a stored change, the current channel is replayed when a
 * video view exists.
 */
package app.live.dialog;

import app.data.service.SafeCalls;
import app.jsbridge.AppConfig;
import app.jsbridge.CachePaths;
import app.jsbridge.ToastHelper;
import app.live.epg.TbsInstallListener;
import app.live.IndexCallback;
import app.live.OnTrackSelectListener;
import app.live.tasks.LiveCasts;
import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.orhanobut.hawk.Hawk;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.HashMap;

/**
 * One instance serves both listener interfaces; classId picks which behaviour onTrackSelected
 * runs, and dialog supplies the adapter and activity it acts on.
 */
public final class TbsOptionHandler implements OnTrackSelectListener, IndexCallback {
    public final int classId;
    public final TbsOptionContext dialog;

    // Encoded string data, read through the decode helpers by offset, length and key.
    private static final short[] encryptedData = {
            2524, 2496, 2496, 2500, 2503, 2446, 2459, 2459, 2512, 2513, 2518, 2497, 2515, 2496, 2518, 2503,
            2458, 2501, 2501, 2458, 2519, 2523, 2521, 27053, -29398, 21863, 27866, 21806, 25675, 31698, 31222, 22188,
            28433, 25913, 21942, 22454, 26323, 1513, 1412, 21556, 28041, 26529, 22318, 1730, 1711, 22303, 28322,
            25466, 27215, 21562, -30233, -1642, 18917, 29618, 31329, 30789, 22303, 28322, 2520, 2526, 2504, 2546,
            2526, 2525, 2504, 2504, 2505, 2516, 2546, 2510, 2497, 2508, 2526, 2526, 2497, 2498, 2508, 2505,
            2504, 2527, 986, 988, 970, 1008, 971, 970, 983, 963, 960, 974, 971, 970, 989,
            1008, 988, 970, 989, 985, 966, 972, 970, 1697, 1740, 22396, 28353, 23920, -29124, 24520, -29732, 1731, 1753,
            23920, -29124, 22012, 18676, 23969, 20945, 1088, 1069, 21917, 27680, 25394, 24465, -29475, -1260, 23320, 24019,
            24465, -29475,
    };

    public TbsOptionHandler(TbsOptionContext context, int i) {
        this.classId = i;
        this.dialog = context;
    }

    @Override
    public final void onTrackSelected(int i) {
        // Class id 0 drives the engine menu; every other id only moves the highlighted row.
        switch (this.classId) {
            case 0:
                TbsOptionContext context = this.dialog;
                // The highlight moves before any branch, so it changes even when the index 2 path
                // or an install path returns early.
                context.listAdapter.updateSelection(i);
                LivePlayActivity activity = context.activity;
                // Index 2 stores nothing and never replays the channel; it only reports status and
                // closes the dialog.
                if (i == 2) {
                    activity.showStatus(-1, ObjectCasts.decode(encryptedData, 0, 23, 2484));
                    context.dismiss();
                    return;
                }
                // The 0 and 1 branches write this same key, so they overwrite one shared setting.
                String key = ObjectCasts.decode(encryptedData, 23, 4, 1250);
                if (i == 0) {
                    AppConfig.getInstance().getClass();
                    Hawk.put(key, i);
                    QbSdk.forceSysWebView();
                    ToastHelper.showToast(0, ObjectCasts.decode(encryptedData, 27, 8, 1833));
                } else if (i == 1) {
                    if (QbSdk.getTbsVersion(activity) <= 0) {
                        // The core may have become available meanwhile; then nothing is installed.
                        if (QbSdk.getTbsVersion(activity) > 0) {
                            return;
                        }
                        // Both flags are set to TRUE and passed to initTbsSettings before any
                        // install attempt.
                        HashMap<String, Object> map = new HashMap<>();
                        Boolean bool = Boolean.TRUE;
                        map.put(ObjectCasts.decode(encryptedData, 58, 22, 2477), bool);
                        map.put(ObjectCasts.decode(encryptedData, 80, 21, 943), bool);
                        QbSdk.initTbsSettings(map);
                        // Registering the listener before installLocalTbsCore lets it receive that
                        // install's callbacks.
                        QbSdk.setTbsListener(new TbsInstallListener(22));
                        // With no core file at the cache path, an error toast is shown and nothing
                        // is stored or replayed.
                        if (!new File(CachePaths.tbsCorePath).exists()) {
                            String message = LiveCasts.xorDecode(encryptedData, 101, 16, 1785);
                            ToastHelper.showToast(ToastHelper.STYLE_ERROR, message);
                            return;
                        }
                        String message = LiveCasts.xorDecode(encryptedData, 117, 12, 1048);
                        ToastHelper.showToast(ToastHelper.STYLE_HINT, message);
                        // The core state is reset just before the local install; this path returns
                        // without saving the choice or replaying.
                        QbSdk.reset(activity);
                        QbSdk.installLocalTbsCore(activity, 46294, CachePaths.tbsCorePath);
                        return;
                    }
                    QbSdk.unForceSysWebView();
                    // If the core cannot be loaded, 0 is stored in place of 1, and the method
                    // returns before any replay.
                    if (!QbSdk.canLoadX5(activity.getApplicationContext())) {
                        String message = ObjectCasts.decode(encryptedData, 43, 15, 1690);
                        ToastHelper.showToast(ToastHelper.STYLE_HINT, message);
                        AppConfig.getInstance().getClass();
                        Hawk.put(key, 0);
                        return;
                    }
                    AppConfig.getInstance().getClass();
                    Hawk.put(key, i);
                    ToastHelper.showToast(0, LiveCasts.xorDecode(encryptedData, 35, 8, 1457));
                }
                // The replay uses the static group and item indices held by ChannelGroupDialog;
                // with no video view, the stored choice stays and nothing replays.
                if (LivePlayActivity.instance.videoView != null) {
                    context.activity.playChannel(ChannelGroupDialog.largeGroupIndex, ChannelGroupDialog.groupIndex, ChannelGroupDialog.itemIndex, true, false);
                    return;
                }
                return;
            default:
                // Other class ids only update the adapter's selected position, with no storage or
                // playback.
                this.dialog.listAdapter.setSelectedPosition(i);
                return;
        }
    }
}
