package app.live.dialog;

import app.data.service.LivePlayerSettingAdapter;
import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;
import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;
import app.live.SpacingDecoration;
import app.live.TrackAdapter;
import app.live.tasks.LiveCasts;
import app.live.tasks.LiveViewBridge;
import app.server.IpAddressHelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

public final class LiveSettingDialog implements View.OnKeyListener {
    public ThemeOptionsDialog channelAdapter;
    public LiveThemeDialog backgroundDialog;
    public TextDialog keyController;
    /**
     * Static, so the group index is shared by every instance and outlives any one dialog.
     */
    public static int channelGroupIndex = 0;
    /**
     * Created with the enclosing object, so the Handler binds to the Looper of the thread that
     * builds this class.
     */
    public final Handler handler = new Handler();
    public final LivePlayActivity activity;
    public final PopupWindow popupWindow;
    public final LinearLayout groupPanelHeightHolder;
    public final LinearLayout itemPanel;
    public final LinearLayout detailPanel;

    /**
     * Builds a fresh theme dialog on every call; only the most recent one is kept in
     * channelAdapter.
     */
    public final void showThemeDialog() {
        LivePlayActivity activity = this.activity;
        ThemeOptionsDialog dialog = new ThemeOptionsDialog(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);

        CustomRecyclerView gridView = dialog.findViewById(R.id.theme_GridView);
        // Stored on the dialog before the listeners are attached so they can reach the grid
        // through the dialog.
        dialog.tvRecy2 = gridView;
        gridView.addItemDecoration(new SpacingDecoration());

        ArrayList<String> items = new ArrayList<>(Arrays.asList(
                DynamicCastHelpers.decodeShorts(encodedShorts, 1151, 2, 3029),
                ObjectCastUtil.decodeShorts(encodedShorts, 1153, 2, 2537),
                LiveViewBridge.decodeShorts(encodedShorts, 1155, 2, 340),
                DynamicCastHelpers.decodeShorts(encodedShorts, 1157, 3, 2051),
                ObjectCasts.decode(encodedShorts, 1160, 6, 618),
                CastHelper.decodeChars(encodedShorts, 1139, 7, 1683),
                LiveViewBridge.decodeShorts(encodedShorts, 1146, 5, 972)));
        TrackAdapter adapter = new LivePlayerSettingAdapter(items, activity, 1);
        gridView.setAdapter(adapter);
        adapter.setOnSelectListener(new SocketCallback(adapter, 0));
        gridView.setOnItemListener(new AnalyticsForwarder(0, dialog, adapter));

        this.channelAdapter = dialog;
        dialog.show();

        // The selection is restored after show(), from the stored value when one exists and from
        // the AppConfig default otherwise.
        ThemeOptionsDialog shownDialog = this.channelAdapter;
        Integer defaultIndex = AppConfig.getInstance().channelEpgTextDrawable;
        int intValue = Hawk.get(CastHelper.decodeChars(encodedShorts, 1166, 5, 2415), defaultIndex).intValue();

        CustomRecyclerView recyclerView = shownDialog.tvRecy2;
        // tvRecy2 is read back from the dialog field instead of the local, so this guard covers
        // the case where the field was cleared.
        if (recyclerView != null) {
            recyclerView.updateSelection(intValue);
            recyclerView.setSelection(intValue);
        }
    }

