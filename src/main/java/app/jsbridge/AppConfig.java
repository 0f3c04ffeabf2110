package app.jsbridge;

import app.live.dialog.ChannelIndexListener;
import app.data.service.LivePlayerSettingAdapter;
import app.data.service.OptionClickListener;
import app.data.service.LiveModeAdapter;
import app.data.service.UrlEditAdapter;
import app.data.service.UrlEditDialogAdapter;
import app.live.dialog.LiveSettingDialog;
import app.live.dialog.SettingSaver;
import app.live.dialog.ThemeItemListener;
import app.live.tasks.LiveViewBridge;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;

/**
 * The app's settings over Hawk. A getter reads the key that the code setting it writes, built with
 * the same decoder call on the same table, or the KEY_ constant that the option pickers and the
 * interface settings write; a KEY_ getter that nothing sets returns its default. The public Integer
 * and Boolean fields are the defaults that callers pass to Hawk.get themselves.
 */
public final class AppConfig {
    /**
     * The instance is created on the first getInstance call. refresh replaces it, and callers
     * holding the old instance keep its field values.
     */
    private static AppConfig instance;

    /**
     * The KEY_ constants are the stored key names themselves. Renaming one makes values already
     * saved under the old name read as the default.
     */
    public static final String KEY_SCREEN_MODE = "live_screen_mode";
    public static final String KEY_PLAYER_THEME = "live_player_theme";
    public static final String KEY_BACKGROUND_THEME = "live_background_theme";
    public static final String KEY_TOAST_BACKGROUND = "live_toast_background";
    public static final String KEY_LIST_WIDTH = "live_list_width";
    public static final String KEY_GROUP_DISPLAY = "live_group_display";
    public static final String KEY_SHORTCUTS_MENU = "live_shortcuts_menu";
    public static final String KEY_EPG_DISPLAY = "live_epg_display";
    public static final String KEY_CHANNEL_ONLY = "live_channel_only";
    public static final String KEY_WIDE_LIST = "live_wide_list";
    public static final String KEY_EXTRA_WIDE_LIST = "live_extra_wide_list";
    public static final String KEY_SHOW_GROUP_ICON = "live_show_group_icon";
    public static final String KEY_EPG_PANEL = "live_epg_panel";
    public static final String KEY_TEXT_MODE = "live_text_mode";
    public static final String KEY_TIME_SHIFT = "live_time_shift";
    public static final String KEY_CHANNEL_REVERSE = "live_channel_reverse";

    // Defaults of the option pickers, by the picker type of LivePlayerSettingAdapter.
    public Integer pickerDefault0 = 0;
    public Integer pickerDefault1 = 0;
    public Integer pickerDefault4 = 0;
    /**
     * pickerDefault6 is the only picker default that is not 0.
     */
    public Integer pickerDefault6 = 1;
    public Integer pickerDefault9 = 0;
    public Integer channelGroupDrawable = 0;
    public Integer pickerDefault12 = 0;
    // Player scale and render type, the defaults of the Kotlin player setup.
    public Integer defaultPlayerScale = 0;
    public Integer renderType = 0;
    // Interface settings: text size, bottom panel width, text and background colour. Text colour
    // theme 1 keeps the marked rows apart from the white ones until another is picked.
    public Integer epgSize = 0;
    public Integer bottomWidth = 0;
    public Integer textSizeOffset = 0;
    public Integer textTheme = 1;
    public Integer backgroundIndex = 0;

    // Defaults of the settings popup's toggles that are read with Hawk.get(key, default).
    public Boolean showPlayerDialogState = false;
    public Boolean activeState = false;
    public Boolean rightState = false;
    public Boolean decodeState = false;
    public Boolean toastState = false;
    public Boolean currentState = false;
    public Boolean liveState = false;
    public Boolean autoState = false;
    public Boolean hideState = false;
    public Boolean channelState = false;
    public Boolean skipGroupPasswordDefault = false;
    public Boolean sourceLoopDefault = false;
    public Boolean briefFormat = false;

    // Delay in ms before the start screen hands over after its fallback timer fired.
    public long handOverDelay = 0L;
    // Address of the update description; it points at this machine.
    public String updateUrl = "http://" + app.config.APIConst.ROOT_API_URL + "/update.json";

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public boolean containsKey(String key) {
        // This is true once any value was put under the key, so it tells an explicitly saved
        // default apart from an unset key.
        return Hawk.contains(key);
    }

    public <T> void saveToHawk(String key, T value) {
        Hawk.put(key, value);
    }

