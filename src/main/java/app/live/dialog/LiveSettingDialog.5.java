package app.live.dialog;

import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.data.service.FlagHolderC;
import app.data.service.Formatter;
import app.data.service.ColorOwnerAdapter;
import app.data.service.LivePlayerSettingAdapter;
import app.data.service.BackgroundAdapter;

import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;
import app.jsbridge.ColorSwatches;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomLayoutManager;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import widget.SelectableAdapter;
import app.live.SpacingDecoration;

/**
 * Builds the live player's settings dialogs and keeps the group indices in statics, so they are
 * shared by every instance.
 */
public final class LiveSettingDialog implements View.OnKeyListener {
    public final LivePlayActivity activity;
    public UrlEditDialog epgSettings;
    public static int channelGroupIndex;
    public static int activeGroupIndex = 1;
    public LiveDecodeSetting channelController;
    public LiveThemeDialog playerController;
    public SettingDialog interfaceDialog;
    public LiveEditDialog backgroundDialog;

    /**
     * Opens a grid of four theme entries and restores the highlight to the index held by
     * AppConfig.
     */
    public final void showPlayerThemeDialog() {
        final ThemeDialog themecontroller = new ThemeDialog(activity);
        themecontroller.setContentView(R.layout.dialog_theme);
        themecontroller.setCanceledOnTouchOutside(true);
        final CustomRecyclerView GridView = themecontroller.findViewById(R.id.theme_GridView);
        themecontroller.activity = GridView;
        
        // Add spacing between grid items
        GridView.addItemDecoration(new SpacingDecoration());
        
        List<String> themes = Arrays.asList(ObjectCasts.decode(encryptedData, 1337, 4, 3027), LiveViewBridge.decodeShorts(encryptedData, 1341, 4, 2031), LiveViewBridge.decodeShorts(encryptedData, 1323, 7, 2362), ObjectCasts.decode(encryptedData, 1330, 7, 2295));
        ArrayList<String> items = new ArrayList<>(themes);
        LivePlayerSettingAdapter themeAdapter = new LivePlayerSettingAdapter(items, activity, 5);
        themecontroller.spanCount = themeAdapter;
        GridView.setAdapter(themeAdapter);
        // The same listener type is registered twice. Mode 0 handles adapter selection and mode 1
        // handles grid item events.
        themeAdapter.setOnSelectListener(new ThemeItemListener(themecontroller, 0));
        GridView.setOnItemListener(new ThemeItemListener(themecontroller, 1));
        themecontroller.show();
        // Scroll and selection are applied after show(), using AppConfig's current index.
        int themeIndex = AppConfig.getInstance().getCurrentIndex();
        GridView.scrollToItem(themeIndex);
        GridView.setSelection(themeIndex);
    }

    public final void showThemeSelector() {
        // Initialize EPG settings dialog if needed
        if (epgSettings == null) {
            // Created once and reused, so its fields and list survive between openings of this
            // dialog.
            epgSettings = new UrlEditDialog(activity);
        }
        epgSettings.show();
        UrlEditDialog dialog = epgSettings;
        // The two text fields are cleared only when mode is not 3. In mode 3, the previous input
        // is left as it was.
        if (dialog.backgroundDialog.mode != 3) {
            dialog.activity.setText("");
            dialog.spanCount.setText("");
        }
        CustomRecyclerView grid = dialog.selectedGrid;
        if (grid != null) {
            final List<String> addresses = dialog.addresses;
            if (!addresses.isEmpty()) {
                String currentTheme = AppConfig.getInstance().getSelectedTheme();
                int scrollToIndex = addresses.indexOf(currentTheme);
                grid.scrollToItem(scrollToIndex);
                grid.setSelection(scrollToIndex);
            }
        }
    }

    /**
     * Opens the two-entry background theme grid, preselecting the stored choice.
     */
    public final void showBackgroundThemeDialog() {
        final LivePlayActivity context = activity;
        final BackgroundThemeDialog themeDialog = new BackgroundThemeDialog(context);
        
        // Configure theme dialog
        themeDialog.setContentView(R.layout.dialog_theme);
        themeDialog.setCanceledOnTouchOutside(true);
        
        // Setup grid view with spacing
        final CustomRecyclerView recyclerView = themeDialog.findViewById(R.id.theme_GridView);
        themeDialog.activity = recyclerView;
        recyclerView.addItemDecoration(new SpacingDecoration());
        
        final String[] colorThemes = {CastHelper.decodeChars(encryptedData, 1345, 6, 721), CastHelper.decodeChars(encryptedData, 1351, 6, 518)};
        final ArrayList<String> themeList = new ArrayList<>(Arrays.asList(colorThemes));
        final SelectableAdapter adapter = new LivePlayerSettingAdapter(themeList, context, 6);
        recyclerView.setAdapter(adapter);
        
        // Click listener for theme selection
        adapter.setOnSelectListener(new SnapshotSupplier(adapter, 2));
        
        // Item events and selection both go through the same adapter instance, so they act on one
        // list.
        recyclerView.setOnItemListener(new ChannelItemAdapter(2, themeDialog, adapter));
        
        themeDialog.show();
        
        // Restore previous theme selection
        Integer savedTheme = AppConfig.getInstance().backgroundTheme;
        // Hawk returns the stored value under this key, or the AppConfig background theme when
        // nothing is stored yet.
        int hawkValue = Hawk.get(ObjectCasts.decode(encryptedData, 1357, 6, 2305), savedTheme);
        recyclerView.scrollToItem(hawkValue);
        recyclerView.setSelection(hawkValue);
    }

