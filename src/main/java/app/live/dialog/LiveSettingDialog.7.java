package app.live.dialog;

import com.github.tvbox.osc.base.ObjectCasts;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.data.service.GroupAdapter;
import app.data.service.ItemAdapter;
import app.jsbridge.AppConfig;
import app.jsbridge.DisplayConfig;
import app.live.tasks.LiveCasts;
import app.live.tasks.LiveViewBridge;
import app.stream.StreamSource;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveSettingGroup;
import com.github.tvbox.osc.bean.LiveSettingItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public final class LiveSettingDialog implements View.OnKeyListener {

    public static int channelGroupIndex;

    public static int channelIndex;

    public static int activeGroupIndex = 1;

    public final Handler handler = new Handler();

    public final CustomRecyclerView channelRecycler;

    public final CustomRecyclerView channelRecycler2;

    public final LinearLayout groupPanel;

    public final LinearLayout itemPanel;

    public final LinearLayout groupPanelHeightHolder;

    public final LinearLayout detailPanel;

    public final PopupWindow popupWindow;

    public ThemeOptionsDialog channelAdapter;

    public final GroupAdapter groupAdapter;

    public final ItemAdapter channelCache;

    public ScaleSettings interfaceDialog;

    public TextView measureView;

    public final LivePlayActivity activity;


    /**
     * Out-of-range or -1 indexes are ignored, leaving the current selection untouched.
     */
    public final void selectGroup(int i) {
        if (i == -1 || i >= activity.liveSettingGroups.size()) {
            return;
        }
        GroupAdapter adapter = this.groupAdapter;
        adapter.getClass();

        int existingGroupIndex = LiveSettingDialog.channelGroupIndex;
        // The static index is updated before notifying, so the old row and the new row both rebind
        // with the new value. The old row is notified only if it was a real position.
        LiveSettingDialog.channelGroupIndex = i;
        if (existingGroupIndex != -1) {
            adapter.notifyItemChanged(existingGroupIndex);
        }
        if (LiveSettingDialog.channelGroupIndex != -1) {
            adapter.notifyItemChanged(LiveSettingDialog.channelGroupIndex);
        }


        ArrayList<LiveSettingItem> items = ((LiveSettingGroup) activity.liveSettingGroups.get(i)).getLiveSettingItems();
        ItemAdapter cache = this.channelCache;
        cache.getClass();
        // Replaces the shared static item list in place: clear first, then copy the group's items.
        ItemAdapter.channelCache.clear();
        ItemAdapter.channelCache.addAll(items);
        cache.notifyDataSetChanged();


        // Without a current channel the list is still refreshed, but nothing is preselected and
        // the auto-hide timer is not restarted.
        if (LivePlayActivity.playState.currentChannel == null) {
            return;
        }


        switch (i) {
            case 0:
                this.channelCache.setSelected(LivePlayActivity.playState.currentChannel.getSourceIndex(), true, true);
                break;
            case 1:
                this.channelCache.setSelected(StreamSource.sequence, true, true);
                break;
            case 2:
                this.channelCache.setSelected(StreamSource.counter, true, true);
                break;
            // Groups 3 and above, other than 4, get no preselection.
            case 4:
                for (int j = 0; j < activity.channelGroups.size(); j++) {
                    this.channelCache.setSelected(j, ((LiveChannelGroup) activity.channelGroups.get(j)).getIsRemove(), false);
                }
                break;
        }


        if (i == 0) {
            // Keeps up to four rows above the selected source, for example source 10 scrolls to 6.
            // Indexes below 4 clamp to 0.
            this.channelRecycler2.scrollToItem(Math.max(0, LivePlayActivity.playState.currentChannel.getSourceIndex() - 4));
            LiveSettingDialog.channelIndex = LivePlayActivity.playState.currentChannel.getSourceIndex();
        } else {
            this.channelRecycler2.scrollToItem(0);
            LiveSettingDialog.channelIndex = 0;
        }
        scheduleAutoHide();
    }

    public final void scheduleAutoHide() {
        // Removing first leaves at most one pending hide, so each call restarts the full 10-second
        // delay.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 10000L);
    }

    /**
     * Rebuilds the popup's lists from current playback state on every open. Requires
     * liveSettingGroups to hold at least five groups, since indexes 0 and 4 are written directly.
     */
    public final void showPopup(int i) {
        activeGroupIndex = i;
        if (this.measureView == null) {
            this.measureView = new TextView(activity);
        }
        // Unit 0 is pixels, so the measured size is the configured font size plus the screen
        // width.
        this.measureView.setTextSize(0, AppConfig.getInstance().getFontSize() + DisplayConfig.screenWidth);
        Paint paint = this.measureView.getPaint();
        ViewGroup.LayoutParams itemLayout = this.itemPanel.getLayoutParams();
        // The decoded value is not used; the panel width comes from a fixed label.
        LiveCasts.xorDecode(encryptedData, 1519, 9, 2025);
        // Panel widths come from measuring a fixed label with this paint, so they grow with the
        // text size set above.
        itemLayout.width = (int) paint.measureText("\u53f3\u8fb9\u8bbe\u7f6e\u83dc\u5355\u5341\u5b57\u52a0\u5bbd");
        this.itemPanel.setLayoutParams(itemLayout);
        ViewGroup.LayoutParams groupLayout = this.groupPanel.getLayoutParams();
        ObjectCasts.decode(encryptedData, 1528, 9, 3013);
        groupLayout.width = (int) paint.measureText("\u5de6\u8fb9\u8bbe\u7f6e\u83dc\u5355\u5341\u5b57\u52a0\u5bbd");
        this.groupPanel.setLayoutParams(groupLayout);
        int pointerY = DisplayConfig.pointerY;
        ViewGroup.LayoutParams holderLayout = this.groupPanelHeightHolder.getLayoutParams();
        // The group holder and the detail panel both take pointerY as their height.
        holderLayout.height = pointerY;
        this.groupPanelHeightHolder.setLayoutParams(holderLayout);
        ViewGroup.LayoutParams detailLayout = this.detailPanel.getLayoutParams();
        detailLayout.height = pointerY;
        this.detailPanel.setLayoutParams(detailLayout);
        if (AppConfig.getInstance().getThemeStyle() != 2) {
            this.activity.setPopupFocusable(true, this.popupWindow.getContentView());
        }
        this.popupWindow.update();
        if (this.activity.playerController.getVisibility() == View.VISIBLE && this.activity.playerReady) {
            this.handler.post(this.activity.showTask);
        }
        // Gravity.END | Gravity.CENTER_VERTICAL
        this.popupWindow.showAtLocation(this.activity.contentView, 8388629, 0, 0);
        if (LivePlayActivity.playState.settingsPopup != null && LivePlayActivity.playState.settingsPopup.isShowing()) {
            this.handler.post(LivePlayActivity.playState.updateRunnable);
        }
        scheduleAutoHide();
        if (LivePlayActivity.playState.currentChannel != null) {
            ArrayList<String> names = LivePlayActivity.playState.currentChannel.getChannelSourceNames();
            ArrayList<LiveSettingItem> items = new ArrayList<>();
            // Each item's index equals its position, so a source index can be passed straight to
            // setSelected.
            for (int i2 = 0; i2 < names.size(); i2++) {
                LiveSettingItem item = new LiveSettingItem();
                item.setItemIndex(i2);
                item.setItemName(names.get(i2));
                items.add(item);
            }
            ((LiveSettingGroup) this.activity.liveSettingGroups.get(0)).setLiveSettingItems(items);
            ItemAdapter adapter = LivePlayActivity.adapterHolder.adapter;
            ArrayList<LiveSettingItem> groupItems = ((LiveSettingGroup) this.activity.liveSettingGroups.get(0)).getLiveSettingItems();
            adapter.getClass();
            // channelCache is static on ItemAdapter, so this replaces the list seen by every
            // ItemAdapter, including this dialog's own.
            ItemAdapter.channelCache.clear();
            ItemAdapter.channelCache.addAll(groupItems);
            adapter.notifyDataSetChanged();
            LivePlayActivity.adapterHolder.adapter.setSelected(LivePlayActivity.playState.currentChannel.getSourceIndex(), true, true);
        }
        ArrayList<LiveChannelGroup> channelGroups = this.activity.channelGroups;
        ArrayList<LiveSettingItem> removeItems = new ArrayList<>();
        for (int i3 = 0; i3 < channelGroups.size(); i3++) {
            LiveSettingItem item = new LiveSettingItem();
            item.setItemIndex(i3);
            item.setItemName(channelGroups.get(i3).getGroupName());
            // The remove flag of each channel group becomes the item's selected state.
            item.setItemSelected(channelGroups.get(i3).getIsRemove());
            removeItems.add(item);
        }
        ((LiveSettingGroup) this.activity.liveSettingGroups.get(4)).setLiveSettingItems(removeItems);
        GroupAdapter groupAdapter = this.groupAdapter;
        groupAdapter.getClass();
        GroupAdapter.channelCache.clear();
        GroupAdapter.channelCache.addAll(this.activity.liveSettingGroups);
        groupAdapter.notifyDataSetChanged();
        // Runs after the group list is refreshed, so group 0 shows the source list just built.
        selectGroup(0);
        this.channelRecycler.scrollToItem(0);
        scheduleAutoHide();
    }


    public final void showSettingDialog() {
        // Created once and reused on later calls.
        if (interfaceDialog == null) {
            interfaceDialog = new ScaleSettings(activity);
        }
        interfaceDialog.show();
        int streamPosition;
        ScaleSettings dialog = this.interfaceDialog;
        // In any mode other than 2, the title and subtitle are cleared each time.
        if (dialog.ownerActivity.livePlayMode != 2) {
            dialog.titleView.setText("");
            dialog.subtitleView.setText("");
        }
        AppConfig.getInstance();
        // If no position has been stored, it defaults to 0.
        streamPosition = Hawk.get(LiveViewBridge.decodeShorts(encryptedData, 1537, 10, 1951), 0);
        if (dialog.channelRecycler2 != null) {
            // Scrolling only happens when the list has items.
            if (!dialog.itemList.isEmpty()) {
                dialog.channelRecycler2.scrollToItem(streamPosition);
                dialog.channelRecycler2.setSelection(streamPosition);
            }
        }
    }


}