    /**
     * The live theme dialog is created once and reused on later calls.
     */
    public final void showLiveThemeDialog() {
        if (backgroundDialog == null) {
            backgroundDialog = new LiveThemeDialog(this.activity);
        }

        LiveThemeDialog dialog = backgroundDialog;
        dialog.show();

        // The dialog is cached, so text left over from an earlier showing is cleared unless the
        // holder's current index is 1.
        if (dialog.holder.currentIndex != 1) {
            dialog.currentIdText.setText("");
            dialog.ownerText.setText("");
        }

        CustomRecyclerView recyclerView = dialog.recyclerView;
        if (recyclerView != null) {
            ArrayList<?> items = dialog.items;
            // Selection is restored only when the list has items; an empty list leaves the
            // recycler view untouched.
            if (!items.isEmpty()) {
                AppConfig.getInstance();
                int indexOf = items.indexOf(AppConfig.getSelectedItem());
                recyclerView.updateSelection(indexOf);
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
        LivePlayerSettingAdapter playerSettingAdapter = new LivePlayerSettingAdapter(items, activity, 3);
        // The adapter is put on the dialog before the listeners are built, since SettingSaver
        // receives only the dialog.
        dialog.adapter = playerSettingAdapter;
        gridView.setAdapter(playerSettingAdapter);

        playerSettingAdapter.setOnSelectListener(new SettingSaver(dialog, 0));
        gridView.setOnItemListener(new SettingSaver(dialog, 1));

        dialog.show();

        // Unlike the other option dialogs, the starting selection comes from AppConfig alone, not
        // from stored Hawk settings.
        int channelIndex = AppConfig.getInstance().getChannelIndex();
        gridView.updateSelection(channelIndex);
        gridView.setSelection(channelIndex);
    }

    public final void showSettingOptionDialog() {
        LivePlayActivity activity = this.activity;
        SettingOptionDialog dialog = new SettingOptionDialog(activity);
        dialog.setContentView(R.layout.dialog_theme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.activity = activity;

        CustomRecyclerView gridView = dialog.findViewById(R.id.theme_GridView);
        gridView.addItemDecoration(new SpacingDecoration());

        ArrayList<String> items = new ArrayList<>(Arrays.asList(
                LiveCasts.xorDecode(encodedShorts, 1179, 9, 1813),
                ObjectCastUtil.decodeShorts(encodedShorts, 1188, 9, 859)));
        LivePlayerSettingAdapter settingAdapter = new LivePlayerSettingAdapter(items, activity, 4);
        // The adapter is put on the dialog before the listeners are built, since
        // ChannelIndexListener receives only the dialog.
        dialog.adapter = settingAdapter;
        gridView.setAdapter(settingAdapter);

        settingAdapter.setOnSelectListener(new ChannelIndexListener(dialog, 0));
        gridView.setOnItemListener(new ChannelIndexListener(dialog, 1));

        dialog.show();

        Integer defaultIndex = AppConfig.getInstance().epgShowEpgTextDrawable;
        int intValue = Hawk.get(ObjectCasts.decode(encodedShorts, 1197, 4, 2233), defaultIndex).intValue();

        gridView.updateSelection(intValue);
        gridView.setSelection(intValue);
    }

    /**
     * Rebuilds the system information dialog each time, so every field reflects the device and
     * network state at the moment it opens.
     */
    public final void showSystemInfoDialog() {
        Context context = this.activity;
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
        String networkType = SystemInfoDialog.getNetworkType(context);
        aboutNetworkType.setText(CastHelper.decodeChars(encodedShorts, 1234, 7, 597).concat(networkType));

        TextView aboutNetworkName = dialog.findViewById(R.id.about_Network_name);
        StringBuilder builder = new StringBuilder(LiveCasts.xorDecode(encodedShorts, 1241, 7, 2929));
        String currentNetworkType = SystemInfoDialog.getNetworkType(context);
        String networkName = ObjectCasts.decode(encodedShorts, 1248, 4, 2749);
        // The Wi-Fi manager is queried only when the network type equals this label; any other
        // type gets a fixed name without touching Wi-Fi state.
        if (networkName.equals(currentNetworkType)) {
            WifiInfo connectionInfo = ((WifiManager) context.getApplicationContext().getSystemService(ObjectCasts.decode(encodedShorts, 1252, 4, 449))).getConnectionInfo();
            if (connectionInfo != null) {
                networkName = connectionInfo.getSSID();
                // A missing, empty or placeholder SSID gets the same fallback label as a null
                // connection info, so the dialog never shows a blank network name.
                if (networkName == null || networkName.isEmpty() || networkName.equals(ObjectCasts.decode(encodedShorts, 1256, 14, 1457))) {
                    networkName = CastHelper.decodeChars(encodedShorts, 1271, 4, 376);
                } else {
                    String wrapper = LiveViewHelper.decodeXor(encodedShorts, 1270, 1, 1804);
                    if (networkName.startsWith(wrapper) && networkName.endsWith(wrapper)) {
                        // The SSID is unwrapped only when the same one-character marker sits at
                        // both ends, dropping exactly one character from each side; a
                        // six-character wrapped value becomes four characters.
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
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(ObjectCasts.decode(encodedShorts, 1281, 12, 2169))).getActiveNetworkInfo();
        // A null active network and a connected-but-inactive one both show the same offline label.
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
        if (this.keyController == null) {
            this.keyController = new TextDialog(this.activity);
        }
        TextDialog dialog = this.keyController;
        dialog.show();
        // Same reuse rule as the live theme dialog, but the fields are kept only when the holder's
        // index is 4.
        if (dialog.holder.currentIndex != 4) {
            dialog.currentIdText.setText("");
            dialog.ownerText.setText("");
        }
    }
}