    /**
     * Builds the interface settings dialog: two colour grids and three offset sliders, all
     * initialised from stored values before the listeners are attached.
     */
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
        // A horizontal layout manager, since orientation 0 is horizontal and the layout is not
        // reversed.
        settingDialog.textThemeGrid.setLayoutManager(new CustomLayoutManager(context, 0, false));
        
        settingDialog.textThemeAdapter = new ColorOwnerAdapter(context, ColorSwatches.TEXT_THEMES);
        
        settingDialog.textThemeGrid.setAdapter(settingDialog.textThemeAdapter);
        settingDialog.textThemeAdapter.setOnSelectListener(new SettingChangeListener(settingDialog));
        
        // Setup background color grid
        settingDialog.backgroundThemeGrid = settingDialog.findViewById(R.id.backgroundTheme_GridView);
        settingDialog.backgroundThemeGrid.setLayoutManager(new CustomLayoutManager(context, 0, false));
        
        settingDialog.backgroundThemeAdapter = new BackgroundAdapter(ColorSwatches.BACKGROUND_THEMES);
        
        settingDialog.backgroundThemeGrid.setAdapter(settingDialog.backgroundThemeAdapter);
        settingDialog.backgroundThemeAdapter.setOnSelectListener(new SettingChangeListener(settingDialog));
        // Setup sliders with saved values
        // Text size slider
        settingDialog.seekBar.setMin(-12f);
        settingDialog.seekBar.setMax(12f);
        Integer epgSize = AppConfig.getInstance().epgSize;
        // Same fallback pattern: a stored text size wins over the AppConfig default.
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
        int bottomWidthValue = Hawk.get(ObjectCasts.decode(encryptedData, 1367, 7, 2507), bottomWidth);
        settingDialog.bottomSeekBar.setProgress(bottomWidthValue);
        settingDialog.bottomWidthTick.setText("" + bottomWidthValue);
        
        // Listeners are attached only after every setProgress call above. That way the initial
        // values loaded from storage do not reach the dialog's change handler.
        settingDialog.seekBar.setOnSeekChangeListener(settingDialog);
        settingDialog.listSeekBar.setOnSeekChangeListener(settingDialog);
        settingDialog.bottomSeekBar.setOnSeekChangeListener(settingDialog);
        
        // Key navigation between groups
        settingsLayout.setOnKeyListener(settingDialog);
        
        settingDialog.show();
        
        // Initialize theme selections
        Integer currentTextTheme = AppConfig.getInstance().textTheme;
        int textThemeValue = Hawk.get(ObjectCasts.decode(encryptedData, 1374, 4, 1588), currentTextTheme);
        // Scrolls two items before the saved one so it appears with neighbours ahead of it,
        // clamped at 0. For example, 5 scrolls to 3 and 1 scrolls to 0.
        settingDialog.textThemeGrid.scrollToItem(Math.max(0, textThemeValue - 2));
        
        Integer currentBgTheme = AppConfig.getInstance().backgroundIndex;
        int bgThemeValue = Hawk.get(LiveCasts.xorDecode(encryptedData, 1378, 4, 1413), currentBgTheme);
        settingDialog.backgroundThemeGrid.scrollToItem(Math.max(0, bgThemeValue - 2));
        
        // The tabs start on group 0 only when activeGroupIndex is 0 or LiveStatus.sdkVersion is 4.
        // Otherwise the value is -1, and the same value is written to the shared static and passed
        // to scrollToPosition.
        int initialGroup = (activeGroupIndex != 0 && LiveStatus.sdkVersion != 4) ? -1 : 0;
        InterfaceSettingDialog.selectedIndex = initialGroup;
        settingDialog.scrollToPosition(initialGroup);
        
        // Store current values
        InterfaceSettingDialog.textSize = textThemeValue;
        InterfaceSettingDialog.listWidth = bgThemeValue;
    }
}
