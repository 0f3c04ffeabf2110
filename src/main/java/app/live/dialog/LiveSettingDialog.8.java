package app.live.dialog;

import app.data.service.GroupAdapter;
import app.data.service.ItemAdapter;
import app.data.service.LivePlayerSettingAdapter;
import app.data.service.ObjectCastUtil;
import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;
import app.live.SpacingDecoration;
import app.live.tasks.LiveCasts;
import app.live.tasks.LiveViewBridge;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles D-pad navigation across two lists. activeGroupIndex picks the focused list: 0 is the
 * channel list (channelCache), 1 is the group list (groupAdapter).
 */
public final class LiveSettingDialog implements View.OnKeyListener {
    public final LinearLayout groupPanel;
    public final CustomRecyclerView channelRecycler;
    public final CustomRecyclerView channelRecycler2;
    public final ItemAdapter channelCache;
    public final GroupAdapter groupAdapter;

    /**
     * These indices are static, so every instance shares them. They keep their values after the
     * dialog object is gone.
     */
    public static int channelGroupIndex = 0;
    /**
     * Starts at 1, so the group list has focus first.
     */
    public static int activeGroupIndex = 1;
    public static int channelIndex = 0;
    public final LivePlayActivity activity;



    /**
     * The selection comes from the value stored in Hawk, used directly as a list position. If
     * nothing is stored, it falls back to channelGroupDrawable.
     */
    public final void showLeftThemeDialog() {
        LivePlayActivity activity = this.activity;

        ThemeDialog dialog = new ThemeDialog(activity);

        dialog.setContentView(R.layout.dialog_theme);

        dialog.setCanceledOnTouchOutside(true);

        dialog.activity = activity;

        CustomRecyclerView recyclerView = dialog.findViewById(R.id.theme_GridView);
        recyclerView.addItemDecoration(new SpacingDecoration());

        // theme dialog

        List<String> themeList = new ArrayList<>(Arrays.asList(ObjectCasts.decode(encryptedData, 1547, 7, 3115), DynamicCastHelpers.decodeShorts(encryptedData, 1554, 7, 437)));

        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(themeList, activity, 9);

        dialog.currentId = adapter;

        recyclerView.setAdapter(adapter);

        adapter.setOnSelectListener(new ThemeSelectListener2(dialog, 0));


        recyclerView.setOnItemListener(new ThemeSelectListener2(dialog, 1));

        dialog.show();

        Integer defaultBgRes = AppConfig.showInterfaceSettingsDialog().channelGroupDrawable;

        int themeResId = Hawk.get(CastHelper.decodeChars(encryptedData, 1561, 4, 1415), defaultBgRes);

        recyclerView.channelGrid(themeResId);

        recyclerView.setSelection(themeResId);
    }


