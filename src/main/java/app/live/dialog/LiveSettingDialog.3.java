package app.live.dialog;

import app.live.tasks.FlagHolderB;
import app.live.tasks.FlagHolderA;

import app.data.service.FlagHolderC;
import app.data.service.Formatter;
import app.data.service.GroupAdapter;
import app.data.service.ItemAdapter;

import app.event.ErrorCode;
import app.jsbridge.AppCacheHolder;
import app.jsbridge.AppConfig;
import app.jsbridge.FlagChecks;
import app.jsbridge.ToastHelper;
import app.live.channel.ChannelGroupHelper;
import app.live.store.LiveSettingStore;
import app.crypto.MiscUtilsKt;
import app.player.ErrorReporter;
import app.player.PlayerSettings;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.LargeLiveGroup;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.bean.LiveSettingItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Key listener for the live settings menu. onSettingItemSelected routes a click by the menu index
 * in channelGroupIndex and the clicked row position.
 */
public final class LiveSettingDialog implements View.OnKeyListener {

    public static int activeGroupIndex = 1;
    public static int channelGroupIndex;
    public final LivePlayActivity activity;
    public final View rootView;
    public final CustomRecyclerView channelRecycler;
    public final CustomRecyclerView channelRecycler2;
    public final LinearLayout groupPanel;
    public final LinearLayout itemPanel;
    public final LinearLayout groupPanelHeightHolder;
    public final LinearLayout detailPanel;
    public final Handler handler = new Handler();
    public final GroupAdapter groupAdapter;
    public final ItemAdapter channelCache;

    public LiveDecodeSetting channelController;
    public LiveThemeDialog playerController;
    public BackgroundDialog backgroundDialog;
    public GridThemeDialog epgSettings;
    public BufferSettings keyController;
    public ScaleSettings interfaceDialog;
    public RecyclerPopup channelAdapter;
    public TextView measureView;
    public final PopupWindow popupWindow;

