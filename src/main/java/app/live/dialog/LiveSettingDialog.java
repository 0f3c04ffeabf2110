/*
 * Runs the live player's settings popup: a group list beside a list of the highlighted group's
 * items, both moved from the remote in onKey rather than by view focus. The constructor builds the
 * popup, the reusable editor dialogs and ten LiveSettingGroup entries in the activity's
 * groupNames, and marks toggle rows from stored values. showPopup sizes the panels, refills group
 * 0 with the channel's sources and group 4 with the channel groups, then calls selectGroup(0).
 * onKey, selectGroup and onSettingItemSelected share the static cursors, and onSettingItemSelected
 * applies a picked row by its group. scheduleAutoHide dismisses the popup ten seconds after its
 * last call.
 */
package app.live.dialog;

import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;
import app.live.tasks.LivePlayTickTask;
import app.live.tasks.TaskDispatcher;

import app.crypto.MiscUtilsKt;
import app.data.service.ColorOwnerAdapter;
import app.data.service.BackgroundAdapter;
import app.data.service.LivePlayerSettingAdapter;
import app.data.service.LiveSettingGroupAdapter;
import app.data.service.LiveSettingItemAdapter;
import app.data.service.ObjectCastUtil;
import app.data.service.CacheClearAdapter;
import app.data.service.TrackClickListener;
import app.event.ErrorCode;
import app.jsbridge.AddressParser;
import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;
import app.jsbridge.ThemeDrawables;
import app.jsbridge.DisplayConfig;
import app.jsbridge.LiveSourceLoader;
import app.jsbridge.ToastHelper;
import app.live.SpacingDecoration;
import app.live.source.LiveSourceManager;
import app.live.store.LiveSettingStore;
import app.server.IpAddressHelper;
import app.stream.StreamSource;
import app.util.MainThreadPoster;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.bean.LargeLiveGroup;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.bean.LiveSettingGroup;
import com.github.tvbox.osc.bean.LiveSettingItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomLayoutManager;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

// Live settings popup: builds its two panels, fills the group and item lists, restores the saved
// option states, applies a picked row and opens the settings dialogs.
public final class LiveSettingDialog implements View.OnKeyListener {
    /**
     * Which list the keys move: 1 moves channelGroupIndex through the groups, and 0 moves
     * channelIndex through the items and lets OK apply a row. It starts at 1, and showPopup
     * overwrites it with its argument. LEFT changes 1 to 0 and RIGHT changes 0 to 1. It is static,
     * so all instances and all readers of this class share one value.
     */
    public static int activeGroupIndex = 1;
    /**
     * Highlighted group row. selectGroup sets it when it loads that group's items, so
     * onSettingItemSelected reads it as the group the clicked position belongs to. UP and DOWN
     * wrap it between the first and the last group.
     */
    public static int channelGroupIndex = 0;
    /**
     * Highlighted item row, passed to onSettingItemSelected on OK. selectGroup resets it to 0, or
     * for group 0 to the playing source's index, so after each group change it points into the
     * list that is shown.
     */
    public static int channelIndex = 0;
    /**
     * This class's string table is a placeholder that holds i at entry i, so every decoded slice
     * is still a distinct key, but the labels and messages decoded from it show as unreadable text.
     */
    public static final short[] encryptedData = new short[1584];
    /**
     * The same array object as encryptedData, so both names read the same entries; the decode
     * calls below use the two names interchangeably.
     */
    public static final short[] encodedShorts = encryptedData;
    public final CustomRecyclerView groupView;
    public final CustomRecyclerView itemView;
    public final LinearLayout groupPanel;
    public final LinearLayout itemPanel;
    public final LinearLayout detailPanel;
    /**
     * showPopup gives this view and detailPanel the same height, DisplayConfig.pointerY.
     */
    public final LinearLayout groupPanelHeightHolder;
    public final View rootView;
    public final LivePlayActivity activity;
    /**
     * The adapters' data lists are static (LiveSettingGroupAdapter.groups and
     * LiveSettingItemAdapter.items), so this class fills them with clear and addAll and then
     * notifies these two instances.
     */
    public final LiveSettingGroupAdapter groupAdapter;
    public final LiveSettingItemAdapter itemAdapter;
    public final PopupWindow popupWindow;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the dialog. scheduleAutoHide posts hideTask here, while showFocusedPopup posts it to the
     * activity's handler instead.
     */
    public final Handler handler = new Handler();
    // Hides the popup; posted 10 s after the last key and when the channel search opens.
    public final Runnable hideTask;
    /**
     * Created on the first showPopup and never attached to a layout; only its Paint is used, to
     * measure the two panel widths.
     */
    public TextView measureView;
    /**
     * The five editor dialogs are made in the constructor and reused across openings; each show
     * method recreates its dialog only when the field is null.
     */
    public UrlEditDialog headersDialog;
    public GroupConfigDialog groupConfigDialog;
    public UserAgentDialog userAgentDialog;
    public UrlEditDialog liveAddressDialog;
    public LiveEditDialog epgAddressDialog;
    /**
     * Built on the first showFocusedPopup and kept for later calls.
     */
    public ChannelSearchPanel searchPanel;
    public RecyclerPopup channelAdapter;

    static {
        // Runs once when the class is loaded, so the table is filled before the constructor or any
        // show method decodes from it.
        for (int i = 0; i < encryptedData.length; i++) {
            encryptedData[i] = (short) i;
        }
    }

