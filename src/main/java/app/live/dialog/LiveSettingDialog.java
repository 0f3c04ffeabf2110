package app.live.dialog;

import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.data.service.LiveSettingGroupAdapter;
import app.data.service.LiveSettingItemAdapter;
import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;

import app.jsbridge.AppConfig;
import app.jsbridge.AppHolder;
import app.jsbridge.ThemeDrawables;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.LiveSettingGroup;
import com.github.tvbox.osc.bean.LiveSettingItem;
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

// Live settings dialog: builds its two panels, fills the group and item lists,
// and restores the saved option states.
public final class LiveSettingDialog implements View.OnKeyListener {
    /**
     * Static, so these three indices are shared by every dialog instance and outlive it. The group
     * selection starts at 1, while the channel group and the channel start at 0.
     */
    public static int activeGroupIndex = 1;
    public static int channelGroupIndex = 0;
    public static int channelIndex = 0;
    public final CustomRecyclerView channelRecycler;
    public final CustomRecyclerView channelRecycler2;
    public final LinearLayout groupPanel;
    public final LinearLayout itemPanel;
    public final LinearLayout detailPanel;
    public final LinearLayout groupPanelHeightHolder;
    public final View rootView;
    public final LivePlayActivity activity;
    public final LiveSettingGroupAdapter groupAdapter;
    public final LiveSettingItemAdapter channelCache;
    public final PopupWindow popupWindow;
    public TextView measureView;
    public GridThemeDialog epgSettings;
    public BufferSettings keyController;
    public ScaleSettings interfaceDialog;
    public DecoderSettings channelController;
    public BackgroundSettings backgroundDialog;