    // The live address the live source is loaded from, picked in the live address list (row 8/2,
    // UrlEditDialogAdapter writes it).
    public static AddressItem getCurrentAddress() {
        // The default is a new AddressItem, so callers never get null. Its name and URL can still
        // be null, as LiveSourceLoadTask checks.
        return Hawk.get(ObjectCasts.decode(UrlEditDialogAdapter.ENCODED_STRINGS, 2, 6, 3122), new AddressItem());
    }

    // The EPG address (row 5/2: UrlEditAdapter and LiveAddressClickHandler write it).
    public static AddressItem getLiveAddress() {
        // Like getCurrentAddress, this never returns null while the key is unset.
        return Hawk.get(ObjectCasts.decode(UrlEditAdapter.STRING_DATA, 2, 5, 1335), new AddressItem());
    }

    // Live source mode: 2 refreshes the remote address once a day (LiveModeAdapter writes it).
    public int getLiveMode() {
        return Hawk.get(ObjectCasts.decode(LiveModeAdapter.stringTable2, 0, 7, 1798), 0);
    }

    // Entry picked in the live mode's sub-list, -1 when none (OptionClickListener writes it).
    public int getLiveIndex() {
        // -1 means no entry is picked, so callers must check it before using it as an index.
        return Hawk.get(LiveViewHelper.decodeXor(OptionClickListener.stringTable, 0, 5, 584), -1);
    }

