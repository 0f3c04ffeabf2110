/*
 * Runs the cache-clearing work for CacheClearDialog in one of two roles, chosen by the task's own
 * mode. Task mode 0 deletes whatever the dialog's mode selects, and any other task mode only calls
 * reloadLiveSettings on the dialog's activity. For dialog modes 0 and 1, it posts a fresh task
 * with mode 1 to the activity's handler after deleting, so the reload runs as a separate message
 * once this run returns. Each single-file branch checks existence first. A missing file leaves the
 * dialog open and shows a hint-style toast. An existing file dismisses the dialog, is deleted, and
 * gets a style-0 toast.
 */
package app.live.dialog;

import app.data.service.ObjectCastUtil;
import app.jsbridge.AppConfig;
import app.jsbridge.CachePaths;
import app.jsbridge.CastHelper;
import app.jsbridge.EpgParser;
import app.jsbridge.ToastHelper;
import app.live.tasks.LiveCasts;
import app.live.tasks.LiveViewBridge;
import app.util.FileUtils;

import android.content.Context;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class CacheClearTask implements Runnable {
    private static final short[] encryptedData;
    /**
     * 0 performs the clear; any other value only reloads live settings.
     */
    public final int mode;
    public final CacheClearDialog dialog;

    public CacheClearTask(CacheClearDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CacheClearDialog dialog = this.dialog;
                // This local shadows the task's mode field, so from here on mode means the
                // dialog's cache choice, not the task role.
                int mode = dialog.mode;
                if (mode == 0) {
                    File file = new File(CachePaths.sourceCachePath);
                    if (file.exists()) {
                        dialog.dismiss();
                        FileUtils.delete(file);
                        String message = LiveViewBridge.decodeShorts(encryptedData, 0, 8, 2587);
                        ToastHelper.showToast(0, message);
                        // The reload is deferred through the activity handler here, whereas mode 4
                        // calls it inline.
                        dialog.activity.handler.post(new CacheClearTask(dialog, 1));
                    } else {
                        String message = LiveViewHelper.decodeXor(encryptedData, 8, 6, 1477);
                        ToastHelper.showToast(ToastHelper.STYLE_HINT, message);
                    }
                } else if (mode == 1) {
                    File file = new File(CachePaths.playlistCachePath);
                    if (file.exists()) {
                        dialog.dismiss();
                        FileUtils.delete(file);
                        String message = LiveViewBridge.decodeShorts(encryptedData, 14, 7, 1618);
                        ToastHelper.showToast(0, message);
                        dialog.activity.handler.post(new CacheClearTask(dialog, 1));
                    } else {
                        String message = DynamicCastHelpers.decodeShorts(encryptedData, 21, 6, 2496);
                        ToastHelper.showToast(ToastHelper.STYLE_HINT, message);
                    }
                } else {
                    LivePlayActivity activity = dialog.activity;
                    if (mode == 2) {
                        File file = new File(CachePaths.epgCachePath);
                        if (file.exists()) {
                            dialog.dismiss();
                            FileUtils.delete(file);
                            ToastHelper.showToast(0, ObjectCastUtil.decodeShorts(encryptedData, 27, 8, 1722));
                            // Both the parser's cache and the activity's static epgCache are
                            // emptied, so neither keeps entries for the deleted file; this branch
                            // posts no reload.
                            EpgParser.cache.clear();
                            // Throws NullPointerException if activity is null, before the static
                            // cache is touched.
                            activity.getClass();
                            LivePlayActivity.epgCache.clear();
                        } else {
                            String message = LiveCasts.xorDecode(encryptedData, 35, 7, 2345);
                            ToastHelper.showToast(ToastHelper.STYLE_HINT, message);
                        }
                    } else if (mode == 3) {
                        // The logo branch only deletes the file and toasts; nothing in memory is
                        // cleared and no reload follows.
                        File file = new File(CachePaths.logoPath);
                        if (file.exists()) {
                            dialog.dismiss();
                            FileUtils.delete(file);
                            String message = LiveViewBridge.decodeShorts(encryptedData, 42, 7, 1604);
                            ToastHelper.showToast(0, message);
                        } else {
                            String message = CastHelper.decodeChars(encryptedData, 49, 6, 2002);
                            ToastHelper.showToast(ToastHelper.STYLE_HINT, message);
                        }
                    } else if (mode == 4) {
                        // Wipes both cache directories and all stored settings, then reloads the player
                        ArrayList list = new ArrayList<>();
                        // The cache directories come from the application context, not from the
                        // activity.
                        Context context = App.instance;
                        // getExternalCacheDir returns null when external storage is
                        // unavailable; that entry is skipped.
                        list.add(context.getExternalCacheDir());
                        list.add(context.getCacheDir());
                        dialog.dismiss();
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            File file = (File) iterator.next();
                            // Entries that are null or no longer exist are skipped, so a partly
                            // cleared state does not throw here.
                            if (file != null && file.exists()) {
                                FileUtils.delete(file);
                            }
                        }
                        AppConfig.getInstance().getClass();
                        // Removes every key Hawk stores, so the reload below finds no saved
                        // settings.
                        Hawk.deleteAll();
                        String message = LiveViewBridge.decodeShorts(encryptedData, 55, 8, 2685);
                        ToastHelper.showToast(0, message);
                        // Unlike modes 0 and 1, the reload runs directly within this run.
                        activity.reloadLiveSettings();
                    }
                }
                return;
            }
            // Covers any task mode other than 0, including the mode-1 tasks posted by the source
            // and playlist branches.
            default:
                // Posted back to the UI thread after a cache was cleared
                dialog.activity.reloadLiveSettings();
                return;
        }
    }

    static {
        // Slices are contiguous across the branches: 0–7, 8–13, 14–20, 21–26, 27–34, 35–41, 42–48,
        // 49–54 and 55–62. Together they use all 63 entries, so changing one length shifts every
        // later offset.
        short[] data = {22505, 25630, -25473, 17424, -31386, 31903, 22540, -32141, 19406, -30024,
                22482, -29267, 19455, 32703, 23456, 26711, -28618, 24958, 20834, 21573, -29126, 28396, 24304, 23511, -32344,
                18426, 29626, 23368, 26815, -28450, 1791, 1770, 1789, 31145, 24034, 2412, 2425, 2414, 30266, 21105, 18195,
                29523, 23478, 26689, -28640, 20666, 28227, 25539, 18610, 20780, 28629, 25173, 18724, 18920, 32168, 22415,
                25720, -25575, 2620, 2605, 2605, 30062, 20773};
        encryptedData = data;
    }
}
