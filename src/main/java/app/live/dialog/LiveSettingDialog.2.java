package app.live.dialog;

import com.github.tvbox.osc.base.ObjectCasts;
import app.data.service.BackupAdapter;
import app.data.service.GroupAdapter;
import app.data.service.ItemAdapter;
import app.data.service.LivePlayerSettingAdapter;
import app.data.service.ObjectCastUtil;
import app.data.service.TrackAdapter;

import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;

import app.live.SpacingDecoration;
import app.live.tasks.LiveCasts;
import app.live.tasks.LiveViewBridge;

import app.player.MediaPlayActivity;

import app.update.ReleaseNotes;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds the live-play settings dialogs (about, decoder, backup and theme) for the given activity.
 */
public final class LiveSettingDialog implements View.OnKeyListener {
    public final LivePlayActivity activity;
    public final CustomRecyclerView channelRecycler;
    public final CustomRecyclerView channelRecycler2;
    public DecoderSettings channelController;
    public final GroupAdapter groupAdapter;
    public final ItemAdapter channelCache;

    /**
     * 显示关于弹窗
     */
    public final void showAboutDialog() {
        InnerDialog dialog = new InnerDialog((Context) activity);
        dialog.setContentView(R.layout.dialog_about);
        dialog.setCanceledOnTouchOutside(true);
        final TextView about_text = dialog.findViewById(R.id.about_title);
        about_text.setText(LiveViewBridge.decodeShorts(encryptedData, 357, 5, 1216));
        int currentThemeIndex = MediaPlayActivity.currentId;
        String versionName;
        PackageManager packageManager = activity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;// 获取版本名称
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package lookup fails, an empty version name keeps the about text buildable.
            versionName = "";
        }
        final TextView Update_log = dialog.findViewById(R.id.Update_log);
        // Release notes are appended after the version only when present; otherwise a fixed
        // trailing text is used.
        if (!TextUtils.isEmpty(ReleaseNotes.notes)) {
            Update_log.setText(
                    new StringBuilder(LiveViewHelper.decodeXor(encryptedData, 362, 2, 1102))
                            .append(versionName)
                            .append(DynamicCastHelpers.decodeShorts(encryptedData, 364, 6, 1364))
                            .append(ReleaseNotes.notes).toString());
        } else {
            Update_log.setText(
                    new StringBuilder(LiveViewHelper.decodeXor(encryptedData, 362, 2, 1102))
                            .append(versionName)
                            .append(LiveViewHelper.decodeXor(encryptedData, 370, 123, 692)).toString());
        }
        final TextView version = dialog.findViewById(R.id.about_text);
        version.setText("      🎀【酷9】魔改版说明：  本魔改版基于【酷九 Player】py_1.7.5.3_32位版魔改。底部显示栏增加时间显示、列表加宽、更换图标及启动图片、背景增加边框、美化退出界面、按钮改为渐变形式、更新webview_jscode.js内置文件，可直接全屏观看网页源。本魔改仅用于学习、研究，请勿商用。\n\n ");
        dialog.show();
    }

    /**
     * 显示解码器设置对话框
     */
    public final void showDecoderDialog() {
        // The decoder dialog is built once and reused on later calls; every other dialog here is
        // rebuilt on each call.
        if (channelController == null) {
            channelController = new DecoderSettings(activity);
        }
        channelController.show();
        DecoderSettings dialog = channelController;
        // In a non-zero settings mode the title and info texts are cleared after show(), so
        // reopening the cached dialog never keeps old text.
        if (dialog.settings.mode != 0) {
            dialog.titleText.setText("");
            dialog.infoText.setText("");
        }
        CustomRecyclerView mGridView = dialog.gridView;
        if (mGridView != null) {
            ArrayList<?> items = dialog.items;
            // The selection is only set when the list has entries, using the position of the
            // current decoder in it.
            if (!items.isEmpty()) {
                int index = items.indexOf(AppConfig.getCurrentDecoder());
                mGridView.selectPosition(index);
                mGridView.setSelection(index);
            }
        }
    }

    /**
     * 备份设置对话框
     */
    public final void showBackupDialog() {
        IndexListener dialog = new IndexListener(activity);
        dialog.setContentView(R.layout.dialog_backup);
        dialog.setCanceledOnTouchOutside(true);
        final CustomRecyclerView mGridView = dialog.findViewById(R.id.mBackupGridView);
        // The grid and adapter are stored on the dialog so its click handling can reach them.
        dialog.currentId = mGridView;
        mGridView.addItemDecoration(new SpacingDecoration());
        final TextView mButton = dialog.findViewById(R.id.backup);
        BackupAdapter backupAdapter = new BackupAdapter();
        // The backup adapter always starts with an empty list.
        backupAdapter.items = new ArrayList<>();
        backupAdapter.activity = activity;
        backupAdapter.setHasStableIds(true);
        dialog.shortcutsMenuGrid = backupAdapter;
        mGridView.setAdapter(backupAdapter);
        dialog.setSource(IndexListener.getInstance());
        // The dialog itself handles the backup button click, and the button takes initial focus.
        mButton.setOnClickListener(dialog);
        mButton.requestFocus();
        dialog.show();
    }

    /**
     * 显示主题选择对话框
     */
    public final void showThemeDialog() {
        final ThemeDialog dialog = new ThemeDialog(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.currentId = dialog.findViewById(R.id.theme_GridView);
        dialog.currentId.addItemDecoration(new SpacingDecoration());
        ArrayList<String> themeItems = new ArrayList<>(Arrays.asList(
                CastHelper.decodeChars(encryptedData, 826, 9, 2702),
                LiveViewBridge.decodeShorts(encryptedData, 835, 6, 3170)
        ));
        LivePlayerSettingAdapter themeAdapter = new LivePlayerSettingAdapter(themeItems, activity, 0);
        dialog.shortcutsMenuGrid = themeAdapter;
        dialog.currentId.setAdapter(themeAdapter);
        // Two ThemeListener instances are used: mode 0 handles adapter selection and mode 1
        // handles grid item events.
        themeAdapter.setOnSelectListener(new ThemeListener(dialog, 0));
        dialog.currentId.setOnItemListener(new ThemeListener(dialog, 1));
        dialog.show();
        Integer defaultThemeIndex = AppConfig.getInstance().themeIndex;
        // The saved theme index is read from Hawk, falling back to the AppConfig default when
        // nothing is stored.
        int savedThemeIndex = Hawk.get(LiveCasts.xorDecode(encryptedData, 841, 8, 965), defaultThemeIndex);
        // The selection is applied after show(), once the adapter and listeners are attached.
        dialog.currentId.selectPosition(savedThemeIndex);// 选中要显示的位置
        dialog.currentId.setSelection(savedThemeIndex);// 设置初始选中位置
    }

    /**
     * 显示主题列表对话框
     */
    public final void showThemeListDialog() {
        ContextPopupWindow dialog = new ContextPopupWindow(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        CustomRecyclerView mGridView = dialog.findViewById(R.id.theme_GridView);
        mGridView.addItemDecoration(new SpacingDecoration());
        ArrayList<String> themeItems = new ArrayList<>(Arrays.asList(
                ObjectCastUtil.decodeShorts(encryptedData, 862, 6, 1589),
                ObjectCasts.decode(encryptedData, 868, 6, 2378),
                ObjectCasts.decode(encryptedData, 874, 7, 1814),
                ObjectCasts.decode(encryptedData, 849, 6, 2771),
                DynamicCastHelpers.decodeShorts(encryptedData, 855, 7, 2445)
        ));
        TrackAdapter themeAdapter = new TrackAdapter();
        themeAdapter.items = themeItems;
        themeAdapter.activity = activity;
        mGridView.setAdapter(themeAdapter);
        // The list always opens on the first entry; no saved index is read here, unlike
        // showThemeDialog.
        mGridView.setSelection(0);// 设置初始选中位置
        dialog.show();
    }
}