    // Handles a click on an item of the settings menu that is currently shown.
    public final void onSettingItemSelected(int position) {

        // The menu is chosen by the static channelGroupIndex, not by the caller. Values 0 to 9 are
        // handled; any other value only reaches showInterfaceDialog at the end.
        int selectedMenu = channelGroupIndex;

        // Menus 0 to 3 are single-choice lists, so the clicked row is marked before acting, even
        // if the action below then breaks out early. Menus 4 and up mark their row themselves
        // afterwards with the new toggled state.
        if (selectedMenu < 4) {
            channelCache.showItem(position, true, true);
        }

        LivePlayActivity activity = this.activity;

        switch (selectedMenu) {

            case 0: {
                LiveChannelItem currentChannel = LivePlayActivity.holder.currentChannel;
                // With no current channel, nothing changes beyond the row mark set above.
                if (currentChannel == null) break;
                currentChannel.setSourceIndex(position);

                int group_index = ChannelGroupDialog.currentGroupId;
                int channel_group_index_0 = ChannelGroupDialog.groupIndex;
                int channel_group_index_1 = ChannelGroupDialog.channelIndex;

                activity.showTrackInfo(group_index, channel_group_index_0, channel_group_index_1, true, false);

                break;
            }

            case 1: {

                if (LivePlayActivity.holder.currentChannel == null) break;

                BaseVideoView player = activity.playerView;
                LiveChannelGroup group = ChannelGroupHelper.getInstance().readGroup(ChannelGroupDialog.currentGroupId, ChannelGroupDialog.groupIndex);

                AppConfig.getInstance();
                // The picked position is stored before the group override, so the stored value is
                // always the row, not the scale actually applied.
                Hawk.put(ObjectCasts.decode(encryptedData, 1135, 4, 1111), position);

                // A group scale of -1 means the group has no fixed scale, so the picked position
                // is used. For example, a group scale of 2 with row 0 picked plays at scale 2 but
                // stores 0.
                int scaleType = group.getGroupPlayerScale();

                if (scaleType == -1) {
                    scaleType = position;
                }

                player.setScreenScaleType(scaleType);
                PlayerSettings.currentScale = scaleType;

                SimpleWebView channelWebView = activity.channelWebView;

                if (channelWebView != null) {
                    // The web view always gets the row position, never the group override.
                    channelWebView.setscale(position);
                }

                break;
            }

            case 2: {

                if (LivePlayActivity.holder.currentChannel == null) break;
                // The player is reset before reconfiguring and is always started again at the end
                // of this case, even when a JSONException is caught.
                activity.playerView.resetPlayer();

                LiveChannelItem currentChannel = LivePlayActivity.holder.currentChannel;
                VideoView videoView = activity.playerView;

                String sourceUrl = currentChannel.getUrl();
                LiveChannelGroup liveGroup = ChannelGroupHelper.getInstance().readGroup(ChannelGroupDialog.currentGroupId, ChannelGroupDialog.groupIndex);
                PlayerSettings settings = activity.playerSettings;
                String cacheKey = ObjectCasts.decode(encryptedData, 1034, 13, 2318);

                try {
                    AppConfig.getInstance();
                    // The cache map is reloaded from Hawk on every click, with an empty map if
                    // nothing is stored. The put or clear below therefore works on the stored
                    // state.
                    PlayerSettings.playerCache = Hawk.get(cacheKey, new HashMap());

                    boolean perChannelScale = AppConfig.getInstance().isFocusedPopupEnabled();

                    // The source JSON is created on first use so the per-channel put below has an
                    // object to write into.
                    if (settings.source == null) {
                        settings.source = new JSONObject();
                    }

                    // In per-channel mode the choice goes into this channel's JSON and is cached
                    // under its URL. Otherwise a single global value is stored and the whole
                    // per-URL cache is cleared, so older per-channel choices no longer apply.
                    if (perChannelScale) {
                        ((JSONObject) settings.source).put(ObjectCasts.decode(encryptedData, 1047, 2, 2109), position);
                        PlayerSettings.playerCache.put(sourceUrl, (JSONObject) settings.source);
                    } else {
                        AppConfig.getInstance();
                        Hawk.put(ObjectCasts.decode(encryptedData, 1049, 4, 529), position);
                        PlayerSettings.playerCache.clear();
                    }

                    AppConfig.getInstance();
                    // The cache is written back in both branches, which is what persists the
                    // clear.
                    Hawk.put(cacheKey, PlayerSettings.playerCache);
                    MiscUtilsKt.applyPlayerConfig(videoView, (JSONObject) settings.source, sourceUrl, liveGroup, perChannelScale);

                } catch (JSONException e) {
                    // Only the JSON put can throw here. The error is logged and code 19 is posted,
                    // and playback still restarts below.
                    e.printStackTrace();
                    String errorMessage = ObjectCasts.decode(encryptedData, 1053, 5, 3230) + e.getMessage();
                    Log.i(LiveViewHelper.decodeXor(encryptedData, 1058, 16, 1371), errorMessage);
                    ErrorReporter.getInstance().post(new ErrorCode(19));
                }

                activity.playerView.start();
                AppConfig.getInstance();
                // These five stored keys are deleted on every click in this menu, after the player
                // restarts.
                Hawk.delete(ObjectCasts.decode(encryptedData, 1074, 13, 1364));
                AppConfig.getInstance();
                Hawk.delete(ObjectCasts.decode(encryptedData, 1087, 13, 2719));
                AppConfig.getInstance();
                Hawk.delete(ObjectCasts.decode(encryptedData, 1100, 11, 2636));
                AppConfig.getInstance();
                Hawk.delete(ObjectCasts.decode(encryptedData, 1111, 9, 915));
                AppConfig.getInstance();
                Hawk.delete(ObjectCasts.decode(encryptedData, 1120, 15, 2300));
                LivePlayActivity.loadingView.setVisibility(View.GONE);

                break;
            }

            case 3:
                AppConfig.getInstance();
                Hawk.put(LiveViewHelper.decodeXor(encryptedData, 1030, 4, 366), position);
                break;

            case 4: {

                boolean itemSelected = ((LiveSettingItem) ItemAdapter.settingItems.get(position)).isItemSelected();
                ArrayList groupList = activity.groupList;

                // Positions beyond the group list return early and skip showInterfaceDialog at the
                // end.
                if (position >= groupList.size()) {
                    return;
                }

                LiveChannelGroup channelGroup = (LiveChannelGroup) groupList.get(position);

                // The toast suffix depends on the row state before the toggle.
                if (itemSelected) {
                    ToastHelper.showToast(0, ((LiveChannelGroup) groupList.get(position)).getGroupName() + ObjectCasts.decode(encryptedData, 1010, 3, 1161));
                } else {
                    ToastHelper.showToast(0, ((LiveChannelGroup) groupList.get(position)).getGroupName() + ObjectCasts.decode(encryptedData, 1013, 3, 428));
                }

                // A selected row means the group is removed, so the new flag is the inverse of the
                // current mark and the row is redrawn with it below.
                boolean removed = !itemSelected;

                // The key is prefix + large group index + separator + group index + separator +
                // group name. For example, large group 0, group 3 named News gives prefix0,
                // separator, 3, separator, News. A group that moves or is renamed gets a new key,
                // and its stored flag no longer matches.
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
                // The flag is stored, set on the group object, and the groups are refreshed so the
                // change takes effect at once.
                Hawk.put(hawkKey4, removed);
                channelGroup.setIsRemove(removed);

                channelCache.showItem(position, removed, false);
                activity.refreshGroups(true);

                break;
            }

            case 5:
                // Rows of menu 5 open dialogs; unknown rows do nothing.
                switch (position) {

                    case 0:
                        showFocusedPopup();
                        break;

                    case 1:
                        showSourceDialog();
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
                        showPlaybackDialog();
                        break;

                    default:
                        break;
                }

                break;

            case 6: {

                // Each case sets isSelected to the new value of its toggle. The default is false,
                // so an unknown row is drawn unmarked.
                boolean isSelected;

                switch (position) {

                    case 0:

                        isSelected = !AppConfig.getInstance().isSettingDialogEnabled();

                        AppConfig.getInstance();
                        Hawk.put(LiveViewHelper.decodeXor(encryptedData, 1006, 4, 2441), isSelected);
                        activity.reloadChannelList();

                        break;

                    case 1: {

                        Boolean showPlayerDialogState = AppConfig.getInstance().showPlayerDialogState;
                        String showPlayerDialogKey = LiveViewHelper.decodeXor(encryptedData, 1002, 4, 1271);

                        // The stored value is read with the AppConfig field as its default, so a
                        // key never written starts from the config value.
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
                        // flag is off. Turning the flag off prepends that group and turning it on
                        // removes index 0, so the two branches must stay paired.
                        boolean currentPlayerDialog = AppConfig.getInstance().isPlayerDialogEnabled();
                        isSelected = !currentPlayerDialog;

                        AppConfig.getInstance();
                        Hawk.put(ObjectCasts.decode(encryptedData, 981, 4, 2472), isSelected);

                        ArrayList largeGroups = ChannelGroupHelper.getInstance().groupList;

                        if (currentPlayerDialog) {

                            LargeLiveGroup largeLiveGroup = new LargeLiveGroup();
                            largeLiveGroup.setGroupName(ObjectCasts.decode(encryptedData, 985, 4, 1656));
                            largeLiveGroup.setLiveChannelGroupItems(ChannelGroupHelper.getInstance().lockedGroupItems);

                            largeGroups.add(0, largeLiveGroup);

                        } else {
                            largeGroups.remove(0);
                        }

                        ArrayList currentGroup = new ArrayList();
                        int unlockedIndex = ChannelGroupDialog.unlockedIndex;

                        // After a removal, unlockedIndex can be out of range. The channel list is
                        // then given an empty group list.
                        if (largeGroups.size() > unlockedIndex) {
                            LargeLiveGroup unlockedGroup = (LargeLiveGroup) largeGroups.get(unlockedIndex);

                            currentGroup = unlockedGroup.getLiveChannelGroups();
                        }
                        LivePlayActivity.holder.liveChannelList.setGroups(currentGroup);
                        LivePlayActivity.holder.largeGroupAdapter.setValue(largeGroups);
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

                        activity.refreshPlayer();
                        break;
                    }

                    case 9:
                        isSelected = !AppConfig.getInstance().showSavedState();

                        LiveSettingStore.setLiveSetting(ObjectCasts.decode(encryptedData, 965, 4, 913), isSelected);
                        break;

                    default:
                        isSelected = false;
                        break;
                }

                // The row is redrawn with the new state, not with the state it had before the
                // click.
                channelCache.showItem(position, isSelected, false);
                break;
            }

            case 7: {

                boolean isSelected;

                switch (position) {

                    case 0:

                        isSelected = !AppConfig.getInstance().isFocusedPopupEnabled();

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
                        String liveStateKey = ObjectCasts.decode(encryptedData, 929, 4, 2870);

                        boolean wasEnabled = ((Boolean) Hawk.get(liveStateKey, liveState)).booleanValue();
                        isSelected = !wasEnabled;
                        LiveSettingStore.setLiveSetting(liveStateKey, isSelected);

                        // The shared cache is cleared only when this setting is turned off.
                        if (wasEnabled) {
                            AppCacheHolder.cache.clear();
                        }

                        break;
                    }

                    case 9: {
                        AppConfig.getInstance();
                        String mainCodeKey = ObjectCasts.decode(encryptedData, 910, 4, 2848);
                        // Unlike its neighbours, this key defaults to false rather than to an
                        // AppConfig field.
                        boolean wasEnabled = ((Boolean) Hawk.get(mainCodeKey, Boolean.FALSE)).booleanValue();
                        isSelected = !wasEnabled;

                        LiveSettingStore.setLiveSetting(mainCodeKey, isSelected);

                        // The hint toast is shown only when this setting is being turned on.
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

                        // The extra stored key is deleted only when this setting is turned off.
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
                        Hawk.put(channelStateKey, isSelected);

                        // Groups are rebuilt before the list adapter refreshes. channelAdapter
                        // must already be set when this row is clicked.
                        activity.refreshGroups(true);
                        channelAdapter.listAdapter.refresh();
                        break;
                    }

                    default:
                        isSelected = false;
                        break;
                }

                // The row is redrawn with the new state, not with the state it had before the
                // click.
                channelCache.showItem(position, isSelected, false);
                break;
            }

            case 8:

                // Rows of menu 8 open dialogs; unknown rows do nothing.
                switch (position) {

                    case 0:
                        showThemeDialog();
                        break;

                    case 1:
                        new TrackSelectDialog(activity, activity.playerView);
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
                        showVideoInfoDialog();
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
                        showDivRightDialog();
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
                        showAspectDialog();
                        break;

                    default:
                        break;
                }

                break;

            case 9:

                // Rows of menu 9 open dialogs; unknown rows do nothing.
                switch (position) {

                    case 0:
                        new PlayMessageDialog(activity).show();
                        break;

                    case 1:
                        showSystemInfoDialog();
                        break;

                    case 2:
                        showExitDialog();
                        break;

                    default:
                        break;
                }

                break;

            default:
                break;
        }

        // Reached on every path except the early return for an out-of-range group in menu 4.
        showInterfaceDialog();
    }
}
