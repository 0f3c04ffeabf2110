package app.live.dialog;

import app.data.service.Formatter;
import app.data.service.LivePlayerSettingAdapter;
import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;
import app.live.SpacingDecoration;
import app.live.tasks.FlagHolderA;
import app.live.tasks.FlagHolderB;
import app.live.tasks.TaskDispatcher;
import app.taskhub.MainThreadPoster;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the theme and option pickers for the live player, and the panel opened by
 * showFocusedPopup. channelGroupIndex is static, so every instance shares it.
 */
public final class LiveSettingDialog implements View.OnKeyListener {
    public static int channelGroupIndex;
    public RecyclerPopup channelAdapter;
    public LiveThemeDialog playerController;
    public TextView checkPassword;
    public final LivePlayActivity activity;
    public final View rootView;
    public UrlEditDialog epgSettings;
    public TextDialog keyController;

    public final void showLiveThemeDialog2() {
        PlayerThemeDialog dialog = new PlayerThemeDialog(this.activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.target = this.activity;
        CustomRecyclerView gridView = (CustomRecyclerView) dialog.findViewById(R.id.theme_GridView);
        gridView.addItemDecoration(new SpacingDecoration());
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before it
        // reaches the adapter.
        ArrayList<String> items = new ArrayList<>(Arrays.asList(new String[]{ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1382, 14, 2614), ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1396, 14, 1014), LiveViewHelper.decodeXor(LiveSettingDialog.encodedShorts, 1410, 14, 2967)}));
        // The last argument goes to the adapter unchanged. Each picker in this class uses its own
        // value (11, 7, 8, 12, 10).
        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(items, this.activity, 11);
        // The dialog keeps the adapter so its listeners can reach it after setup.
        dialog.currentId = adapter;
        gridView.setAdapter(adapter);
        // One listener class serves both callbacks; the second argument picks the role, 0 for
        // select and 1 for item events.
        adapter.setOnSelectListener(new ThemeItemListener(dialog, 0));
        gridView.setOnItemListener(new ThemeItemListener(dialog, 1));
        dialog.show();
        // The stored index is applied only after show(). Nothing here clamps it, so it must fall
        // within the item count, for example 0 to 2 for three items.
        int index = AppConfig.getInstance().getLiveThemeIndex();
        gridView.setCurrentPosition(index);
        gridView.setSelection(index);
    }

    public final void showThemeGridDialog() {
        ThemeGridDialog dialog = new ThemeGridDialog(this.activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        CustomRecyclerView gridView = (CustomRecyclerView) dialog.findViewById(R.id.theme_GridView);
        gridView.addItemDecoration(new SpacingDecoration());
        ArrayList<String> items = new ArrayList<>(Arrays.asList(new String[]{ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1424, 11, 632), DynamicCastHelpers.decodeShorts(LiveSettingDialog.encodedShorts, 1435, 13, 2121), ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1448, 10, 869)}));
        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(items, this.activity, 7);
        gridView.setAdapter(adapter);
        adapter.setOnSelectListener(new ThemeSelectListener(dialog, adapter));
        gridView.setOnItemListener(new ThemeSelectListener(adapter));
        dialog.show();
        int index = AppConfig.getInstance().getGridThemeIndex();
        gridView.setCurrentPosition(index);
        gridView.setSelection(index);
    }

    public final void showPlayerDialog() {
        LivePlayActivity activity = this.activity;
        ThemeLayoutDialog dialog = new ThemeLayoutDialog(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        CustomRecyclerView gridView = (CustomRecyclerView) dialog.findViewById(R.id.theme_GridView);
        dialog.currentId = gridView;
        gridView.addItemDecoration(new SpacingDecoration());
        // There are six slots, and labels[4] and labels[5] are filled from the two values decoded
        // first. Slot order decides the index that getPlayerThemeIndex selects.
        String[] labels = new String[6];
        String fifthLabel = ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1458, 6, 1326);
        String sixthLabel = ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1464, 6, 882);
        labels[0] = CastHelper.decodeChars(LiveSettingDialog.encodedShorts, 1470, 4, 2639);
        labels[1] = DynamicCastHelpers.decodeShorts(LiveSettingDialog.encodedShorts, 1474, 5, 2127);
        labels[2] = DynamicCastHelpers.decodeShorts(LiveSettingDialog.encodedShorts, 1479, 5, 2046);
        labels[3] = CastHelper.decodeChars(LiveSettingDialog.encodedShorts, 1484, 5, 1866);
        labels[4] = fifthLabel;
        labels[5] = sixthLabel;
        List<String> labelList = Arrays.asList(labels);
        ArrayList<String> items = new ArrayList<>(labelList);
        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(items, activity, 8);
        gridView.setAdapter(adapter);
        adapter.setOnSelectListener(new SnapshotSupplier(dialog, adapter));
        // Unlike the other pickers, the item callback here uses a separate listener type taking a
        // mode of 3.
        gridView.setOnItemListener(new ChannelItemAdapter(3, dialog, adapter));
        dialog.show();
        int index = AppConfig.getInstance().getPlayerThemeIndex();
        gridView.setCurrentPosition(index);
        gridView.setSelection(index);
    }

    public final void showSavedThemeDialog() {
        LivePlayActivity activity = this.activity;
        FontThemeDialog dialog = new FontThemeDialog(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        CustomRecyclerView gridView = (CustomRecyclerView) dialog.findViewById(R.id.theme_GridView);
        dialog.currentId = gridView;
        gridView.addItemDecoration(new SpacingDecoration());
        ArrayList<String> items = new ArrayList<>(Arrays.asList(new String[]{ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1489, 10, 685), ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1499, 10, 2156)}));
        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(items, activity, 12);
        dialog.target = adapter;
        gridView.setAdapter(adapter);
        adapter.setOnSelectListener(new UpdateProgressListener(dialog, 0));
        gridView.setOnItemListener(new UpdateProgressListener(dialog, 1));
        dialog.show();
        // This value is used only when the key has no stored entry. Since the result is unboxed,
        // it must not be null in that case.
        Integer defaultIndex = AppConfig.getInstance().savedThemeIndex;
        int index = Hawk.get(CastHelper.decodeChars(LiveSettingDialog.encodedShorts, 1509, 4, 552), defaultIndex).intValue();
        gridView.setCurrentPosition(index);
        gridView.setSelection(index);
    }

    public final void showOptionsDialog() {
        LivePlayActivity activity = this.activity;
        SkinThemeDialog dialog = new SkinThemeDialog(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.target = activity;
        CustomRecyclerView gridView = (CustomRecyclerView) dialog.findViewById(R.id.theme_GridView);
        gridView.addItemDecoration(new SpacingDecoration());
        ArrayList<String> items = new ArrayList<>(Arrays.asList(new String[]{CastHelper.decodeChars(LiveSettingDialog.encodedShorts, 1513, 3, 2527), ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1516, 3, 1370)}));
        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(items, this.activity, 10);
        dialog.currentId = adapter;
        gridView.setAdapter(adapter);
        adapter.setOnSelectListener(new ThemeSpacingListener(dialog, 0));
        gridView.setOnItemListener(new ThemeSpacingListener(dialog, 1));
        dialog.show();
        int index = AppConfig.getInstance().getBackgroundThemeIndex();
        gridView.setCurrentPosition(index);
        gridView.setSelection(index);
    }

    public final void showFocusedPopup() {
        // The panel is built once and reused. Initial focus on divRightDrawable is requested only
        // on that first creation.
        if(this.playerController == null) {
            this.playerController = new LiveThemeDialog(this.activity);
            this.playerController.divRightDrawable.requestFocus();
        }

        this.playerController.showPanel();
        LiveThemeDialog controller = this.playerController;
        MainThreadPoster.post(new TaskDispatcher(controller, 5));
        // Removing before posting leaves a single pending hideTask, so repeated calls restart it
        // instead of queuing duplicates.
        this.activity.uiHandler.removeCallbacks(this.hideTask);
        this.activity.uiHandler.post(this.hideTask);
    }
}