    // Global player type of the settings popup's player menu.
    public int getPlayerType() {
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 1049, 4, 529), 0);
    }

    // Row of the popup's single-choice group 3.
    public int detailIndex() {
        return Hawk.get(LiveViewHelper.decodeXor(LiveSettingDialog.encryptedData, 1030, 4, 366), 0);
    }

    // Picker type 2, the EPG cache: row 0 switches it off (LivePlayerSettingAdapter writes it).
    public int getEpgCacheMode() {
        return Hawk.get(CastHelper.decodeChars(LivePlayerSettingAdapter.encodedStrings, 61, 7, 401), 0);
    }

    // Picker type 3, the progress mode (SettingSaver writes it).
    public int getProgressMode() {
        return Hawk.get(ObjectCasts.decode(SettingSaver.STRING_DATA, 0, 5, 3104), 0);
    }

    // Picker type 4 (ChannelIndexListener writes it).
    public int getSettingValue() {
        // The unset value comes from pickerDefault4, which is unboxed to int, so that field must
        // not be null.
        return Hawk.get(ObjectCasts.decode(ChannelIndexListener.encryptedData, 0, 4, 1345), pickerDefault4);
    }

    // Picker type 5.
    public int getCurrentIndex() {
        return Hawk.get(KEY_TOAST_BACKGROUND, 0);
    }

    // Picker type 7, the screen mode: 2 keeps the system bars over the popups.
    public int getScreenMode() {
        return Hawk.get(KEY_SCREEN_MODE, 0);
    }

    // Picker type 8.
    public int getPlayerThemeIndex() {
        return Hawk.get(KEY_PLAYER_THEME, 0);
    }

    // Picker type 10.
    public int getBackgroundThemeIndex() {
        return Hawk.get(KEY_BACKGROUND_THEME, 0);
    }

    // Picker type 11 (ThemeItemListener writes it). (The render type that the player setup reads
    // is picker type 9's key, LivePlayerSettingAdapter's own.)
    public int getRenderMode() {
        return Hawk.get(LiveViewBridge.decodeShorts(ThemeItemListener.hawkKeyData, 0, 5, 2221), 0);
    }

    // The scale of the popup's scale group, which the player setup applies to every channel.
    public int getPlayerScale() {
        // The unset value follows defaultPlayerScale, so changing that field changes what every
        // channel gets until a scale is saved.
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 1135, 4, 1111), defaultPlayerScale);
    }

    // Text size offset of the interface settings.
    public int getFontSize() {
        // The unset value is epgSize, not textSizeOffset.
        return Hawk.get(DynamicCastHelpers.decodeShorts(LiveSettingDialog.encryptedData, 1363, 4, 3228), epgSize);
    }

    // Text colour theme of the interface settings (SettingChangeListener writes it).
    public int getTextTheme() {
        // The unset value is textTheme, which is 1.
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 1374, 4, 1588), textTheme);
    }

    public int getListWidth() {
        return Hawk.get(KEY_LIST_WIDTH, 0);
    }

    // 2 keeps the group column when a large group has only one group.
    public int getGroupDisplayMode() {
        return Hawk.get(KEY_GROUP_DISPLAY, 0);
    }

    // 0 shows the guide beside the channels, 1 the expanded guide.
    public int getEpgDisplayMode() {
        return Hawk.get(KEY_EPG_DISPLAY, 0);
    }

    public boolean isShortcutsMenuEnabled() {
        // This reads true until the menu is switched off and saved.
        return Hawk.get(KEY_SHORTCUTS_MENU, true);
    }

    public boolean isChannelOnlyMode() {
        return Hawk.get(KEY_CHANNEL_ONLY, false);
    }

    public boolean useWideChannelList() {
        return Hawk.get(KEY_WIDE_LIST, false);
    }

    public boolean useExtraWideChannelList() {
        return Hawk.get(KEY_EXTRA_WIDE_LIST, false);
    }

    // Row 7/13: the channel rows leave out the channel number.
    public boolean isHideChannelNum() {
        // The unset value follows channelState.
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 881, 6, 3019), channelState);
    }

    public boolean isShowGroupIcon() {
        return Hawk.get(KEY_SHOW_GROUP_ICON, false);
    }

    // The bottom panel shows the programme guide.
    public boolean isEpgEnabled() {
        // The guide panel reads as on until switched off.
        return Hawk.get(KEY_EPG_PANEL, true);
    }

    public boolean isTextMode() {
        return Hawk.get(KEY_TEXT_MODE, false);
    }

    public boolean isTimeShiftEnabled() {
        // Time shift reads as on until switched off.
        return Hawk.get(KEY_TIME_SHIFT, true);
    }

    // Up and down keys swap their channel direction.
    public boolean isChannelReverse() {
        return Hawk.get(KEY_CHANNEL_REVERSE, false);
    }

    // Row 6/0, read where the channel list loads its saved large group, group and channel.
    public boolean isSelectionSaved() {
        return Hawk.get(LiveViewHelper.decodeXor(LiveSettingDialog.encryptedData, 1006, 4, 2441), false);
    }

    // The settings popup's toggles of groups 6 and 7, by row, read under the keys the popup writes.

    public boolean getChannelFlag() {
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 998, 4, 1609), false);
    }

    public boolean isPlayerThemeEnabled() {
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 994, 4, 1570), false);
    }

    public boolean isThemeGridEnabled() {
        return Hawk.get(DynamicCastHelpers.decodeShorts(LiveSettingDialog.encryptedData, 989, 5, 1513), false);
    }

    // Row 6/5 hides large group 0, which holds the favourites and every group.
    public boolean isPlayerDialogEnabled() {
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 981, 4, 2472), false);
    }

    public boolean isOptionsEnabled() {
        return Hawk.get(LiveViewHelper.decodeXor(LiveSettingDialog.encryptedData, 977, 4, 886), false);
    }

    public boolean showPlayerState() {
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 973, 4, 1845), false);
    }

    public boolean showSavedState() {
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 965, 4, 913), false);
    }

    // Row 7/0: the player menu's choice is kept per channel.
    public boolean isPerChannelPlayerEnabled() {
        return Hawk.get(DynamicCastHelpers.decodeShorts(LiveSettingDialog.encryptedData, 961, 4, 1573), false);
    }

    public boolean showInterfaceState() {
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 957, 4, 2212), false);
    }

    public boolean showSettingState() {
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 953, 4, 2741), false);
    }

    public boolean currentChannelState() {
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 933, 4, 394), false);
    }

    public boolean isLeftThemeEnabled() {
        return Hawk.get(ObjectCasts.decode(LiveSettingDialog.encryptedData, 891, 4, 2065), false);
    }

    // Members that only the gated forwarders (ObjectCasts, ObjectCastUtil, LiveCasts, LiveViewBridge,
    // LiveViewHelper, DynamicCastHelpers, CastHelper) name.
    public static String key;
    /**
     * These three are static, so refresh does not reset them and every instance shares them.
     */
    public static String name;
    public static String value;
    public boolean socketEnabled;
    public String label;
    public String itemIndex;
    public boolean recycleEnabled;
    public int epgStartSeconds;
    public String themeColors;
    public String epgElapsedMillis;
    public String progressColor;
    public String titleColor;
    public String splashImageUrl;
    public String title;
    public boolean active;
    public boolean hideLoading;
    public boolean currentChannel;
    public int themeIndex;
    public int readyState;

    public int peer() {
        // Nothing in this class sets readyState, so this stays 0 unless another class writes the
        // field.
        return readyState;
    }

    public int getCount() {
        return themeIndex;
    }

    public int channelGroupDrawable() {
        // The Integer field is unboxed here, so it must not be null.
        return channelGroupDrawable;
    }

    public boolean isEnabled() {
        return hideLoading;
    }

    public boolean isActive() {
        return active;
    }

    public boolean checkChannelItem() {
        return currentChannel;
    }

    public boolean isConfigured() {
        // Every getter here reads Hawk, so this shows whether those reads can be made yet.
        return Hawk.isBuilt();
    }

    public void refresh() {
        // Instance fields go back to their declared defaults. Stored Hawk values and the static
        // fields stay as they are.
        instance = new AppConfig();
    }
}