    /**
     * Unlike the left dialog, the fallback position here is 0 when Hawk holds no value.
     */
    public final void showRightThemeDialog() {
        LivePlayActivity activity = this.activity;

        ThemeSecondaryDialog rightThemeDialog = new ThemeSecondaryDialog(activity);

        rightThemeDialog.setContentView(R.layout.dialog_theme);

        rightThemeDialog.setCanceledOnTouchOutside(true);

        rightThemeDialog.activity = activity;

        CustomRecyclerView recyclerView = rightThemeDialog.findViewById(R.id.theme_GridView);
        recyclerView.addItemDecoration(new SpacingDecoration());

        // theme dialog

        List<String> themeList = new ArrayList<>(Arrays.asList(ObjectCastUtil.decodeShorts(encryptedData, 1565, 4, 2625), DynamicCastHelpers.decodeShorts(encryptedData, 1569, 4, 1674), LiveViewBridge.decodeShorts(encryptedData, 1573, 7, 2929)));

        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(themeList, activity, 13);

        rightThemeDialog.currentId = adapter;

        recyclerView.setAdapter(adapter);

        adapter.setOnSelectListener(new ThemeItemListener2(rightThemeDialog, 0));


        recyclerView.setOnItemListener(new ThemeItemListener2(rightThemeDialog, 1));

        rightThemeDialog.show();

        AppConfig.showInterfaceSettingsDialog();

        Integer defaultBgRes = 0;

        int themeResId = Hawk.get(LiveCasts.xorDecode(encryptedData, 1580, 4, 2238), defaultBgRes);

        recyclerView.channelGrid(themeResId);

        recyclerView.setSelection(themeResId);
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled. Key-up and repeat-free release events return false, so other
        // handlers still see them.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Each move refreshes the old row, then the new row. This lets the highlight
                    // leave one item and land on the other.
                    if (activeGroupIndex == 0) {
                        if (channelIndex > 0) {
                            // The post-decrement passes the old position to notifyItemChanged
                            // before the index moves.
                            channelCache.notifyItemChanged(channelIndex--);
                            channelRecycler2.channelNameRightDrawable(channelIndex);
                        } else {
                            channelCache.notifyItemChanged(0);
                            channelIndex = channelCache.getItemCount() - 1;
                            channelRecycler2.channelGrid(channelIndex);
                        }
                        channelCache.notifyItemChanged(channelIndex);
                        // re-select the current position and refresh the old and new rows
                        RecyclerView.Adapter<?> adapter = channelCache;
                        int position = channelIndex;
                        int oldPosition = channelIndex;
                        channelIndex = position;
                        if (oldPosition != -1) {
                            adapter.notifyItemChanged(oldPosition);
                        }
                        if (channelIndex != -1) {
                            adapter.notifyItemChanged(channelIndex);
                        }

                        // Only channel-list moves restart the auto-hide timer. Group moves call
                        // selectGroup instead.
                        scheduleAutoHide();
                    } else if (activeGroupIndex == 1) {
                        if (channelGroupIndex > 0) {
                            groupAdapter.notifyItemChanged(channelGroupIndex--);
                            channelRecycler.channelNameRightDrawable(channelGroupIndex);
                        } else {
                            groupAdapter.notifyItemChanged(0);
                            channelGroupIndex = groupAdapter.getItemCount() - 1;
                            channelRecycler.channelGrid(channelGroupIndex);
                        }
                        groupAdapter.notifyItemChanged(channelGroupIndex);
                        // Moving within the group list immediately applies the newly highlighted
                        // group.
                        selectGroup(channelGroupIndex);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (activeGroupIndex == 0) {
                        if (channelIndex < channelCache.getItemCount() - 1) {
                            channelCache.notifyItemChanged(channelIndex++);
                            channelRecycler2.channelNameRightDrawable(channelIndex);
                        } else {
                            channelCache.notifyItemChanged(channelCache.getItemCount() - 1);
                            channelIndex = 0;
                            channelRecycler2.channelGrid(channelIndex);
                        }
                        channelCache.notifyItemChanged(channelIndex);
                        // re-select the current position and refresh the old and new rows
                        RecyclerView.Adapter<?> adapter = channelCache;
                        int position = channelIndex;
                        int oldPosition = channelIndex;
                        channelIndex = position;
                        if (oldPosition != -1) {
                            adapter.notifyItemChanged(oldPosition);
                        }
                        if (channelIndex != -1) {
                            adapter.notifyItemChanged(channelIndex);
                        }

                        scheduleAutoHide();
                    } else if (activeGroupIndex == 1) {
                        if (channelGroupIndex < groupAdapter.getItemCount() - 1) {
                            groupAdapter.notifyItemChanged(channelGroupIndex++);
                            channelRecycler.channelNameRightDrawable(channelGroupIndex);
                        } else {
                            groupAdapter.notifyItemChanged(groupAdapter.getItemCount() - 1);
                            channelGroupIndex = 0;
                            channelRecycler.channelGrid(channelGroupIndex);
                        }
                        groupAdapter.notifyItemChanged(channelGroupIndex);
                        selectGroup(channelGroupIndex);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // LEFT only changes focus from the group list (1) to the channel list (0).
                    // Both current rows are refreshed so each can redraw its focus state.
                    if (activeGroupIndex == 1) {
                        activeGroupIndex--;
                        groupAdapter.notifyItemChanged(channelGroupIndex);
                        channelCache.notifyItemChanged(channelIndex);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // RIGHT is the reverse: it moves focus from the channel list (0) to the group
                    // list (1).
                    if (activeGroupIndex == 0) {
                        activeGroupIndex++;
                        groupAdapter.notifyItemChanged(channelGroupIndex);
                        channelCache.notifyItemChanged(channelIndex);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Enter or center only acts while the channel list has focus. In the group
                    // list the key is consumed with no effect.
                    if (activeGroupIndex == 0) {
                        onSettingItemSelected(channelIndex);
                    }
                    // All handled D-pad keys return true even when nothing changed, so they never
                    // reach the activity.
                    return true;
            }
        }
        return false;
    }
}