    /**
     * Inflates the dialog, sets up the popup and wires both lists. It then rebuilds
     * activity.groupNames from ten groups and marks saved selections in groups 3, 6 and 7. Those
     * group and item indices are positional, so reordering any name list changes which setting
     * each restored state lands on.
     */
    public LiveSettingDialog(LivePlayActivity activity) {
        this.activity = activity;
        // Inflated without a parent, so the root layout's own layout params are dropped and the
        // popup decides the size.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_set_group, null);
        this.channelRecycler = (CustomRecyclerView) this.rootView.findViewById(R.id.mSettingGroupView);
        this.channelRecycler2 = (CustomRecyclerView) this.rootView.findViewById(R.id.mSettingItemView);
        this.groupPanel = (LinearLayout) this.rootView.findViewById(R.id.mSetGroupLeftLayout);
        this.itemPanel = (LinearLayout) this.rootView.findViewById(R.id.mSetGroupRightLayout);
        this.groupPanelHeightHolder = (LinearLayout) this.rootView.findViewById(R.id.mSetGroupLeftHeight);
        this.detailPanel = (LinearLayout) this.rootView.findViewById(R.id.mSetGroupRightHeight);
        this.groupPanel.setBackground(ThemeDrawables.groupPanelBackground);
        this.itemPanel.setBackground(ThemeDrawables.itemPanelBackground);
        // The width wraps the two panels. A height of -1 equals MATCH_PARENT, so the popup fills
        // the window height.
        this.popupWindow = new PopupWindow(this.rootView, ViewGroup.LayoutParams.WRAP_CONTENT, -1);
        // A fully transparent drawable, so only the panels' own backgrounds are visible.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable so the popup receives key events and the listener set on rootView below can
        // handle them.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // Lets the window extend past the screen edges instead of being pushed inside them.
        this.popupWindow.setClippingEnabled(false);
        if (!this.popupWindow.isShowing()) {
            // The style applies from the next show call. The constructor runs before any show, so
            // this check always passes here.
            this.popupWindow.setAnimationStyle(R.style.Set_Group_PopupAnimation);
        }
        this.rootView.setOnKeyListener(this);
        // The sub-dialogs are created once here and reused on every open.
        this.channelController = new DecoderSettings(activity);
        this.backgroundDialog = new BackgroundSettings(activity);
        this.interfaceDialog = new ScaleSettings(activity);
        this.epgSettings = new GridThemeDialog(activity);
        this.keyController = new BufferSettings(activity);
        LiveSettingGroupAdapter itemAdapter = new LiveSettingGroupAdapter();
        itemAdapter.activity = activity;
        // setHasStableIds must come before setAdapter, because RecyclerView throws
        // IllegalStateException once the adapter has observers.
        itemAdapter.setHasStableIds(true);
        this.groupAdapter = itemAdapter;
        this.channelRecycler.setAdapter(this.groupAdapter);
        this.channelRecycler.addOnScrollListener(new ItemScrollListener(this));
        // Both lists share the same click listener type, bound to this dialog.
        this.groupAdapter.setOnItemClickListener(new ItemClickListener(this));
        LiveSettingItemAdapter itemAdapter2 = new LiveSettingItemAdapter();
        itemAdapter2.activity = activity;
        // Same ordering rule as the group adapter: stable ids are set before the adapter is
        // attached.
        itemAdapter2.setHasStableIds(true);
        this.channelCache = itemAdapter2;
        this.channelRecycler2.setAdapter(this.channelCache);
        this.channelRecycler2.addOnScrollListener(new GroupScrollListener(this));
        this.channelCache.setOnItemClickListener(new ItemClickListener(this));
        // Ten group names. A name's position here is its group index, and it is paired with the
        // item list at the same position in arrayList3.
        List asList = Arrays.asList(new String[]{DynamicCastHelpers.decodeShorts(encodedShorts, 8, 4, 2792), ObjectCasts.decode(encodedShorts, 12, 4, 2942), LiveViewHelper.decodeXor(encodedShorts, 16, 4, 1383), LiveCasts.xorDecode(encodedShorts, 20, 4, 2322), ObjectCasts.decode(encodedShorts, 24, 4, 2156), LiveViewBridge.decodeShorts(encodedShorts, 28, 4, 1715), LiveCasts.xorDecode(encodedShorts, 32, 4, 2919), ObjectCasts.decode(encodedShorts, 36, 4, 1215), ObjectCasts.decode(encodedShorts, 0, 4, 1486), ObjectCasts.decode(encodedShorts, 4, 4, 709)});
        ArrayList arrayList = new ArrayList(asList);
        // Left empty, so group 0 shows no items. arrayList7 does the same for group 4.
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        List asList2 = Arrays.asList(new String[]{ObjectCasts.decode(encodedShorts, 44, 2, 1941), ObjectCastUtil.decodeShorts(encodedShorts, 46, 4, 2251), DynamicCastHelpers.decodeShorts(encodedShorts, 50, 3, 1774), LiveViewBridge.decodeShorts(encodedShorts, 53, 2, 3035), LiveCasts.xorDecode(encodedShorts, 40, 2, 3123), ObjectCasts.decode(encodedShorts, 42, 2, 2524)});
        ArrayList arrayList4 = new ArrayList(asList2);
        List asList3 = Arrays.asList(new String[]{ObjectCastUtil.decodeShorts(encodedShorts, 65, 4, 761), ObjectCasts.decode(encodedShorts, 69, 5, 1475), DynamicCastHelpers.decodeShorts(encodedShorts, 74, 5, 1124), ObjectCastUtil.decodeShorts(encodedShorts, 55, 5, 2638), ObjectCasts.decode(encodedShorts, 60, 5, 1366)});
        ArrayList arrayList5 = new ArrayList(asList3);
        // Group 3 holds six entries, and the stored detailIndex picks one of them. A stored value
        // outside 0 to 5 throws IndexOutOfBoundsException when the saved state is restored.
        List asList4 = Arrays.asList(new String[]{ObjectCasts.decode(encodedShorts, 85, 2, 2709), ObjectCasts.decode(encodedShorts, 87, 3, 3158), LiveCasts.xorDecode(encodedShorts, 90, 3, 620), DynamicCastHelpers.decodeShorts(encodedShorts, 93, 3, 2726), ObjectCasts.decode(encodedShorts, 79, 3, 1490), ObjectCasts.decode(encodedShorts, 82, 3, 2804)});
        ArrayList arrayList6 = new ArrayList(asList4);
        ArrayList arrayList7 = new ArrayList();
        List asList5 = Arrays.asList(new String[]{LiveViewHelper.decodeXor(encodedShorts, 107, 4, 2625), DynamicCastHelpers.decodeShorts(encodedShorts, 111, 4, 2792), LiveCasts.xorDecode(encodedShorts, 115, 5, 2231), ObjectCasts.decode(encodedShorts, 120, 9, 1613), LiveViewHelper.decodeXor(encodedShorts, 96, 7, 970), LiveViewBridge.decodeShorts(encodedShorts, 103, 4, 2742)});
        ArrayList arrayList8 = new ArrayList(asList5);
        // Group 6 has ten items, and the restore step reads positions 0 to 9, so this list must
        // keep at least ten entries.
        List asList6 = Arrays.asList(new String[]{LiveViewHelper.decodeXor(encodedShorts, 137, 4, 1928), LiveViewHelper.decodeXor(encodedShorts, 141, 4, 1210), ObjectCasts.decode(encodedShorts, 145, 4, 646), ObjectCasts.decode(encodedShorts, 149, 4, 1804), ObjectCasts.decode(encodedShorts, 153, 5, 1118), LiveCasts.xorDecode(encodedShorts, 158, 4, 1068), LiveViewBridge.decodeShorts(encodedShorts, 162, 4, 1944), ObjectCasts.decode(encodedShorts, 166, 4, 2329), ObjectCastUtil.decodeShorts(encodedShorts, 129, 4, 1199), ObjectCastUtil.decodeShorts(encodedShorts, 133, 4, 668)});
        ArrayList arrayList9 = new ArrayList(asList6);
        // Group 7 has fourteen items, and positions 0 to 13 are all restored, so removing any
        // entry breaks the restore.
        List asList7 = Arrays.asList(new String[]{ObjectCasts.decode(encodedShorts, 178, 4, 2277), LiveCasts.xorDecode(encodedShorts, 182, 4, 1127), LiveViewHelper.decodeXor(encodedShorts, 186, 4, 759), LiveCasts.xorDecode(encodedShorts, 190, 4, 2040), ObjectCasts.decode(encodedShorts, 194, 4, 2931), LiveViewBridge.decodeShorts(encodedShorts, 198, 4, 2395), ObjectCasts.decode(encodedShorts, 202, 4, 3210), ObjectCastUtil.decodeShorts(encodedShorts, 206, 4, 597), LiveViewBridge.decodeShorts(encodedShorts, 210, 4, 3006), ObjectCasts.decode(encodedShorts, 214, 4, 1148), LiveViewBridge.decodeShorts(encodedShorts, 218, 4, 2200), ObjectCasts.decode(encodedShorts, 222, 4, 1731), ObjectCasts.decode(encodedShorts, 170, 4, 2035), ObjectCasts.decode(encodedShorts, 174, 4, 3007)});
        ArrayList arrayList10 = new ArrayList(asList7);
        List asList8 = Arrays.asList(new String[]{LiveViewBridge.decodeShorts(encodedShorts, 234, 4, 2148), ObjectCasts.decode(encodedShorts, 238, 4, 2954), ObjectCastUtil.decodeShorts(encodedShorts, 242, 4, 730), ObjectCastUtil.decodeShorts(encodedShorts, 246, 6, 1385), DynamicCastHelpers.decodeShorts(encodedShorts, 252, 5, 2229), ObjectCastUtil.decodeShorts(encodedShorts, 257, 4, 3149), LiveViewHelper.decodeXor(encodedShorts, 261, 4, 1269), LiveViewHelper.decodeXor(encodedShorts, 265, 4, 417), ObjectCasts.decode(encodedShorts, 269, 4, 832), DynamicCastHelpers.decodeShorts(encodedShorts, 273, 5, 1953), ObjectCasts.decode(encodedShorts, 278, 4, 3071), ObjectCasts.decode(encodedShorts, 282, 4, 2304), ObjectCasts.decode(encodedShorts, 286, 4, 2279), LiveCasts.xorDecode(encodedShorts, 290, 4, 1825), ObjectCasts.decode(encodedShorts, 294, 4, 2632), ObjectCastUtil.decodeShorts(encodedShorts, 226, 4, 912), LiveViewBridge.decodeShorts(encodedShorts, 230, 4, 872)});
        ArrayList arrayList11 = new ArrayList(asList8);
        List asList9 = Arrays.asList(new String[]{LiveCasts.xorDecode(encodedShorts, 298, 4, 2921), LiveViewHelper.decodeXor(encodedShorts, 302, 4, 1671), LiveViewBridge.decodeShorts(encodedShorts, 306, 5, 1972)});
        ArrayList arrayList12 = new ArrayList(asList9);
        // The add order must match the name order. The loop reads arrayList3.get(index) for every
        // name, so fewer lists than names throws.
        arrayList3.add(arrayList2);
        arrayList3.add(arrayList4);
        arrayList3.add(arrayList5);
        arrayList3.add(arrayList6);
        arrayList3.add(arrayList7);
        arrayList3.add(arrayList8);
        arrayList3.add(arrayList9);
        arrayList3.add(arrayList10);
        arrayList3.add(arrayList11);
        arrayList3.add(arrayList12);
        // Cleared first, so building another dialog replaces the groups instead of appending ten
        // more.
        this.activity.groupNames.clear();
        for (int index = 0; index < arrayList.size(); index++) {
            LiveSettingGroup liveSettingGroup = new LiveSettingGroup();
            ArrayList<LiveSettingItem> arrayList13 = new ArrayList<>();
            // The group index and the item indices below equal list positions, which the restore
            // step relies on.
            liveSettingGroup.setGroupIndex(index);
            liveSettingGroup.setGroupName((String) arrayList.get(index));
            for (int index2 = 0; index2 < ((ArrayList) arrayList3.get(index)).size(); index2++) {
                LiveSettingItem liveSettingItem = new LiveSettingItem();
                liveSettingItem.setItemIndex(index2);
                liveSettingItem.setItemName((String) ((ArrayList) arrayList3.get(index)).get(index2));
                arrayList13.add(liveSettingItem);
            }
            liveSettingGroup.setLiveSettingItems(arrayList13);
            // Once every group is added, the saved states are applied by position. Each value
            // comes from AppConfig or from Hawk.get(key, default), which returns the default when
            // nothing is stored. Group 7 item 9 uses a literal false default.
            this.activity.groupNames.add(liveSettingGroup);
        }
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(3)).getLiveSettingItems().get(AppConfig.instance().detailIndex())).setItemSelected(true);
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(0)).setItemSelected(AppConfig.instance().popupOptionSelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(1)).setItemSelected(Hawk.get(LiveViewBridge.decodeShorts(encodedShorts, 311, 4, 2767), AppConfig.instance().hawkFlag).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(2)).setItemSelected(AppConfig.instance().channelIndexSelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(3)).setItemSelected(AppConfig.instance().channelGroupSelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(4)).setItemSelected(AppConfig.instance().keySelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(5)).setItemSelected(AppConfig.instance().themeSelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(6)).setItemSelected(AppConfig.instance().backgroundSelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(7)).setItemSelected(AppConfig.instance().rootSelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(8)).setItemSelected(Hawk.get(ObjectCasts.decode(encodedShorts, 315, 4, 781), AppConfig.instance().hawkFlag1).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(9)).setItemSelected(AppConfig.instance().lastSelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(0)).setItemSelected(AppConfig.instance().firstSelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(1)).setItemSelected(AppConfig.instance().activeSelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(2)).setItemSelected(AppConfig.instance().groupSelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(3)).setItemSelected(Hawk.get(ObjectCasts.decode(encodedShorts, 319, 4, 1861), AppConfig.instance().hawkFlag2).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(4)).setItemSelected(Hawk.get(ObjectCastUtil.decodeShorts(encodedShorts, 323, 4, 1107), AppConfig.instance().hawkFlag3).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(5)).setItemSelected(Hawk.get(DynamicCastHelpers.decodeShorts(encodedShorts, 327, 4, 961), AppConfig.instance().hawkFlag4).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(6)).setItemSelected(Hawk.get(ObjectCasts.decode(encodedShorts, 331, 4, 2048), AppConfig.instance().hawkFlag5).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(7)).setItemSelected(AppConfig.instance().hawkSelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(8)).setItemSelected(Hawk.get(ObjectCasts.decode(encodedShorts, 335, 4, 375), AppConfig.instance().hawkFlag6).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(9)).setItemSelected(Hawk.get(LiveViewHelper.decodeXor(encodedShorts, 339, 4, 1052), Boolean.FALSE).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(10)).setItemSelected(Hawk.get(ObjectCastUtil.decodeShorts(encodedShorts, 343, 4, 1076), AppConfig.instance().hawkFlag8).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(11)).setItemSelected(AppConfig.instance().autoHideSelected());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(12)).setItemSelected(Hawk.get(DynamicCastHelpers.decodeShorts(encodedShorts, 347, 4, 1660), AppConfig.instance().hawkFlag9).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(13)).setItemSelected(Hawk.get(LiveCasts.xorDecode(encodedShorts, 351, 6, 991), AppConfig.instance().hawkFlag10).booleanValue());
    }
}