    /**
     * The no-argument Handler needs a thread with a Looper, and views and dialogs are built here,
     * so this belongs on the activity's main thread. It clears and refills activity.groupNames, so
     * a second instance rebuilds the menu model that the first one also uses.
     */
    public LiveSettingDialog(LivePlayActivity activity) {
        this.activity = activity;
        // Inflated with no parent; the PopupWindow becomes its container.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_set_group, null);
        this.groupView = this.rootView.findViewById(R.id.mSettingGroupView);
        this.itemView = this.rootView.findViewById(R.id.mSettingItemView);
        this.groupPanel = (LinearLayout) this.rootView.findViewById(R.id.mSetGroupLeftLayout);
        this.itemPanel = (LinearLayout) this.rootView.findViewById(R.id.mSetGroupRightLayout);
        this.groupPanelHeightHolder = (LinearLayout) this.rootView.findViewById(R.id.mSetGroupLeftHeight);
        this.detailPanel = (LinearLayout) this.rootView.findViewById(R.id.mSetGroupRightHeight);
        ThemeDrawables.getInstance();
        this.groupPanel.setBackground(ThemeDrawables.setGroupLeftDrawable);
        this.itemPanel.setBackground(ThemeDrawables.setGroupRightDrawable);
        // Width wraps the content and height fills the screen; the content width comes from the
        // two panel widths that showPopup sets.
        this.popupWindow = new PopupWindow(this.rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background is set because on older Android versions PopupWindow honours outside-touch
        // dismissal only when it has one; color 0 keeps it transparent.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // A focusable window receives key events, which then reach the key listener on rootView.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen edges instead of being moved
        // inside them.
        this.popupWindow.setClippingEnabled(false);
        // A popup that was just made is not showing, so the animation style is set on every
        // construction.
        if (!this.popupWindow.isShowing()) {
            this.popupWindow.setAnimationStyle(R.style.Set_Group_PopupAnimation);
        }
        // Dismiss is held as one Runnable so that postDelayed and removeCallbacks act on the same
        // object.
        this.hideTask = this.popupWindow::dismiss;
        // The root view holds the focus, so every remote key reaches onKey.
        this.rootView.setFocusable(true);
        this.rootView.setFocusableInTouchMode(true);
        // The lists never take focus. Their highlight follows the static cursors and is redrawn
        // through notifyItemChanged.
        this.groupView.setFocusable(false);
        this.itemView.setFocusable(false);
        this.rootView.setOnKeyListener(this);
        this.liveAddressDialog = new UrlEditDialog(activity, true);
        this.epgAddressDialog = new LiveEditDialog(activity);
        this.userAgentDialog = new UserAgentDialog(activity);
        this.headersDialog = new UrlEditDialog(activity, false);
        this.groupConfigDialog = new GroupConfigDialog(activity);
        LiveSettingGroupAdapter groupAdapter = new LiveSettingGroupAdapter();
        groupAdapter.activity = activity;
        // setHasStableIds must come before setAdapter, because RecyclerView.Adapter throws once an
        // observer is registered.
        groupAdapter.setHasStableIds(true);
        this.groupAdapter = groupAdapter;
        this.groupView.setAdapter(this.groupAdapter);
        // Each list gets its own new scroll and click listener instances, each given this dialog.
        this.groupView.addOnScrollListener(new ItemScrollListener(this));
        this.groupAdapter.setOnItemClickListener(new ItemClickListener(this));
        LiveSettingItemAdapter adapter = new LiveSettingItemAdapter();
        adapter.activity = activity;
        adapter.setHasStableIds(true);
        this.itemAdapter = adapter;
        this.itemView.setAdapter(this.itemAdapter);
        this.itemView.addOnScrollListener(new ItemScrollListener(this));
        this.itemAdapter.setOnItemClickListener(new ItemClickListener(this));
        // Group titles in menu order: a title's position here is its group index in groupNames, in
        // selectGroup and in the switch of onSettingItemSelected. The last two entries come from
        // the start of the table, so this list order, not the table order, decides the menu.
        List asList = Arrays.asList(new String[]{DynamicCastHelpers.decodeShorts(encodedShorts, 8, 4, 2792), ObjectCasts.decode(encodedShorts, 12, 4, 2942), LiveViewHelper.decodeXor(encodedShorts, 16, 4, 1383), LiveCasts.xorDecode(encodedShorts, 20, 4, 2322), ObjectCasts.decode(encodedShorts, 24, 4, 2156), LiveViewBridge.decodeShorts(encodedShorts, 28, 4, 1715), LiveCasts.xorDecode(encodedShorts, 32, 4, 2919), ObjectCasts.decode(encodedShorts, 36, 4, 1215), ObjectCasts.decode(encodedShorts, 0, 4, 1486), ObjectCasts.decode(encodedShorts, 4, 4, 709)});
        ArrayList arrayList = new ArrayList(asList);
        // Group 0 starts without items; showPopup fills it with the current channel's source
        // names.
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        // Group 1 has six rows. The picked position becomes the screen scale type unless the
        // channel group fixes one.
        List asList2 = Arrays.asList(new String[]{ObjectCasts.decode(encodedShorts, 44, 2, 1941), ObjectCastUtil.decodeShorts(encodedShorts, 46, 4, 2251), DynamicCastHelpers.decodeShorts(encodedShorts, 50, 3, 1774), LiveViewBridge.decodeShorts(encodedShorts, 53, 2, 3035), LiveCasts.xorDecode(encodedShorts, 40, 2, 3123), ObjectCasts.decode(encodedShorts, 42, 2, 2524)});
        ArrayList arrayList4 = new ArrayList(asList2);
        // Group 2 has five rows. The picked position is saved as the player type, either per
        // channel or globally.
        List asList3 = Arrays.asList(new String[]{ObjectCastUtil.decodeShorts(encodedShorts, 65, 4, 761), ObjectCasts.decode(encodedShorts, 69, 5, 1475), DynamicCastHelpers.decodeShorts(encodedShorts, 74, 5, 1124), ObjectCastUtil.decodeShorts(encodedShorts, 55, 5, 2638), ObjectCasts.decode(encodedShorts, 60, 5, 1366)});
        ArrayList arrayList5 = new ArrayList(asList3);
        // Group 3 has six rows. The constructor checks the row at AppConfig.detailIndex(), and a
        // click stores the position in Hawk.
        List asList4 = Arrays.asList(new String[]{ObjectCasts.decode(encodedShorts, 85, 2, 2709), ObjectCasts.decode(encodedShorts, 87, 3, 3158), LiveCasts.xorDecode(encodedShorts, 90, 3, 620), DynamicCastHelpers.decodeShorts(encodedShorts, 93, 3, 2726), ObjectCasts.decode(encodedShorts, 79, 3, 1490), ObjectCasts.decode(encodedShorts, 82, 3, 2804)});
        ArrayList arrayList6 = new ArrayList(asList4);
        // Group 4 starts empty; showPopup fills it with one row per channel group, checked when
        // that group is marked removed.
        ArrayList arrayList7 = new ArrayList();
        // Group 5 has six rows: the channel search, the backup dialog and four address editors.
        List asList5 = Arrays.asList(new String[]{LiveViewHelper.decodeXor(encodedShorts, 107, 4, 2625), DynamicCastHelpers.decodeShorts(encodedShorts, 111, 4, 2792), LiveCasts.xorDecode(encodedShorts, 115, 5, 2231), ObjectCasts.decode(encodedShorts, 120, 9, 1613), LiveViewHelper.decodeXor(encodedShorts, 96, 7, 970), LiveViewBridge.decodeShorts(encodedShorts, 103, 4, 2742)});
        ArrayList arrayList8 = new ArrayList(asList5);
        // Group 6 has ten toggles. Each position has a case in onSettingItemSelected and a line
        // below that restores its check mark.
        List asList6 = Arrays.asList(new String[]{LiveViewHelper.decodeXor(encodedShorts, 137, 4, 1928), LiveViewHelper.decodeXor(encodedShorts, 141, 4, 1210), ObjectCasts.decode(encodedShorts, 145, 4, 646), ObjectCasts.decode(encodedShorts, 149, 4, 1804), ObjectCasts.decode(encodedShorts, 153, 5, 1118), LiveCasts.xorDecode(encodedShorts, 158, 4, 1068), LiveViewBridge.decodeShorts(encodedShorts, 162, 4, 1944), ObjectCasts.decode(encodedShorts, 166, 4, 2329), ObjectCastUtil.decodeShorts(encodedShorts, 129, 4, 1199), ObjectCastUtil.decodeShorts(encodedShorts, 133, 4, 668)});
        ArrayList arrayList9 = new ArrayList(asList6);
        // Group 7 has fourteen toggles, positions 0 to 13, handled like group 6.
        List asList7 = Arrays.asList(new String[]{ObjectCasts.decode(encodedShorts, 178, 4, 2277), LiveCasts.xorDecode(encodedShorts, 182, 4, 1127), LiveViewHelper.decodeXor(encodedShorts, 186, 4, 759), LiveCasts.xorDecode(encodedShorts, 190, 4, 2040), ObjectCasts.decode(encodedShorts, 194, 4, 2931), LiveViewBridge.decodeShorts(encodedShorts, 198, 4, 2395), ObjectCasts.decode(encodedShorts, 202, 4, 3210), ObjectCastUtil.decodeShorts(encodedShorts, 206, 4, 597), LiveViewBridge.decodeShorts(encodedShorts, 210, 4, 3006), ObjectCasts.decode(encodedShorts, 214, 4, 1148), LiveViewBridge.decodeShorts(encodedShorts, 218, 4, 2200), ObjectCasts.decode(encodedShorts, 222, 4, 1731), ObjectCasts.decode(encodedShorts, 170, 4, 2035), ObjectCasts.decode(encodedShorts, 174, 4, 3007)});
        ArrayList arrayList10 = new ArrayList(asList7);
        // Group 8 has seventeen rows, each opening a list or settings dialog.
        List asList8 = Arrays.asList(new String[]{LiveViewBridge.decodeShorts(encodedShorts, 234, 4, 2148), ObjectCasts.decode(encodedShorts, 238, 4, 2954), ObjectCastUtil.decodeShorts(encodedShorts, 242, 4, 730), ObjectCastUtil.decodeShorts(encodedShorts, 246, 6, 1385), DynamicCastHelpers.decodeShorts(encodedShorts, 252, 5, 2229), ObjectCastUtil.decodeShorts(encodedShorts, 257, 4, 3149), LiveViewHelper.decodeXor(encodedShorts, 261, 4, 1269), LiveViewHelper.decodeXor(encodedShorts, 265, 4, 417), ObjectCasts.decode(encodedShorts, 269, 4, 832), DynamicCastHelpers.decodeShorts(encodedShorts, 273, 5, 1953), ObjectCasts.decode(encodedShorts, 278, 4, 3071), ObjectCasts.decode(encodedShorts, 282, 4, 2304), ObjectCasts.decode(encodedShorts, 286, 4, 2279), LiveCasts.xorDecode(encodedShorts, 290, 4, 1825), ObjectCasts.decode(encodedShorts, 294, 4, 2632), ObjectCastUtil.decodeShorts(encodedShorts, 226, 4, 912), LiveViewBridge.decodeShorts(encodedShorts, 230, 4, 872)});
        ArrayList arrayList11 = new ArrayList(asList8);
        // Group 9 has three rows, which open PlayMessageDialog, showSystemInfoDialog and
        // showAboutDialog.
        List asList9 = Arrays.asList(new String[]{LiveCasts.xorDecode(encodedShorts, 298, 4, 2921), LiveViewHelper.decodeXor(encodedShorts, 302, 4, 1671), LiveViewBridge.decodeShorts(encodedShorts, 306, 5, 1972)});
        ArrayList arrayList12 = new ArrayList(asList9);
        // Item lists are added in title order, so arrayList3.get(n) belongs to the title at
        // position n. A missing or swapped add would put rows under the wrong group or make the
        // loop below throw.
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
        // groupNames belongs to the activity. Clearing it first keeps a rebuilt menu from
        // appending ten more groups after the old ones.
        this.activity.groupNames.clear();
        for (int index = 0; index < arrayList.size(); index++) {
            LiveSettingGroup liveSettingGroup = new LiveSettingGroup();
            ArrayList<LiveSettingItem> arrayList13 = new ArrayList<>();
            liveSettingGroup.setGroupIndex(index);
            liveSettingGroup.setGroupName((String) arrayList.get(index));
            // An item's index is its position inside its group, and that position is what a click
            // passes to onSettingItemSelected.
            for (int index2 = 0; index2 < ((ArrayList) arrayList3.get(index)).size(); index2++) {
                LiveSettingItem liveSettingItem = new LiveSettingItem();
                liveSettingItem.setItemIndex(index2);
                liveSettingItem.setItemName((String) ((ArrayList) arrayList3.get(index)).get(index2));
                arrayList13.add(liveSettingItem);
            }
            liveSettingGroup.setLiveSettingItems(arrayList13);
            this.activity.groupNames.add(liveSettingGroup);
        }
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(3)).getLiveSettingItems().get(AppConfig.getInstance().detailIndex())).setItemSelected(true);
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(0)).setItemSelected(AppConfig.getInstance().isSelectionSaved());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(1)).setItemSelected(Hawk.get(LiveViewHelper.decodeXor(encryptedData, 1002, 4, 1271), AppConfig.getInstance().showPlayerDialogState).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(2)).setItemSelected(AppConfig.getInstance().getChannelFlag());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(3)).setItemSelected(AppConfig.getInstance().isPlayerThemeEnabled());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(4)).setItemSelected(AppConfig.getInstance().isThemeGridEnabled());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(5)).setItemSelected(AppConfig.getInstance().isPlayerDialogEnabled());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(6)).setItemSelected(AppConfig.getInstance().isOptionsEnabled());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(7)).setItemSelected(AppConfig.getInstance().showPlayerState());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(8)).setItemSelected(Hawk.get(ObjectCasts.decode(encryptedData, 969, 4, 1159), AppConfig.getInstance().activeState).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(6)).getLiveSettingItems().get(9)).setItemSelected(AppConfig.getInstance().showSavedState());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(0)).setItemSelected(AppConfig.getInstance().isPerChannelPlayerEnabled());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(1)).setItemSelected(AppConfig.getInstance().showInterfaceState());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(2)).setItemSelected(AppConfig.getInstance().showSettingState());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(3)).setItemSelected(Hawk.get(ObjectCasts.decode(encryptedData, 949, 4, 342), AppConfig.getInstance().rightState).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(4)).setItemSelected(Hawk.get(ObjectCasts.decode(encryptedData, 945, 4, 539), AppConfig.getInstance().decodeState).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(5)).setItemSelected(Hawk.get(ObjectCasts.decode(encryptedData, 941, 4, 3109), AppConfig.getInstance().toastState).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(6)).setItemSelected(Hawk.get(ObjectCasts.decode(encryptedData, 937, 4, 1976), AppConfig.getInstance().currentState).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(7)).setItemSelected(AppConfig.getInstance().currentChannelState());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(8)).setItemSelected(Hawk.get(ObjectCasts.decode(LiveSourceLoader.encryptedData, 96, 4, 2116), AppConfig.getInstance().liveState).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(9)).setItemSelected(Hawk.get(ObjectCasts.decode(encryptedData, 910, 4, 2848), Boolean.FALSE).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(10)).setItemSelected(Hawk.get(DynamicCastHelpers.decodeShorts(encryptedData, 906, 4, 1247), AppConfig.getInstance().autoState).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(11)).setItemSelected(AppConfig.getInstance().isLeftThemeEnabled());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(12)).setItemSelected(Hawk.get(ObjectCasts.decode(encryptedData, 887, 4, 1699), AppConfig.getInstance().hideState).booleanValue());
        ((LiveSettingItem) ((LiveSettingGroup) this.activity.groupNames.get(7)).getLiveSettingItems().get(13)).setItemSelected(Hawk.get(ObjectCasts.decode(encryptedData, 881, 6, 3019), AppConfig.getInstance().channelState).booleanValue());
    }

    /**
     * 显示关于弹窗
     */
    public final void showAboutDialog() {
        // A new dialog is built on each call; it closes on a touch outside it.
        BaseDialog dialog = new BaseDialog((Context) activity);
        dialog.setContentView(R.layout.dialog_about);
        dialog.setCanceledOnTouchOutside(true);
        final TextView aboutTitle = dialog.findViewById(R.id.about_title);
        aboutTitle.setText(LiveViewBridge.decodeShorts(encryptedData, 357, 5, 1216));
        String versionName;
        PackageManager packageManager = activity.getPackageManager();
        try {
            // Flags 0 return only the basic package data, which includes versionName.
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;// 获取版本名称
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        final TextView updateLog = dialog.findViewById(R.id.Update_log);
        // TextUtils.isEmpty treats null as empty, so the update message is appended only when
        // UpdateTaskDialog.message has text; otherwise a fixed text follows the version.
        if (!TextUtils.isEmpty(UpdateTaskDialog.message)) {
            updateLog.setText(
                    new StringBuilder(LiveViewHelper.decodeXor(encryptedData, 362, 2, 1102))
                            .append(versionName)
                            .append(DynamicCastHelpers.decodeShorts(encryptedData, 364, 6, 1364))
                            .append(UpdateTaskDialog.message).toString());
        } else {
            updateLog.setText(
                    new StringBuilder(LiveViewHelper.decodeXor(encryptedData, 362, 2, 1102))
                            .append(versionName)
                            .append(LiveViewHelper.decodeXor(encryptedData, 370, 123, 692)).toString());
        }
        final TextView aboutText = dialog.findViewById(R.id.about_text);
        aboutText.setText("      🎀【酷9】魔改版说明：  本魔改版基于【酷九 Player】py_1.7.5.3_32位版魔改。底部显示栏增加时间显示、列表加宽、更换图标及启动图片、背景增加边框、美化退出界面、按钮改为渐变形式、更新webview_jscode.js内置文件，可直接全屏观看网页源。本魔改仅用于学习、研究，请勿商用。\n\n ");
        dialog.show();
    }

    /**
     * 显示解码器设置对话框
     */
    public final void showDecoderDialog() {
        // The editor made in the constructor is reused, so its inputs and list stay between
        // openings.
        if (liveAddressDialog == null) {
            liveAddressDialog = new UrlEditDialog(activity, true);
        }
        liveAddressDialog.show();
        UrlEditDialog dialog = liveAddressDialog;
        // The inputs keep their text only when activity.qrEditorNumber is 0, the number this
        // editor checks. The other editors check 1 (showLiveThemeDialog), 2 (showSettingDialog), 3
        // (showThemeSelector) and 4 (resetTextDialog).
        if (dialog.activity.qrEditorNumber != 0) {
            dialog.nameInput.setText("");
            dialog.urlInput.setText("");
        }
        CustomRecyclerView mGridView = dialog.urlGrid;
        if (mGridView != null) {
            ArrayList<?> items = dialog.addresses;
            if (!items.isEmpty()) {
                // indexOf gives -1 when the current address is not in the list, and that value
                // goes to jumpToItem and setSelection unchanged.
                int index = items.indexOf(AppConfig.getCurrentAddress());
                mGridView.jumpToItem(index);
                mGridView.setSelection(index);
            }
        }
    }

    /**
     * 备份设置对话框
     */
    public final void showBackupDialog() {
        // BackupDialog builds its grid, adapter and button listener itself; it lists the addresses
        // of the last nested address list that was loaded.
        BackupDialog dialog = new BackupDialog(activity);
        // The address list is handed over only when AddressParser.addresses is set.
        if (AddressParser.addresses != null) {
            dialog.updateUrlList(AddressParser.addresses);
        }
        final TextView mButton = dialog.findViewById(R.id.backup);
        // Focus is requested before show, so the backup button is the first focused view.
        mButton.requestFocus();
        dialog.show();
    }

    /**
     * 显示主题选择对话框
     */
    public final void showThemeDialog() {
        final UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.recyclerView = dialog.findViewById(R.id.theme_GridView);
        dialog.recyclerView.addItemDecoration(new SpacingDecoration());
        ArrayList<String> themeItems = new ArrayList<>(Arrays.asList(
                CastHelper.decodeChars(encryptedData, 826, 9, 2702),
                LiveViewBridge.decodeShorts(encryptedData, 835, 6, 3170)
        ));
        // Each list dialog in this class passes its own number as the adapter's third argument and
        // reads its start row back after show.
        LivePlayerSettingAdapter themeAdapter = new LivePlayerSettingAdapter(themeItems, activity, 0);
        dialog.adapter = themeAdapter;
        dialog.recyclerView.setAdapter(themeAdapter);
        // Two SnapshotSupplier instances are used: mode 0 handles adapter selection and mode 1
        // handles grid item events.
        themeAdapter.setOnSelectListener(new SnapshotSupplier(themeAdapter, 0));
        dialog.recyclerView.setOnItemListener(new SnapshotSupplier(themeAdapter, 1));
        dialog.show();
        // The saved index is the one the adapter stores a pick under and marks.
        int savedThemeIndex = themeAdapter.getCurrentIndex();
        dialog.recyclerView.jumpToItem(savedThemeIndex);// 选中要显示的位置
        dialog.recyclerView.setSelection(savedThemeIndex);// 设置初始选中位置
    }

    /**
     * 显示主题列表对话框
     */
    public final void showThemeListDialog() {
        // A CacheListPopup with five rows. No listener is set and no stored index is restored, so
        // the grid starts at row 0.
        CacheListPopup dialog = new CacheListPopup(activity);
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
        CacheClearAdapter themeAdapter = new CacheClearAdapter();
        // The adapter's fields are set directly, before it is attached to the grid.
        themeAdapter.items = themeItems;
        themeAdapter.activity = activity;
        mGridView.setAdapter(themeAdapter);
        mGridView.setSelection(0);// 设置初始选中位置
        dialog.show();
    }

    // Handles a click on an item of the settings menu that is currently shown.
    public final void onSettingItemSelected(int position) {

        // channelGroupIndex names the group whose items are showing, because selectGroup sets it
        // when it fills the item list.
        int selectedMenu = channelGroupIndex;

        // Groups 0 to 3 mark the clicked row with true as the third argument, as selectGroup does
        // for groups 0 to 2. The toggle groups 4, 6 and 7 mark their rows later with false.
        if (selectedMenu < 4) {
            itemAdapter.setSelected(position, true, true);
        }

        LivePlayActivity activity = this.activity;

        switch (selectedMenu) {

            case 0: {
                LiveChannelItem currentChannel = LivePlayActivity.currentChannel;
                // Without a current channel the source cannot change, so the click only restarts
                // the timer.
                if (currentChannel == null) break;
                currentChannel.setSourceIndex(position);

                int group_index = ChannelGroupDialog.largeGroupIndex;
                int channel_group_index_0 = ChannelGroupDialog.groupIndex;
                int channel_group_index_1 = ChannelGroupDialog.itemIndex;

                // The channel is played again at the large-group, group and item indexes held in
                // ChannelGroupDialog, using the source index just set.
                activity.playChannel(group_index, channel_group_index_0, channel_group_index_1, true, false);

                break;
            }

            case 1: {

                if (LivePlayActivity.currentChannel == null) break;

                BaseVideoView player = activity.videoView;
                LiveChannelGroup group = LiveSourceManager.getInstance().getChannelGroup(ChannelGroupDialog.largeGroupIndex, ChannelGroupDialog.groupIndex);

                AppConfig.getInstance();
                // The pick is stored even when the channel group overrides it.
                Hawk.put(ObjectCasts.decode(encryptedData, 1135, 4, 1111), position);

                int scaleType = group.getGroupPlayerScale();

                // A group scale of -1 means the group sets none; any other value wins. For
                // example, a group scale of 2 and a pick of 0 give the player 2, while Hawk and
                // the web view get 0.
                if (scaleType == -1) {
                    scaleType = position;
                }

                player.setScreenScaleType(scaleType);
                // selectGroup reads StreamSource.playerScale to check the row when group 1 is
                // shown again.
                StreamSource.playerScale = scaleType;

                SimpleWebView channelWebView = activity.webView;

                if (channelWebView != null) {
                    // The web view, when present, gets the picked position, not the group's scale.
                    channelWebView.setscale(position);
                }

                break;
            }

            case 2: {

                if (LivePlayActivity.currentChannel == null) break;
                // The player is released before its config changes. It is started again below
                // whether or not the config step failed.
                activity.videoView.release();

                LiveChannelItem currentChannel = LivePlayActivity.currentChannel;
                VideoView videoView = activity.videoView;

                String channelName = currentChannel.getChannelName();
                LiveChannelGroup liveGroup = LiveSourceManager.getInstance().getChannelGroup(ChannelGroupDialog.largeGroupIndex, ChannelGroupDialog.groupIndex);
                StreamSource settings = activity.playerSettings;
                String cacheKey = StreamSource.PLAYER_MAP_KEY;

                try {
                    AppConfig.getInstance();
                    // The per-channel map is reloaded from Hawk on every pick, as an empty map
                    // when none is stored, and is written back under the same key after the
                    // change.
                    StreamSource.playerCache = Hawk.get(cacheKey, new HashMap());

                    boolean perChannelScale = AppConfig.getInstance().isPerChannelPlayerEnabled();

                    // A channel without JSON gets a new object, so the per-channel put has an
                    // object to write to.
                    if (settings.source == null) {
                        settings.source = new JSONObject();
                    }

                    // In per-channel mode the choice goes into this channel's JSON and is cached
                    // under its name. Otherwise a single global value is stored and the whole
                    // per-channel map is cleared, so older per-channel choices no longer apply.
                    if (perChannelScale) {
                        ((JSONObject) settings.source).put(StreamSource.PLAYER_TYPE_KEY, position);
                        StreamSource.playerCache.put(channelName, (JSONObject) settings.source);
                    } else {
                        AppConfig.getInstance();
                        Hawk.put(ObjectCasts.decode(encryptedData, 1049, 4, 529), position);
                        StreamSource.playerCache.clear();
                    }

                    AppConfig.getInstance();
                    Hawk.put(cacheKey, StreamSource.playerCache);
                    // The helper receives the player, the channel's JSON, the channel name, its
                    // group and the per-channel flag.
                    MiscUtilsKt.applyPlayerConfig(videoView, (JSONObject) settings.source, channelName, liveGroup, perChannelScale);

                } catch (JSONException e) {
                    e.printStackTrace();
                    String errorMessage = ObjectCasts.decode(encryptedData, 1053, 5, 3230) + e.getMessage();
                    Log.i(LiveViewHelper.decodeXor(encryptedData, 1058, 16, 1371), errorMessage);
                    EventBus.getDefault().post(new ErrorCode(19));
                }

                activity.videoView.start();
                AppConfig.getInstance();
                // The five stored track choices of the track list (TrackClickListener's keys) are
                // deleted on every click in this menu, after the player restarts.
                Hawk.delete(DynamicCastHelpers.decodeShorts(TrackClickListener.encodedStrings, 30, 13, 1953));
                AppConfig.getInstance();
                Hawk.delete(ObjectCasts.decode(TrackClickListener.encodedStrings, 43, 13, 2613));
                AppConfig.getInstance();
                Hawk.delete(ObjectCasts.decode(TrackClickListener.encodedStrings, 19, 11, 3103));
                AppConfig.getInstance();
                Hawk.delete(ObjectCasts.decode(TrackClickListener.encodedStrings, 66, 9, 2086));
                AppConfig.getInstance();
                Hawk.delete(ObjectCasts.decode(TrackClickListener.encodedStrings, 4, 15, 2610));
                // The loading view is hidden once the player has been started again.
                activity.loadingView.setVisibility(View.GONE);

                break;
            }

            case 3:
                AppConfig.getInstance();
                // Group 3 only stores the position; no view or player changes here.
                Hawk.put(LiveViewHelper.decodeXor(encryptedData, 1030, 4, 366), position);
                break;

            case 4: {

                // The row's check mark before the click decides both the toast text and the new
                // value.
                boolean itemSelected = ((LiveSettingItem) LiveSettingItemAdapter.items.get(position)).isItemSelected();
                ArrayList groupList = activity.channelGroups;

                // Positions past the activity's channel groups return at once, so no flag is
                // written and the auto-hide timer is not restarted.
                if (position >= groupList.size()) {
                    return;
                }

                LiveChannelGroup channelGroup = (LiveChannelGroup) groupList.get(position);

                if (itemSelected) {
                    ToastHelper.showToast(0, ((LiveChannelGroup) groupList.get(position)).getGroupName() + ObjectCasts.decode(encryptedData, 1010, 3, 1161));
                } else {
                    ToastHelper.showToast(0, ((LiveChannelGroup) groupList.get(position)).getGroupName() + ObjectCasts.decode(encryptedData, 1013, 3, 428));
                }

                // The new removed flag is the opposite of the row's old check mark.
                boolean removed = !itemSelected;

                // The key joins a fixed prefix, the large-group index, a separator, the group
                // index, the separator again and the group name. Large group 1, group 3 and a
                // group named News give prefix + 1 + separator + 3 + separator + News.
                StringBuilder keyBuilder = new StringBuilder(ObjectCasts.decode(encryptedData, 1016, 13, 1696))
                        .append(channelGroup.getLargeGroupIndex());
                String separator = ObjectCasts.decode(encryptedData, 1029, 1, 2367);
                String hawkKey4 = keyBuilder
                        .append(separator)
                        .append(channelGroup.getGroupIndex())
                        .append(separator)
                        .append(channelGroup.getGroupName())
                        .toString();

                AppConfig.getInstance();
                // The flag is written both to Hawk and to the group object. Then the row's check
                // mark is set, and refreshGroups(true) rebuilds the groups.
                Hawk.put(hawkKey4, removed);
                channelGroup.setIsRemove(removed);

                itemAdapter.setSelected(position, removed, false);
                activity.refreshGroups(true);

                break;
            }

            case 5:
                // Position 0 opens the channel search, which posts the popup's dismissal at once.
                // Positions 1 to 5 open the backup dialog and the four editors.
                switch (position) {

                    case 0:
                        showFocusedPopup();
                        break;

                    case 1:
                        showBackupDialog();
                        break;

                    case 2:
                        showLiveThemeDialog();
                        break;

                    case 3:
                        showSettingDialog();
                        break;

                    case 4:
                        showThemeSelector();
                        break;

                    case 5:
                        resetTextDialog();
                        break;

                    default:
                        break;
                }

                break;

            case 6: {

                boolean isSelected;

                switch (position) {

                    case 0:

                        // Each row computes its new value as the negation of the stored one. Rows
                        // 0, 1, 5 and 8 write Hawk directly, and the others go through
                        // LiveSettingStore. Row 0 then refreshes the groups, row 1 reloads the
                        // live style, row 5 reworks the large group list and row 8 refreshes the
                        // player; rows 2, 3, 4, 6, 7 and 9 only store their value.
                        isSelected = !AppConfig.getInstance().isSelectionSaved();

                        AppConfig.getInstance();
                        Hawk.put(LiveViewHelper.decodeXor(encryptedData, 1006, 4, 2441), isSelected);
                        activity.refreshGroups(true);

                        break;

                    case 1: {

                        Boolean showPlayerDialogState = AppConfig.getInstance().showPlayerDialogState;
                        String showPlayerDialogKey = LiveViewHelper.decodeXor(encryptedData, 1002, 4, 1271);

                        // The value read here falls back to showPlayerDialogState, the same
                        // default the constructor used to check this row.
                        isSelected = !((Boolean) Hawk.get(showPlayerDialogKey, showPlayerDialogState)).booleanValue();

                        AppConfig.getInstance();
                        Hawk.put(showPlayerDialogKey, isSelected);

                        activity.reloadLiveStyle();

                        break;
                    }

                    case 2:

                        isSelected = !AppConfig.getInstance().getChannelFlag();

                        LiveSettingStore.setLiveSetting(ObjectCasts.decode(encryptedData, 998, 4, 1609), isSelected);

                        break;

                    case 3:

                        isSelected = !AppConfig.getInstance().isPlayerThemeEnabled();

                        LiveSettingStore.setLiveSetting(ObjectCasts.decode(encryptedData, 994, 4, 1570), isSelected);

                        break;

                    case 4:

                        isSelected = !AppConfig.getInstance().isThemeGridEnabled();

                        LiveSettingStore.setLiveSetting(DynamicCastHelpers.decodeShorts(encryptedData, 989, 5, 1513), isSelected);

                        break;

                    case 5: {

                        // Index 0 of the large group list holds the locked group exactly when this
                        // flag is off and a list is loaded (LiveSourceManager.refreshGroups). Turning
                        // the flag off prepends that group and turning it on removes index 0, so the
                        // two branches must stay paired.
                        boolean currentPlayerDialog = AppConfig.getInstance().isPlayerDialogEnabled();
                        isSelected = !currentPlayerDialog;

                        AppConfig.getInstance();
                        Hawk.put(ObjectCasts.decode(encryptedData, 981, 4, 2472), isSelected);

                        ArrayList largeGroups = LiveSourceManager.getInstance().largeGroups;
                        boolean loaded = !largeGroups.isEmpty();

                        if (currentPlayerDialog && loaded) {

                            LargeLiveGroup largeLiveGroup = new LargeLiveGroup();
                            largeLiveGroup.setGroupName(ObjectCasts.decode(encryptedData, 985, 4, 1656));
                            largeLiveGroup.setLiveChannelGroupItems(LiveSourceManager.getInstance().allGroups);

                            largeGroups.add(0, largeLiveGroup);

                        } else if (loaded) {
                            largeGroups.remove(0);
                        }

                        // The browsed and the playing large group moved by one with the list, and
                        // both indexes follow them; the removed large group 0 leaves them at 0.
                        int moved = !loaded ? 0 : currentPlayerDialog ? 1 : -1;
                        // Example: with a loaded list and the flag on, turning it off inserts the
                        // group, so large group 2 becomes 3. Turning it on again removes the group
                        // and moves 3 back to 2, while Math.max keeps an index of 0 at 0.
                        ChannelGroupDialog.largeGroupIndex = Math.max(0, ChannelGroupDialog.largeGroupIndex + moved);
                        ChannelGroupDialog.menuIndex = Math.max(0, ChannelGroupDialog.menuIndex + moved);
                        ArrayList currentGroup = new ArrayList();
                        int unlockedIndex = ChannelGroupDialog.menuIndex;

                        // With no large group left, the channel list is given an empty group list.
                        if (largeGroups.size() > unlockedIndex) {
                            LargeLiveGroup unlockedGroup = (LargeLiveGroup) largeGroups.get(unlockedIndex);

                            currentGroup = unlockedGroup.getLiveChannelGroups();
                        }
                        // The channel list's group adapter gets the groups of the menu's large
                        // group, and its first-level adapter gets the whole reworked list.
                        LivePlayActivity.channelList.groupAdapter.setChannelGroupData(currentGroup);
                        LivePlayActivity.channelList.firstGroupAdapter.setValue(largeGroups);
                        break;
                    }

                    case 6:

                        isSelected = !AppConfig.getInstance().isOptionsEnabled();

                        LiveSettingStore.setLiveSetting(LiveViewHelper.decodeXor(encryptedData, 977, 4, 886), isSelected);
                        break;

                    case 7:

                        isSelected = !AppConfig.getInstance().showPlayerState();

                        LiveSettingStore.setLiveSetting(ObjectCasts.decode(encryptedData, 973, 4, 1845), isSelected);
                        break;

                    case 8: {
                        Boolean activeState = AppConfig.getInstance().activeState;
                        String activeStateKey = ObjectCasts.decode(encryptedData, 969, 4, 1159);

                        isSelected = !((Boolean) Hawk.get(activeStateKey, activeState)).booleanValue();

                        AppConfig.getInstance();
                        Hawk.put(activeStateKey, isSelected);

                        // Row 8 stores its flag under the key the constructor read, then calls
                        // refreshPlayer.
                        activity.refreshPlayer();
                        break;
                    }

                    case 9:
                        isSelected = !AppConfig.getInstance().showSavedState();

                        LiveSettingStore.setLiveSetting(ObjectCasts.decode(encryptedData, 965, 4, 913), isSelected);
                        break;

                    default:
                        // Positions outside 0 to 9 store nothing and clear the row's check mark.
                        isSelected = false;
                        break;
                }

                // The row's check mark follows the new value, with false as the third argument, as
                // in the other toggle groups.
                itemAdapter.setSelected(position, isSelected, false);
                break;
            }

            case 7: {

                boolean isSelected;

                switch (position) {

                    case 0:

                        // Rows 0, 1, 2, 7 and 11 read through AppConfig methods. The other rows
                        // read Hawk directly with an AppConfig field as default, row 9 with false,
                        // which is the same pair the constructor used. Every row except 13 saves
                        // through LiveSettingStore.
                        isSelected = !AppConfig.getInstance().isPerChannelPlayerEnabled();

                        LiveSettingStore.setLiveSetting(DynamicCastHelpers.decodeShorts(encryptedData, 961, 4, 1573), isSelected);
                        break;

                    case 1:

                        isSelected = !AppConfig.getInstance().showInterfaceState();

                        LiveSettingStore.setLiveSetting(ObjectCasts.decode(encryptedData, 957, 4, 2212), isSelected);
                        break;

                    case 2:

                        isSelected = !AppConfig.getInstance().showSettingState();

                        LiveSettingStore.setLiveSetting(ObjectCasts.decode(encryptedData, 953, 4, 2741), isSelected);
                        break;

                    case 3: {
                        Boolean rightState = AppConfig.getInstance().rightState;
                        String rightStateKey = ObjectCasts.decode(encryptedData, 949, 4, 342);

                        isSelected = !((Boolean) Hawk.get(rightStateKey, rightState)).booleanValue();

                        LiveSettingStore.setLiveSetting(rightStateKey, isSelected);
                        break;
                    }

                    case 4: {
                        Boolean decodeState = AppConfig.getInstance().decodeState;
                        String decodeStateKey = ObjectCasts.decode(encryptedData, 945, 4, 539);

                        isSelected = !((Boolean) Hawk.get(decodeStateKey, decodeState)).booleanValue();

                        LiveSettingStore.setLiveSetting(decodeStateKey, isSelected);
                        break;
                    }

                    case 5: {
                        Boolean toastState = AppConfig.getInstance().toastState;
                        String toastStateKey = ObjectCasts.decode(encryptedData, 941, 4, 3109);

                        isSelected = !((Boolean) Hawk.get(toastStateKey, toastState)).booleanValue();

                        LiveSettingStore.setLiveSetting(toastStateKey, isSelected);
                        break;
                    }

                    case 6: {
                        Boolean currentState = AppConfig.getInstance().currentState;
                        String currentStateKey = ObjectCasts.decode(encryptedData, 937, 4, 1976);

                        isSelected = !((Boolean) Hawk.get(currentStateKey, currentState)).booleanValue();

                        LiveSettingStore.setLiveSetting(currentStateKey, isSelected);
                        break;
                    }

                    case 7:
                        isSelected = !AppConfig.getInstance().currentChannelState();

                        LiveSettingStore.setLiveSetting(ObjectCasts.decode(encryptedData, 933, 4, 394), isSelected);
                        break;

                    case 8: {
                        Boolean liveState = AppConfig.getInstance().liveState;
                        String liveStateKey = ObjectCasts.decode(LiveSourceLoader.encryptedData, 96, 4, 2116);

                        boolean wasEnabled = ((Boolean) Hawk.get(liveStateKey, liveState)).booleanValue();
                        isSelected = !wasEnabled;
                        LiveSettingStore.setLiveSetting(liveStateKey, isSelected);

                        // Turning row 8 off also clears AddressParser.cache.
                        if (wasEnabled) {
                            AddressParser.cache.clear();
                        }

                        break;
                    }

                    case 9: {
                        AppConfig.getInstance();
                        String mainCodeKey = ObjectCasts.decode(encryptedData, 910, 4, 2848);
                        boolean wasEnabled = ((Boolean) Hawk.get(mainCodeKey, Boolean.FALSE)).booleanValue();
                        isSelected = !wasEnabled;

                        LiveSettingStore.setLiveSetting(mainCodeKey, isSelected);

                        // The hint toast appears only when row 9 is turned on.
                        if (!wasEnabled) {
                            String mainCodeMessage = ObjectCasts.decode(encryptedData, 914, 15, 2967);
                            ToastHelper.showToast(ToastHelper.STYLE_HINT, mainCodeMessage);
                        }

                        break;
                    }

                    case 10: {
                        Boolean autoState = AppConfig.getInstance().autoState;
                        String autoStateKey = DynamicCastHelpers.decodeShorts(encryptedData, 906, 4, 1247);

                        isSelected = !((Boolean) Hawk.get(autoStateKey, autoState)).booleanValue();

                        LiveSettingStore.setLiveSetting(autoStateKey, isSelected);
                        break;
                    }

                    case 11: {

                        boolean wasEnabled = AppConfig.getInstance().isLeftThemeEnabled();
                        isSelected = !wasEnabled;

                        LiveSettingStore.setLiveSetting(ObjectCasts.decode(encryptedData, 891, 4, 2065), isSelected);

                        // Turning row 11 off also deletes a second stored key.
                        if (wasEnabled) {
                            AppConfig.getInstance();
                            Hawk.delete(ObjectCasts.decode(encryptedData, 895, 11, 1705));
                        }

                        break;
                    }

                    case 12: {
                        Boolean hideState = AppConfig.getInstance().hideState;
                        String hideStateKey = ObjectCasts.decode(encryptedData, 887, 4, 1699);

                        isSelected = !((Boolean) Hawk.get(hideStateKey, hideState)).booleanValue();

                        LiveSettingStore.setLiveSetting(hideStateKey, isSelected);
                        break;
                    }

                    case 13: {
                        Boolean channelState = AppConfig.getInstance().channelState;
                        String channelStateKey = ObjectCasts.decode(encryptedData, 881, 6, 3019);

                        isSelected = !((Boolean) Hawk.get(channelStateKey, channelState)).booleanValue();

                        AppConfig.getInstance();
                        // Row 13 writes Hawk directly rather than through LiveSettingStore.
                        Hawk.put(channelStateKey, isSelected);

                        // Groups are rebuilt before the channel popup's channel list redraws.
                        activity.refreshGroups(true);
                        LivePlayActivity.channelList.channelAdapter.notifyDataSetChanged();
                        break;
                    }

                    default:
                        isSelected = false;
                        break;
                }

                itemAdapter.setSelected(position, isSelected, false);
                break;
            }

            case 8:

                switch (position) {

                    case 0:
                        showThemeDialog();
                        break;

                    case 1:
                        // The dialog object is not kept; it is given the activity and its player.
                        new TrackSelectDialog(activity, activity.videoView);
                        break;

                    case 2:
                        showDecoderDialog();
                        break;

                    case 3:
                        showInterfaceSettingsDialog();
                        break;

                    case 4:
                        showSavedThemeDialog();
                        break;

                    case 5:
                        showLeftThemeDialog();
                        break;

                    case 6:
                        showRightThemeDialog();
                        break;

                    case 7:
                        showBackgroundThemeDialog();
                        break;

                    case 8:
                        showSettingOptionDialog();
                        break;

                    case 9:
                        showOptionsDialog();
                        break;

                    case 10:
                        showPlayerOptionDialog();
                        break;

                    case 11:
                        showLiveThemeDialog2();
                        break;

                    case 12:
                        showDnsDialog();
                        break;

                    case 13:
                        showPlayerDialog();
                        break;

                    case 14:
                        showThemeGridDialog();
                        break;

                    case 15:
                        showPlayerThemeDialog();
                        break;

                    case 16:
                        showThemeListDialog();
                        break;

                    default:
                        break;
                }

                break;

            case 9:

                switch (position) {

                    case 0:
                        new PlayMessageDialog(activity).show();
                        break;

                    case 1:
                        showSystemInfoDialog();
                        break;

                    case 2:
                        showAboutDialog();
                        break;

                    default:
                        break;
                }

                break;

            default:
                break;
        }

        // Every path that leaves the switch restarts the ten-second timer; only the early return
        // in group 4 skips it.
        scheduleAutoHide();
    }

    /**
     * Builds a fresh DNS-over-HTTPS server list on every call; only the most recent one is kept
     * in channelAdapter.
     */
    public final void showDnsDialog() {
        LivePlayActivity activity = this.activity;
        RecyclerPopup dialog = new RecyclerPopup(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);

        CustomRecyclerView gridView = dialog.findViewById(R.id.theme_GridView);
        dialog.recyclerView = gridView;
        gridView.addItemDecoration(new SpacingDecoration());

        ArrayList<String> items = new ArrayList<>(Arrays.asList(
                DynamicCastHelpers.decodeShorts(encodedShorts, 1151, 2, 3029),
                ObjectCastUtil.decodeShorts(encodedShorts, 1153, 2, 2537),
                LiveViewBridge.decodeShorts(encodedShorts, 1155, 2, 340),
                DynamicCastHelpers.decodeShorts(encodedShorts, 1157, 3, 2051),
                ObjectCasts.decode(encodedShorts, 1160, 6, 618),
                CastHelper.decodeChars(encodedShorts, 1139, 7, 1683),
                LiveViewBridge.decodeShorts(encodedShorts, 1146, 5, 972)));
        // Seven rows, with adapter number 1.
        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(items, activity, 1);
        gridView.setAdapter(adapter);
        adapter.setOnSelectListener(new SnapshotSupplier(adapter, 0));
        // The grid's item listener also gets the popup, which the select listener does not.
        gridView.setOnItemListener(new SharedCallback(0, dialog, adapter));

        // The popup is stored before show, and the restore below reads it back through the field.
        this.channelAdapter = dialog;
        dialog.show();

        // The selection is restored after show(), from the value the adapter stores and marks.
        RecyclerPopup shownDialog = this.channelAdapter;
        int intValue = adapter.getCurrentIndex();

        CustomRecyclerView recyclerView = shownDialog.recyclerView;
        if (recyclerView != null) {
            recyclerView.jumpToItem(intValue);
            recyclerView.setSelection(intValue);
        }
    }

    public final void showLiveThemeDialog() {
        if (epgAddressDialog == null) {
            epgAddressDialog = new LiveEditDialog(this.activity);
        }

        LiveEditDialog dialog = epgAddressDialog;
        dialog.show();

        // Number 1 belongs to this editor; any other qrEditorNumber empties its inputs.
        if (dialog.activity.qrEditorNumber != 1) {
            dialog.nameInput.setText("");
            dialog.urlInput.setText("");
        }

        CustomRecyclerView recyclerView = dialog.urlGrid;
        if (recyclerView != null) {
            ArrayList<?> items = dialog.addresses;
            if (!items.isEmpty()) {
                AppConfig.getInstance();
                // The start row is the position of AppConfig's live address, or -1 when it is not
                // listed.
                int indexOf = items.indexOf(AppConfig.getLiveAddress());
                recyclerView.jumpToItem(indexOf);
                recyclerView.setSelection(indexOf);
            }
        }
    }

    public final void showPlayerOptionDialog() {
        LivePlayActivity activity = this.activity;
        OptionDialog dialog = new OptionDialog(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);

        CustomRecyclerView gridView = dialog.findViewById(R.id.theme_GridView);
        gridView.addItemDecoration(new SpacingDecoration());

        ArrayList<String> items = new ArrayList<>(Arrays.asList(
                ObjectCastUtil.decodeShorts(encodedShorts, 1171, 4, 2400),
                ObjectCasts.decode(encodedShorts, 1175, 4, 2071)));
        // Two rows, with adapter number 3; both listeners get the dialog, with modes 0 and 1.
        LivePlayerSettingAdapter playerSettingAdapter = new LivePlayerSettingAdapter(items, activity, 3);
        dialog.adapter = playerSettingAdapter;
        gridView.setAdapter(playerSettingAdapter);

        playerSettingAdapter.setOnSelectListener(new SettingSaver(dialog, 0));
        gridView.setOnItemListener(new SettingSaver(dialog, 1));

        dialog.show();

        // The starting selection is the stored pick, which AppConfig reads under SettingSaver's key.
        int progressMode = AppConfig.getInstance().getProgressMode();
        gridView.jumpToItem(progressMode);
        gridView.setSelection(progressMode);
    }

    public final void showSettingOptionDialog() {
        LivePlayActivity activity = this.activity;
        SettingOptionDialog dialog = new SettingOptionDialog(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is given the activity before show.
        dialog.activity = activity;

        CustomRecyclerView gridView = dialog.findViewById(R.id.theme_GridView);
        gridView.addItemDecoration(new SpacingDecoration());

        ArrayList<String> items = new ArrayList<>(Arrays.asList(
                LiveCasts.xorDecode(encodedShorts, 1179, 9, 1813),
                ObjectCastUtil.decodeShorts(encodedShorts, 1188, 9, 859)));
        // Two rows, with adapter number 4; both listeners get the dialog rather than the adapter.
        LivePlayerSettingAdapter settingAdapter = new LivePlayerSettingAdapter(items, activity, 4);
        dialog.settingAdapter = settingAdapter;
        gridView.setAdapter(settingAdapter);

        settingAdapter.setOnSelectListener(new ChannelIndexListener(dialog, 0));
        gridView.setOnItemListener(new ChannelIndexListener(dialog, 1));

        dialog.show();

        int intValue = settingAdapter.getCurrentIndex();

        gridView.jumpToItem(intValue);
        gridView.setSelection(intValue);
    }

    public final void showSystemInfoDialog() {
        Context context = this.activity;
        // Each line is a decoded label followed by a value read at the moment of the call, so
        // reopening shows fresh values.
        SystemInfoDialog dialog = new SystemInfoDialog(context);
        dialog.setContentView(R.layout.dialog_system_information);
        dialog.setCanceledOnTouchOutside(true);

        TextView aboutTitle = dialog.findViewById(R.id.about_title);
        aboutTitle.setText(ObjectCasts.decode(encodedShorts, 1201, 4, 992));

        TextView aboutBrand = dialog.findViewById(R.id.about_Brand);
        aboutBrand.setText(new StringBuilder(LiveViewBridge.decodeShorts(encodedShorts, 1205, 7, 2136)).append(Build.BRAND).toString());

        TextView aboutModels = dialog.findViewById(R.id.about_Models);
        aboutModels.setText(new StringBuilder(LiveViewHelper.decodeXor(encodedShorts, 1212, 7, 2865)).append(Build.MODEL).toString());

        TextView aboutSdkVersion = dialog.findViewById(R.id.about_SDK_version);
        aboutSdkVersion.setText(new StringBuilder(CastHelper.decodeChars(encodedShorts, 1219, 8, 2068)).append(Build.VERSION.SDK_INT).toString());

        TextView aboutSystemVersion = dialog.findViewById(R.id.about_System_version);
        aboutSystemVersion.setText(new StringBuilder(ObjectCasts.decode(encodedShorts, 1227, 7, 3126)).append(Build.VERSION.RELEASE).toString());

        TextView aboutNetworkType = dialog.findViewById(R.id.about_Network_type);
        // getNetworkType is called twice, once for the shown type and once for the comparison
        // below.
        String networkType = SystemInfoDialog.getNetworkType(context);
        aboutNetworkType.setText(CastHelper.decodeChars(encodedShorts, 1234, 7, 597).concat(networkType));

        TextView aboutNetworkName = dialog.findViewById(R.id.about_Network_name);
        StringBuilder builder = new StringBuilder(LiveCasts.xorDecode(encodedShorts, 1241, 7, 2929));
        String currentNetworkType = SystemInfoDialog.getNetworkType(context);
        String networkName = ObjectCasts.decode(encodedShorts, 1248, 4, 2749);
        // The Wi-Fi name is looked up only when the network type equals this decoded value;
        // otherwise a fixed text is shown. networkName first holds the comparison value and is
        // replaced in every branch.
        if (networkName.equals(currentNetworkType)) {
            // The system service is looked up by a decoded name from the application context and
            // cast to WifiManager.
            WifiInfo connectionInfo = ((WifiManager) context.getApplicationContext().getSystemService(ObjectCasts.decode(encodedShorts, 1252, 4, 449))).getConnectionInfo();
            if (connectionInfo != null) {
                networkName = connectionInfo.getSSID();
                // A null or empty SSID, or one equal to a fixed decoded value, shows the fallback
                // text instead.
                if (networkName == null || networkName.isEmpty() || networkName.equals(ObjectCasts.decode(encodedShorts, 1256, 14, 1457))) {
                    networkName = CastHelper.decodeChars(encodedShorts, 1271, 4, 376);
                } else {
                    String wrapper = LiveViewHelper.decodeXor(encodedShorts, 1270, 1, 1804);
                    // An SSID that starts and ends with the one-character wrapper loses both ends:
                    // a six-character SSID keeps characters 1 to 4.
                    if (networkName.startsWith(wrapper) && networkName.endsWith(wrapper)) {
                        networkName = networkName.substring(1, networkName.length() - 1);
                    }
                }
            } else {
                networkName = CastHelper.decodeChars(encodedShorts, 1271, 4, 376);
            }
        } else {
            networkName = ObjectCasts.decode(encodedShorts, 1275, 6, 327);
        }
        aboutNetworkName.setText(builder.append(networkName).toString());

        TextView aboutNetworkStatus = dialog.findViewById(R.id.about_Network_status);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(ObjectCasts.decode(encodedShorts, 1281, 12, 2169));
        // A missing ConnectivityManager counts as no active network.
        NetworkInfo activeNetworkInfo = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // No active network, or one that is not connected, shows one text; a connected network
        // shows the other.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            aboutNetworkStatus.setText(CastHelper.decodeChars(encodedShorts, 1302, 10, 393));
        } else {
            aboutNetworkStatus.setText(CastHelper.decodeChars(encodedShorts, 1293, 9, 339));
        }

        TextView aboutIpAddress = dialog.findViewById(R.id.about_IP_address);
        aboutIpAddress.setText(new StringBuilder(LiveViewHelper.decodeXor(encodedShorts, 1312, 11, 1911)).append(IpAddressHelper.getIpAddress(context)).toString());

        dialog.show();
    }

    public final void resetTextDialog() {
        if (this.groupConfigDialog == null) {
            this.groupConfigDialog = new GroupConfigDialog(this.activity);
        }
        GroupConfigDialog dialog = this.groupConfigDialog;
        dialog.show();
        // Number 4 belongs to this editor, whose second input is valueInput rather than urlInput.
        // Unlike the address editors, no list position is restored.
        if (dialog.activity.qrEditorNumber != 4) {
            dialog.nameInput.setText("");
            dialog.valueInput.setText("");
        }
    }

    public final void showPlayerThemeDialog() {
        final PlayerThemeDialog themeController = new PlayerThemeDialog(activity);
        themeController.setContentView(R.layout.dialog_theme);
        themeController.setCanceledOnTouchOutside(true);
        final CustomRecyclerView gridView = themeController.findViewById(R.id.theme_GridView);
        themeController.playActivity = activity;
        
        // Add spacing between grid items
        gridView.addItemDecoration(new SpacingDecoration());
        
        List<String> themes = Arrays.asList(ObjectCasts.decode(encryptedData, 1337, 4, 3027), LiveViewBridge.decodeShorts(encryptedData, 1341, 4, 2031), LiveViewBridge.decodeShorts(encryptedData, 1323, 7, 2362), ObjectCasts.decode(encryptedData, 1330, 7, 2295));
        ArrayList<String> items = new ArrayList<>(themes);
        // Four rows, with adapter number 5.
        LivePlayerSettingAdapter themeAdapter = new LivePlayerSettingAdapter(items, activity, 5);
        themeController.adapter = themeAdapter;
        gridView.setAdapter(themeAdapter);
        // The adapter stores a pick under its own key (onPositionChanged); mode 1 of
        // ThemeItemListener handles grid item events.
        themeAdapter.setOnSelectListener(new SnapshotSupplier(themeAdapter, 0));
        // The item listener gets the dialog, while the select listener gets the adapter.
        gridView.setOnItemListener(new ThemeItemListener(themeController, 1));
        themeController.show();
        // The start row comes from AppConfig.getCurrentIndex, not from the adapter.
        int themeIndex = AppConfig.getInstance().getCurrentIndex();
        gridView.jumpToItem(themeIndex);
        gridView.setSelection(themeIndex);
    }

    public final void showThemeSelector() {
        // Initialize EPG settings dialog if needed
        if (headersDialog == null) {
            headersDialog = new UrlEditDialog(activity, false);
        }
        headersDialog.show();
        UrlEditDialog dialog = headersDialog;
        // Number 3 belongs to this editor; any other value empties its inputs.
        if (dialog.activity.qrEditorNumber != 3) {
            dialog.nameInput.setText("");
            dialog.urlInput.setText("");
        }
        CustomRecyclerView grid = dialog.urlGrid;
        if (grid != null) {
            final List<AddressItem> addresses = dialog.addresses;
            if (!addresses.isEmpty()) {
                // The start row is the dialog's current item, found by indexOf, or -1 when it is
                // not listed.
                AddressItem currentTheme = dialog.current();
                int scrollToIndex = addresses.indexOf(currentTheme);
                grid.jumpToItem(scrollToIndex);
                grid.setSelection(scrollToIndex);
            }
        }
    }

    public final void showBackgroundThemeDialog() {
        final LivePlayActivity context = activity;
        final RecyclerPopup themeDialog = new RecyclerPopup(context);
        
        // Configure theme dialog
        themeDialog.setContentView(R.layout.dialog_theme);
        themeDialog.setCanceledOnTouchOutside(true);
        
        // Setup grid view with spacing
        final CustomRecyclerView recyclerView = themeDialog.findViewById(R.id.theme_GridView);
        themeDialog.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new SpacingDecoration());
        
        final String[] colorThemes = {CastHelper.decodeChars(encryptedData, 1345, 6, 721), CastHelper.decodeChars(encryptedData, 1351, 6, 518)};
        final ArrayList<String> themeList = new ArrayList<>(Arrays.asList(colorThemes));
        // Two rows, with adapter number 6.
        final LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(themeList, context, 6);
        recyclerView.setAdapter(adapter);
        
        // Click listener for theme selection
        adapter.setOnSelectListener(new SnapshotSupplier(adapter, 0));
        
        // As in showDnsDialog, the grid listener also gets the popup, here with 2 as the first
        // argument.
        recyclerView.setOnItemListener(new SharedCallback(2, themeDialog, adapter));
        
        themeDialog.show();
        
        // Restore previous theme selection: the value the adapter stores, and the channel logo
        // loader reads.
        int hawkValue = adapter.getCurrentIndex();
        recyclerView.jumpToItem(hawkValue);
        recyclerView.setSelection(hawkValue);
    }

    public final void showInterfaceSettingsDialog() {
        final LivePlayActivity context = activity;
        final InterfaceSettingDialog settingDialog = new InterfaceSettingDialog(context);
        
        // Configure dialog
        settingDialog.setContentView(R.layout.dialog_interface_setting);
        settingDialog.setCanceledOnTouchOutside(true);
        settingDialog.activity = context;
        
        final LinearLayout settingsLayout = settingDialog.findViewById(R.id.interface_layout);
        
        // Initialize sliders
        final TextView textSizeLabel = settingDialog.findViewById(R.id.textSize);
        settingDialog.seekBar = settingDialog.findViewById(R.id.textSizeSeekBar);
        
        final TextView listWidthLabel = settingDialog.findViewById(R.id.ListWidth);
        settingDialog.listSeekBar = settingDialog.findViewById(R.id.listWidthSeekBar);
        
        final TextView bottomWidthLabel = settingDialog.findViewById(R.id.bottomWidth);
        settingDialog.bottomSeekBar = settingDialog.findViewById(R.id.bottomWidthSeekBar);
        
        settingDialog.textSizeTick = settingDialog.findViewById(R.id.textSizeTick);
        settingDialog.listWidthTick = settingDialog.findViewById(R.id.listWidthTick);
        settingDialog.bottomWidthTick = settingDialog.findViewById(R.id.bottomWidthTick);
        
        // Initialize title views for tabs
        settingDialog.titleViews = new TextView[]{
            settingDialog.findViewById(R.id.textTheme),
            settingDialog.findViewById(R.id.textBackgroundTheme),
            textSizeLabel,
            listWidthLabel,
            bottomWidthLabel
        };
        
        // Setup text color grid
        settingDialog.textThemeGrid = settingDialog.findViewById(R.id.textTheme_GridView);
        settingDialog.textThemeGrid.setLayoutManager(new CustomLayoutManager(context, 0, false));
        
        // The text grid is built from ThemeDrawables.themeStyles and the background grid from
        // themeColors; both selection listeners get the dialog.
        settingDialog.textThemeAdapter = new ColorOwnerAdapter(context, ThemeDrawables.themeStyles);
        
        settingDialog.textThemeGrid.setAdapter(settingDialog.textThemeAdapter);
        settingDialog.textThemeAdapter.setOnSelectListener(new SettingChangeListener(settingDialog));
        
        // Setup background color grid
        settingDialog.backgroundThemeGrid = settingDialog.findViewById(R.id.backgroundTheme_GridView);
        settingDialog.backgroundThemeGrid.setLayoutManager(new CustomLayoutManager(context, 0, false));
        
        settingDialog.backgroundThemeAdapter = new BackgroundAdapter(ThemeDrawables.themeColors);
        
        settingDialog.backgroundThemeGrid.setAdapter(settingDialog.backgroundThemeAdapter);
        settingDialog.backgroundThemeAdapter.setOnSelectListener(new SettingChangeListener(settingDialog));
        // Setup sliders with saved values
        // Text size slider
        settingDialog.seekBar.setMin(-12f);
        settingDialog.seekBar.setMax(12f);
        Integer epgSize = AppConfig.getInstance().epgSize;
        // The saved text size, with AppConfig.epgSize as default; the tick label shows the same
        // number.
        int epgSizeValue = Hawk.get(DynamicCastHelpers.decodeShorts(encryptedData, 1363, 4, 3228), epgSize);
        settingDialog.seekBar.setProgress(epgSizeValue);
        settingDialog.textSizeTick.setText("" + epgSizeValue);
        
        // List width slider
        settingDialog.listSeekBar.setMin(-12f);
        settingDialog.listSeekBar.setMax(12f);
        int listWidth = AppConfig.getInstance().getListWidth();
        settingDialog.listSeekBar.setProgress(listWidth);
        settingDialog.listWidthTick.setText("" + listWidth);
        
        // Bottom width slider
        settingDialog.bottomSeekBar.setMin(-12f);
        settingDialog.bottomSeekBar.setMax(12f);
        Integer bottomWidth = AppConfig.getInstance().bottomWidth;
        // The key the bottom info bar reads its width offset with (LivePlayTickTask).
        int bottomWidthValue = Hawk.get(ObjectCasts.decode(LivePlayTickTask.encodedData, 42, 7, 3266), bottomWidth);
        settingDialog.bottomSeekBar.setProgress(bottomWidthValue);
        settingDialog.bottomWidthTick.setText("" + bottomWidthValue);
        
        // The dialog listens to all three sliders. The listeners are attached after the saved
        // values are set, so those setProgress calls reach no listener.
        settingDialog.seekBar.setOnSeekChangeListener(settingDialog);
        settingDialog.listSeekBar.setOnSeekChangeListener(settingDialog);
        settingDialog.bottomSeekBar.setOnSeekChangeListener(settingDialog);
        
        // Key navigation between groups
        settingsLayout.setOnKeyListener(settingDialog);
        
        settingDialog.show();
        
        // Initialize theme selections
        Integer currentTextTheme = AppConfig.getInstance().textTheme;
        int textThemeValue = Hawk.get(ObjectCasts.decode(encryptedData, 1374, 4, 1588), currentTextTheme);
        // The grid scrolls to two rows before the saved theme: a saved value of 5 scrolls to 3,
        // and values below 2 scroll to 0.
        settingDialog.textThemeGrid.jumpToItem(Math.max(0, textThemeValue - 2));
        
        Integer currentBgTheme = AppConfig.getInstance().backgroundIndex;
        // The key the start screen restores the background theme with.
        int bgThemeValue = Hawk.get(ObjectCasts.decode(LoginActivity.getEncryptedData(), 409, 4, 3137), currentBgTheme);
        settingDialog.backgroundThemeGrid.jumpToItem(Math.max(0, bgThemeValue - 2));
        
        // The tabs start on group 0 only when activeGroupIndex is 0 or the SDK version is 4.
        // Otherwise the value is -1, and the same value is written to the shared static and passed
        // to scrollToPosition.
        int initialGroup = (activeGroupIndex != 0 && Build.VERSION.SDK_INT != 4) ? -1 : 0;
        InterfaceSettingDialog.selectedIndex = initialGroup;
        settingDialog.scrollToPosition(initialGroup);
        
        // Store current values
        InterfaceSettingDialog.textSize = textThemeValue;
        InterfaceSettingDialog.listWidth = bgThemeValue;
    }

    public final void showLiveThemeDialog2() {
        PlayerThemeDialog dialog = new PlayerThemeDialog(this.activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.playActivity = this.activity;
        CustomRecyclerView gridView = (CustomRecyclerView) dialog.findViewById(R.id.theme_GridView);
        gridView.addItemDecoration(new SpacingDecoration());
        ArrayList<String> items = new ArrayList<>(Arrays.asList(new String[]{ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1382, 14, 2614), ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1396, 14, 1014), LiveViewHelper.decodeXor(LiveSettingDialog.encodedShorts, 1410, 14, 2967)}));
        // Three rows, with adapter number 11; both listeners get the dialog, with modes 0 and 1.
        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(items, this.activity, 11);
        dialog.adapter = adapter;
        gridView.setAdapter(adapter);
        adapter.setOnSelectListener(new ThemeItemListener(dialog, 0));
        gridView.setOnItemListener(new ThemeItemListener(dialog, 1));
        dialog.show();
        // The start row comes from AppConfig.getRenderMode.
        int index = AppConfig.getInstance().getRenderMode();
        gridView.jumpToItem(index);
        gridView.setSelection(index);
    }

    public final void showThemeGridDialog() {
        RecyclerPopup dialog = new RecyclerPopup(this.activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        CustomRecyclerView gridView = (CustomRecyclerView) dialog.findViewById(R.id.theme_GridView);
        gridView.addItemDecoration(new SpacingDecoration());
        ArrayList<String> items = new ArrayList<>(Arrays.asList(new String[]{ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1424, 11, 632), DynamicCastHelpers.decodeShorts(LiveSettingDialog.encodedShorts, 1435, 13, 2121), ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1448, 10, 869)}));
        // Three rows, with adapter number 7. Its select listener uses mode 2, where the other
        // lists use 0.
        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(items, this.activity, 7);
        gridView.setAdapter(adapter);
        adapter.setOnSelectListener(new SnapshotSupplier(adapter, 2));
        gridView.setOnItemListener(new SnapshotSupplier(adapter, 1));
        dialog.show();
        // The start row comes from getScreenMode. showPopup skips immersive mode when that value
        // is 2, the third row here.
        int index = AppConfig.getInstance().getScreenMode();
        gridView.jumpToItem(index);
        gridView.setSelection(index);
    }

    public final void showPlayerDialog() {
        LivePlayActivity activity = this.activity;
        RecyclerPopup dialog = new RecyclerPopup(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        CustomRecyclerView gridView = (CustomRecyclerView) dialog.findViewById(R.id.theme_GridView);
        dialog.recyclerView = gridView;
        gridView.addItemDecoration(new SpacingDecoration());
        // The last two labels are decoded first but placed at positions 4 and 5, so the rows run
        // from labels[0] to labels[5].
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
        // Six rows, with adapter number 8; the grid listener gets the popup, with 3 as the first
        // argument.
        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(items, activity, 8);
        gridView.setAdapter(adapter);
        adapter.setOnSelectListener(new SnapshotSupplier(adapter, 0));
        gridView.setOnItemListener(new SharedCallback(3, dialog, adapter));
        dialog.show();
        // The start row comes from AppConfig.getPlayerThemeIndex.
        int index = AppConfig.getInstance().getPlayerThemeIndex();
        gridView.jumpToItem(index);
        gridView.setSelection(index);
    }

    public final void showSavedThemeDialog() {
        LivePlayActivity activity = this.activity;
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        CustomRecyclerView gridView = (CustomRecyclerView) dialog.findViewById(R.id.theme_GridView);
        dialog.recyclerView = gridView;
        gridView.addItemDecoration(new SpacingDecoration());
        ArrayList<String> items = new ArrayList<>(Arrays.asList(new String[]{ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1489, 10, 685), ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1499, 10, 2156)}));
        // Two rows, with adapter number 12; both listeners get the dialog.
        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(items, activity, 12);
        dialog.adapter = adapter;
        gridView.setAdapter(adapter);
        adapter.setOnSelectListener(new UpdateProgressListener(dialog, 0));
        gridView.setOnItemListener(new UpdateProgressListener(dialog, 1));
        dialog.show();
        int index = adapter.getCurrentIndex();
        gridView.jumpToItem(index);
        gridView.setSelection(index);
    }

    public final void showOptionsDialog() {
        LivePlayActivity activity = this.activity;
        PlayerThemeDialog dialog = new PlayerThemeDialog(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.playActivity = activity;
        CustomRecyclerView gridView = (CustomRecyclerView) dialog.findViewById(R.id.theme_GridView);
        gridView.addItemDecoration(new SpacingDecoration());
        ArrayList<String> items = new ArrayList<>(Arrays.asList(new String[]{CastHelper.decodeChars(LiveSettingDialog.encodedShorts, 1513, 3, 2527), ObjectCasts.decode(LiveSettingDialog.encodedShorts, 1516, 3, 1370)}));
        // Two rows, with adapter number 10; the start row comes from getBackgroundThemeIndex.
        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(items, this.activity, 10);
        dialog.adapter = adapter;
        gridView.setAdapter(adapter);
        adapter.setOnSelectListener(new SnapshotSupplier(adapter, 0));
        gridView.setOnItemListener(new SnapshotSupplier(adapter, 1));
        dialog.show();
        int index = AppConfig.getInstance().getBackgroundThemeIndex();
        gridView.jumpToItem(index);
        gridView.setSelection(index);
    }

    public final void showFocusedPopup() {
        // The panel is built once and reused. Initial focus on searchInput is requested only
        // on that first creation.
        if(this.searchPanel == null) {
            this.searchPanel = new ChannelSearchPanel(this.activity);
            this.searchPanel.searchInput.requestFocus();
        }

        // The panel is shown on every call, whether it is new or reused.
        this.searchPanel.showPanel();
        ChannelSearchPanel controller = this.searchPanel;
        // The dispatcher, given the panel and 5, is posted through MainThreadPoster after the
        // panel is shown.
        MainThreadPoster.post(new TaskDispatcher(controller, 5));
        this.activity.handler.removeCallbacks(this.hideTask);
        // The dismissal is posted rather than run, so the settings popup closes on a later turn of
        // the activity's loop, after the panel has opened. Removing it first keeps only one such
        // dismissal queued on that handler.
        this.activity.handler.post(this.hideTask);
    }

    public final void selectGroup(int i) {
        // -1, or any index past the group list, is ignored and changes nothing.
        if (i == -1 || i >= activity.groupNames.size()) {
            return;
        }
        LiveSettingGroupAdapter adapter = this.groupAdapter;
        adapter.getClass();

        // The old and the new group rows are both redrawn: moving from 2 to 5 redraws 2 and then
        // 5.
        int existingGroupIndex = LiveSettingDialog.channelGroupIndex;
        LiveSettingDialog.channelGroupIndex = i;
        if (existingGroupIndex != -1) {
            adapter.notifyItemChanged(existingGroupIndex);
        }
        if (LiveSettingDialog.channelGroupIndex != -1) {
            adapter.notifyItemChanged(LiveSettingDialog.channelGroupIndex);
        }


        ArrayList<LiveSettingItem> items = ((LiveSettingGroup) activity.groupNames.get(i)).getLiveSettingItems();
        LiveSettingItemAdapter cache = this.itemAdapter;
        cache.getClass();
        // The static item list now holds the new group's LiveSettingItem objects, so check marks
        // set on them stay with the group.
        LiveSettingItemAdapter.items.clear();
        LiveSettingItemAdapter.items.addAll(items);
        cache.notifyDataSetChanged();


        // Without a current channel the list is still refreshed, but nothing is preselected and
        // the auto-hide timer is not restarted. The row focus goes back to the first row, so OK
        // never applies a row of the group shown before.
        if (LivePlayActivity.currentChannel == null) {
            LiveSettingDialog.channelIndex = 0;
            return;
        }


        // Groups 0, 1, 2 and 4 take their check marks from live state; other groups keep the flags
        // already on their items.
        switch (i) {
            case 0:
                this.itemAdapter.setSelected(LivePlayActivity.currentChannel.getSourceIndex(), true, true);
                break;
            case 1:
                this.itemAdapter.setSelected(StreamSource.playerScale, true, true);
                break;
            case 2:
                this.itemAdapter.setSelected(StreamSource.playerType, true, true);
                break;
            case 4:
                // Group 4's items were built in showPopup from this same list, so the loop matches
                // them as long as channelGroups has not changed since then.
                for (int j = 0; j < activity.channelGroups.size(); j++) {
                    this.itemAdapter.setSelected(j, ((LiveChannelGroup) activity.channelGroups.get(j)).getIsRemove(), false);
                }
                break;
        }


        if (i == 0) {
            // Group 0 scrolls to four rows above the playing source, while the cursor sits on the
            // source itself: index 7 scrolls to 3, and index 2 scrolls to 0.
            this.itemView.jumpToItem(Math.max(0, LivePlayActivity.currentChannel.getSourceIndex() - 4));
            LiveSettingDialog.channelIndex = LivePlayActivity.currentChannel.getSourceIndex();
        } else {
            this.itemView.jumpToItem(0);
            LiveSettingDialog.channelIndex = 0;
        }
        scheduleAutoHide();
    }

    public final void scheduleAutoHide() {
        // Removing first keeps a single pending dismissal on this handler, so every call restarts
        // the full ten seconds.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 10000L);
    }

    public final void showPopup(int i) {
        // The caller picks the starting list: 1 for the groups, 0 for the items.
        activeGroupIndex = i;
        if (this.measureView == null) {
            this.measureView = new TextView(activity);
        }
        // Unit 0 is pixels: the configured font size plus the base text size that the start
        // screen derives from the screen width, as the channel popup measures.
        this.measureView.setTextSize(0, AppConfig.getInstance().getFontSize() + DisplayConfig.screenWidth);
        Paint paint = this.measureView.getPaint();
        ViewGroup.LayoutParams itemLayout = this.itemPanel.getLayoutParams();
        // The decoded value is not used; the panel width comes from a fixed label.
        LiveCasts.xorDecode(encryptedData, 1519, 9, 2025);
        // The width is this fixed label's text width at that size, so both panels widen as the
        // configured font size grows.
        itemLayout.width = (int) paint.measureText("\u53f3\u8fb9\u8bbe\u7f6e\u83dc\u5355\u5341\u5b57\u52a0\u5bbd");
        this.itemPanel.setLayoutParams(itemLayout);
        ViewGroup.LayoutParams groupLayout = this.groupPanel.getLayoutParams();
        ObjectCasts.decode(encryptedData, 1528, 9, 3013);
        groupLayout.width = (int) paint.measureText("\u5de6\u8fb9\u8bbe\u7f6e\u83dc\u5355\u5341\u5b57\u52a0\u5bbd");
        this.groupPanel.setLayoutParams(groupLayout);
        // Both height views get the same value.
        int pointerY = DisplayConfig.pointerY;
        ViewGroup.LayoutParams holderLayout = this.groupPanelHeightHolder.getLayoutParams();
        holderLayout.height = pointerY;
        this.groupPanelHeightHolder.setLayoutParams(holderLayout);
        ViewGroup.LayoutParams detailLayout = this.detailPanel.getLayoutParams();
        detailLayout.height = pointerY;
        this.detailPanel.setLayoutParams(detailLayout);
        // Immersive mode is skipped only when the screen mode is 2.
        if (AppConfig.getInstance().getScreenMode() != 2) {
            this.activity.setImmersive(true, this.popupWindow.getContentView());
        }
        // update applies the changed layout to the popup before it is placed.
        this.popupWindow.update();
        // An info bar that is showing is hidden by posting the activity's hideInfoBarTask on this
        // handler.
        if (this.activity.bottomGroup.getVisibility() == View.VISIBLE && this.activity.isInfoBarShowing) {
            this.handler.post(this.activity.hideInfoBarTask);
        }
        // Gravity.END | Gravity.CENTER_VERTICAL
        this.popupWindow.showAtLocation(this.activity.rootLayout, 8388629, 0, 0);
        // The root view takes focus so that onKey receives the remote's keys.
        this.rootView.requestFocus();
        // When the channel popup is open, its menu refresh is posted as well.
        if (LivePlayActivity.channelList.popupWindow != null && LivePlayActivity.channelList.popupWindow.isShowing()) {
            this.handler.post(LivePlayActivity.channelList.menuRefreshTask);
        }
        // The timer starts here, and selectGroup and the last line restart it.
        scheduleAutoHide();
        // Without a current channel, group 0 keeps the items it already had.
        if (LivePlayActivity.currentChannel != null) {
            ArrayList<String> names = LivePlayActivity.currentChannel.getChannelSourceNames();
            ArrayList<LiveSettingItem> items = new ArrayList<>();
            // One row per source, with the source's position as its index. That is the position
            // case 0 of onSettingItemSelected writes back as the source index.
            for (int i2 = 0; i2 < names.size(); i2++) {
                LiveSettingItem item = new LiveSettingItem();
                item.setItemIndex(i2);
                item.setItemName(names.get(i2));
                items.add(item);
            }
            ((LiveSettingGroup) this.activity.groupNames.get(0)).setLiveSettingItems(items);
            LiveSettingItemAdapter adapter = this.itemAdapter;
            ArrayList<LiveSettingItem> groupItems = ((LiveSettingGroup) this.activity.groupNames.get(0)).getLiveSettingItems();
            adapter.getClass();
            // items is static on LiveSettingItemAdapter, so this replaces the list seen by every
            // such adapter, including this dialog's own.
            LiveSettingItemAdapter.items.clear();
            LiveSettingItemAdapter.items.addAll(groupItems);
            adapter.notifyDataSetChanged();
            // The playing source starts checked.
            this.itemAdapter.setSelected(LivePlayActivity.currentChannel.getSourceIndex(), true, true);
        }
        ArrayList<LiveChannelGroup> channelGroups = this.activity.channelGroups;
        ArrayList<LiveSettingItem> removeItems = new ArrayList<>();
        // Group 4 is rebuilt on each opening, and each row is checked when its group is marked
        // removed.
        for (int i3 = 0; i3 < channelGroups.size(); i3++) {
            LiveSettingItem item = new LiveSettingItem();
            item.setItemIndex(i3);
            item.setItemName(channelGroups.get(i3).getGroupName());
            item.setItemSelected(channelGroups.get(i3).getIsRemove());
            removeItems.add(item);
        }
        ((LiveSettingGroup) this.activity.groupNames.get(4)).setLiveSettingItems(removeItems);
        LiveSettingGroupAdapter groupAdapter = this.groupAdapter;
        groupAdapter.getClass();
        LiveSettingGroupAdapter.groups.clear();
        LiveSettingGroupAdapter.groups.addAll(this.activity.groupNames);
        groupAdapter.notifyDataSetChanged();
        // selectGroup(0) highlights the first group and loads its items, replacing the item list
        // set above.
        selectGroup(0);
        this.groupView.jumpToItem(0);
        scheduleAutoHide();
    }


    public final void showSettingDialog() {
        if (userAgentDialog == null) {
            userAgentDialog = new UserAgentDialog(activity);
        }
        userAgentDialog.show();
        int streamPosition;
        UserAgentDialog dialog = this.userAgentDialog;
        // Number 2 belongs to this editor; any other value empties its inputs.
        if (dialog.activity.qrEditorNumber != 2) {
            dialog.nameInput.setText("");
            dialog.urlInput.setText("");
        }
        AppConfig.getInstance();
        // Unlike the other editors, the start row is a stored position used as is, 0 when none is
        // stored.
        streamPosition = Hawk.get(LiveViewBridge.decodeShorts(encryptedData, 1537, 10, 1951), 0);
        if (dialog.urlGrid != null) {
            if (!dialog.addresses.isEmpty()) {
                dialog.urlGrid.jumpToItem(streamPosition);
                dialog.urlGrid.setSelection(streamPosition);
            }
        }
    }



    /**
     * The render type list; the selection comes from the value stored in Hawk, used directly as
     * a list position.
     */
    public final void showLeftThemeDialog() {
        LivePlayActivity activity = this.activity;

        PlayerThemeDialog dialog = new PlayerThemeDialog(activity);

        dialog.setContentView(R.layout.dialog_theme);

        dialog.setCanceledOnTouchOutside(true);

        dialog.playActivity = activity;

        CustomRecyclerView recyclerView = dialog.findViewById(R.id.theme_GridView);
        recyclerView.addItemDecoration(new SpacingDecoration());

        // theme dialog

        ArrayList<String> themeList = new ArrayList<>(Arrays.asList(ObjectCasts.decode(encryptedData, 1547, 7, 3115), DynamicCastHelpers.decodeShorts(encryptedData, 1554, 7, 437)));

        // Two rows, with adapter number 9; both listeners get the adapter, with modes 0 and 1.
        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(themeList, activity, 9);

        dialog.adapter = adapter;

        recyclerView.setAdapter(adapter);

        adapter.setOnSelectListener(new SnapshotSupplier(adapter, 0));


        recyclerView.setOnItemListener(new SnapshotSupplier(adapter, 1));

        dialog.show();

        // The render type: the value the adapter stores and the player setup reads.
        int themeResId = adapter.getCurrentIndex();

        recyclerView.jumpToItem(themeResId);

        recyclerView.setSelection(themeResId);
    }


    /**
     * The web engine list (TbsOptionHandler); the selection is the value the adapter marks.
     */
    public final void showRightThemeDialog() {
        LivePlayActivity activity = this.activity;

        TbsOptionContext rightThemeDialog = new TbsOptionContext(activity);

        rightThemeDialog.setContentView(R.layout.dialog_theme);

        rightThemeDialog.setCanceledOnTouchOutside(true);

        // The dialog is given the activity before show. The list has three rows, with adapter
        // number 13.
        rightThemeDialog.activity = activity;

        CustomRecyclerView recyclerView = rightThemeDialog.findViewById(R.id.theme_GridView);
        recyclerView.addItemDecoration(new SpacingDecoration());

        // theme dialog

        ArrayList<String> themeList = new ArrayList<>(Arrays.asList(ObjectCastUtil.decodeShorts(encryptedData, 1565, 4, 2625), DynamicCastHelpers.decodeShorts(encryptedData, 1569, 4, 1674), LiveViewBridge.decodeShorts(encryptedData, 1573, 7, 2929)));

        LivePlayerSettingAdapter adapter = new LivePlayerSettingAdapter(themeList, activity, 13);

        rightThemeDialog.listAdapter = adapter;

        recyclerView.setAdapter(adapter);

        adapter.setOnSelectListener(new TbsOptionHandler(rightThemeDialog, 0));


        recyclerView.setOnItemListener(new TbsOptionHandler(rightThemeDialog, 1));

        rightThemeDialog.show();

        int themeResId = adapter.getCurrentIndex();

        recyclerView.jumpToItem(themeResId);

        recyclerView.setSelection(themeResId);
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled; key-up events and all other keys return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // In the item list, UP moves the cursor one row and wraps from the first row
                    // to the last.
                    if (activeGroupIndex == 0) {
                        if (channelIndex > 0) {
                            // notifyItemChanged gets the old index before the decrement, so the
                            // old row loses its highlight before the list scrolls.
                            itemAdapter.notifyItemChanged(channelIndex--);
                            itemView.smoothScrollToItem(channelIndex);
                        } else {
                            itemAdapter.notifyItemChanged(0);
                            // Wrap example: with six rows, UP on row 0 jumps to row 5.
                            channelIndex = itemAdapter.getItemCount() - 1;
                            itemView.jumpToItem(channelIndex);
                        }
                        itemAdapter.notifyItemChanged(channelIndex);
                        // re-select the current position and refresh the old and new rows
                        RecyclerView.Adapter<?> adapter = itemAdapter;
                        int position = channelIndex;
                        int oldPosition = channelIndex;
                        channelIndex = position;
                        if (oldPosition != -1) {
                            adapter.notifyItemChanged(oldPosition);
                        }
                        if (channelIndex != -1) {
                            adapter.notifyItemChanged(channelIndex);
                        }

                        // Item moves restart the timer here. Group moves reach it through
                        // selectGroup, which restarts it only when a channel is current.
                        scheduleAutoHide();
                    } else if (activeGroupIndex == 1) {
                        // In the group list, UP wraps the same way, and selectGroup loads the new
                        // group's items at once: with ten groups, UP on 0 goes to 9.
                        if (channelGroupIndex > 0) {
                            groupAdapter.notifyItemChanged(channelGroupIndex--);
                            groupView.smoothScrollToItem(channelGroupIndex);
                        } else {
                            groupAdapter.notifyItemChanged(0);
                            channelGroupIndex = groupAdapter.getItemCount() - 1;
                            groupView.jumpToItem(channelGroupIndex);
                        }
                        groupAdapter.notifyItemChanged(channelGroupIndex);
                        selectGroup(channelGroupIndex);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (activeGroupIndex == 0) {
                        // DOWN mirrors UP: with six rows, DOWN on row 5 wraps to row 0.
                        if (channelIndex < itemAdapter.getItemCount() - 1) {
                            itemAdapter.notifyItemChanged(channelIndex++);
                            itemView.smoothScrollToItem(channelIndex);
                        } else {
                            itemAdapter.notifyItemChanged(itemAdapter.getItemCount() - 1);
                            channelIndex = 0;
                            itemView.jumpToItem(channelIndex);
                        }
                        itemAdapter.notifyItemChanged(channelIndex);
                        // re-select the current position and refresh the old and new rows
                        RecyclerView.Adapter<?> adapter = itemAdapter;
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
                        // Groups wrap from the last to the first, and the item list follows
                        // through selectGroup.
                        if (channelGroupIndex < groupAdapter.getItemCount() - 1) {
                            groupAdapter.notifyItemChanged(channelGroupIndex++);
                            groupView.smoothScrollToItem(channelGroupIndex);
                        } else {
                            groupAdapter.notifyItemChanged(groupAdapter.getItemCount() - 1);
                            channelGroupIndex = 0;
                            groupView.jumpToItem(channelGroupIndex);
                        }
                        groupAdapter.notifyItemChanged(channelGroupIndex);
                        selectGroup(channelGroupIndex);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (activeGroupIndex == 1) {
                        // LEFT switches from the group list to the item list, and both highlighted
                        // rows are redrawn to show which list is active. The key is consumed even
                        // when nothing changes.
                        activeGroupIndex--;
                        groupAdapter.notifyItemChanged(channelGroupIndex);
                        itemAdapter.notifyItemChanged(channelIndex);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // RIGHT switches back from the items to the groups, and both rows are redrawn.
                    if (activeGroupIndex == 0) {
                        activeGroupIndex++;
                        groupAdapter.notifyItemChanged(channelGroupIndex);
                        itemAdapter.notifyItemChanged(channelIndex);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // OK applies a row only in the item list; in the group list it is consumed
                    // with no effect.
                    if (activeGroupIndex == 0) {
                        onSettingItemSelected(channelIndex);
                    }
                    return true;
            }
        }
        // Other keys, BACK among them, are not consumed here.
        return false;
    }
}
