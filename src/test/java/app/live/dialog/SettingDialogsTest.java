package app.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dns.DnsHolder;
import app.jsbridge.AddressParser;
import app.jsbridge.AppConfig;
import app.jsbridge.CachePaths;
import app.jsbridge.ThemeDrawables;
import app.live.tasks.LiveViewBridge;
import app.server.M3u8Manager;
import app.server.M3u8Server;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.player.render.SurfaceRenderView;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Each dialog of the settings popup opens from its row and does its job.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingDialogsTest extends PopupTestBase {

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    // Lays the list out so its rows are bound, then clicks one.
    static void clickRow(RecyclerView grid, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 1600);
        View item = grid.findViewHolderForAdapterPosition(row).itemView;
        // Address rows take the click on their name.
        View name = item.findViewById(R.id.urlName);
        (name != null ? name : item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int background(RecyclerView grid, int row) {
        return color((android.graphics.drawable.GradientDrawable) grid.findViewHolderForAdapterPosition(row).itemView.getBackground());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static int color(android.graphics.drawable.GradientDrawable drawable) {
        return drawable.getColor().getDefaultColor();
    }

    // An option list stores the picked row where its reader looks, whichever listener it has.
    @Test
    public void optionListsStoreThePickForTheirReaders() {
        apply(8, 13);
        clickRow(latest().findViewById(R.id.theme_GridView), 2);
        assertEquals(2, AppConfig.getInstance().getPlayerThemeIndex());
        apply(8, 10);
        clickRow(latest().findViewById(R.id.theme_GridView), 1);
        assertEquals(1, AppConfig.getInstance().getProgressMode());
    }

    // An open option list redraws its rows: the highlight moves with the focus.
    @Test
    public void openOptionListHighlightsTheFocusedRow() {
        apply(8, 0);
        RecyclerView grid = latest().findViewById(R.id.theme_GridView);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findFocus().focusSearch(View.FOCUS_DOWN).requestFocus(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(background(grid, 0), background(grid, 1));
    }

    // Lists 8/15 and 8/11 keep their picks under keys of their own.
    @Test
    public void themeListsKeepTheirOwnPicks() {
        apply(8, 15);
        clickRow(latest().findViewById(R.id.theme_GridView), 2);
        apply(8, 11);
        clickRow(latest().findViewById(R.id.theme_GridView), 1);
        assertEquals(2, AppConfig.getInstance().getCurrentIndex());
        assertEquals(1, AppConfig.getInstance().getRenderMode());
    }

    @Test
    public void dnsPickerSetsTheResolverOfTheHttpClient() {
        apply(8, 12);
        clickRow(latest().findViewById(R.id.theme_GridView), 1);
        assertNotNull(DnsHolder.resolver);
        clickRow(latest().findViewById(R.id.theme_GridView), 0);
        assertNull(DnsHolder.resolver);
    }

    // Picks a row of the cache list (8/16) and confirms.
    private void clearCache(int row) {
        apply(8, 16);
        clickRow(latest().findViewById(R.id.theme_GridView), row);
        latest().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cacheListClearsThePickedCache() throws Exception {
        File epg = new File(CachePaths.epgCachePath);
        File source = new File(CachePaths.sourceCachePath);
        File list = new File(CachePaths.playlistCachePath);
        epg.getParentFile().mkdirs();
        for (File file : new File[] {epg, source, list}) {
            new FileOutputStream(file).close();
        }
        // Row 0 clears the cached config that the start reads, not the downloaded list.
        clearCache(0);
        assertFalse(source.exists());
        assertTrue(list.exists());
        clearCache(2);
        assertFalse(epg.exists());
    }

    // The media mode clears the downloaded channel logos.
    @Test
    public void cacheListClearsTheLogos() throws Exception {
        File logo = new File(CachePaths.logoPath, "a.png");
        logo.getParentFile().mkdirs();
        new FileOutputStream(logo).close();
        clearCache(3);
        assertFalse(logo.exists());
    }

    // A click on the editor's QR code shows this device's address and closes the editor; a
    // phone's form posted there fills it, and it keeps the texts when opened again.
    @Test
    public void aFormPostedToTheShownAddressFillsTheEditor() throws Exception {
        apply(5, 4);
        assertTrue(((TextView) settings.headersDialog.findViewById(R.id.tvAddress)).getText().toString().endsWith(":" + M3u8Server.PORT + "/"));
        settings.headersDialog.findViewById(R.id.ivQRCode).performClick();
        assertEquals(LivePlayActivity.liveAddress, app.jsbridge.ToastHelper.toast_text.getText().toString());
        waitFor(() -> M3u8Manager.getInstance().server != null && M3u8Manager.getInstance().server.isAlive());
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + M3u8Server.PORT + "/").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("name=Home&address=http%3A%2F%2F127.0.0.1%2Flist.txt".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        apply(5, 4);
        assertEquals("Home", settings.headersDialog.nameInput.getText().toString());
        assertEquals("http://127.0.0.1/list.txt", settings.headersDialog.urlInput.getText().toString());
    }

    // The EPG address editor saves an address and a click on it makes it the EPG address.
    @Test
    public void epgAddressEditorSavesAndPicksAnAddress() {
        apply(5, 2);
        LiveEditDialog editor = settings.epgAddressDialog;
        editor.urlInput.setText("http://127.0.0.1/epg");
        editor.okButton.performClick();
        assertEquals(1, new LiveEditDialog(activity).addresses.size());
        clickRow(editor.urlGrid, 0);
        assertEquals("http://127.0.0.1/epg", AppConfig.getLiveAddress().getLiveUrl());
    }

    // A picked headers row (5/4) goes on the player's stream requests and is not the live
    // address; the live address list (8/2) saves a typed address once, and its picked row is the
    // live address the source loads.
    @Test
    public void headersAndLiveListPicksApplyTheirOwn() throws Exception {
        String[] sent = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sent[0] = exchange.getRequestHeaders().getFirst("X-Test");
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            apply(5, 4);
            settings.headersDialog.urlInput.setText("{\"X-Test\":\"hdr1\"}");
            settings.headersDialog.findViewById(R.id.okButton).performClick();
            clickRow(settings.headersDialog.urlGrid, 0);
            assertNull(AppConfig.getCurrentAddress().getLiveUrl());
            play(activity);
            activity.loadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/tone.wav");
            waitFor(() -> "hdr1".equals(sent[0]));
        } finally {
            server.stop(0);
        }
        apply(8, 2);
        UrlEditDialog editor = settings.liveAddressDialog;
        editor.nameInput.setText("Home");
        editor.urlInput.setText("http://127.0.0.1/tv.m3u");
        editor.findViewById(R.id.okButton).performClick();
        // The same address is found in the list again and refused.
        editor.findViewById(R.id.okButton).performClick();
        assertEquals(1, editor.addresses.size());
        AddressItem saved = new UrlEditDialog(activity, true).addresses.get(0);
        assertEquals("Home", saved.getLiveUrlName());
        clickRow(editor.urlGrid, 0);
        assertEquals("http://127.0.0.1/tv.m3u", AppConfig.getCurrentAddress().getLiveUrl());
    }

    // The EPG address editor's mode list: mode 4 opens the time zones, and a picked zone is
    // stored for the guide's time.
    @Test
    public void liveModeTimeZoneIsStored() throws Exception {
        apply(5, 2);
        ViewGroup buttons = (ViewGroup) settings.epgAddressDialog.okButton.getParent();
        buttons.getChildAt(buttons.getChildCount() - 2).performClick();
        // LiveLoader lists the zones on the activity's executor at start.
        for (int i = 0; i < 50 && TimeZoneDialog.zones.isEmpty(); i++) {
            Thread.sleep(100);
        }
        clickRow(latest().findViewById(R.id.theme_GridView), 3);
        Dialog zones = latest();
        clickRow(zones.findViewById(R.id.theme_GridView), 2);
        assertEquals(2, AppConfig.getInstance().getLiveIndex());
        assertFalse(zones.isShowing());
    }

    @Test
    public void backupAddressesJoinTheSavedList() {
        AddressItem item = new AddressItem();
        item.setLiveUrl("http://127.0.0.1/b.txt");
        item.setLiveUrlName("B");
        AddressParser.addresses = new ArrayList<>();
        AddressParser.addresses.add(item);
        apply(5, 1);
        Dialog backup = latest();
        backup.findViewById(R.id.backup).performClick();
        assertTrue(settings.liveAddressDialog.addresses.contains(item));
        assertTrue(new UrlEditDialog(activity, true).addresses.contains(item));
        assertFalse(backup.isShowing());
    }

    @Test
    public void backupRowClickAddsItsAddress() {
        AddressItem item = new AddressItem();
        item.setLiveUrl("http://127.0.0.1/c.txt");
        item.setLiveUrlName("C");
        AddressParser.addresses = new ArrayList<>();
        AddressParser.addresses.add(item);
        apply(5, 1);
        clickRow(latest().findViewById(R.id.mBackupGridView), 0);
        assertTrue(new UrlEditDialog(activity, true).addresses.contains(item));
    }

    // A user agent becomes the live address's request header when picked.
    @Test
    public void userAgentEditorSendsThePickedAgentAsHeader() {
        apply(5, 3);
        UserAgentDialog editor = settings.userAgentDialog;
        editor.urlInput.setText("Agent/1");
        editor.okButton.performClick();
        clickRow(editor.urlGrid, 0);
        Map headers = Hawk.get(app.data.service.ObjectCastUtil.decodeShorts(UrlEditDialog.encryptedData, 72, 19, 2636));
        assertTrue(headers.containsValue("Agent/1"));
    }

    // The interface settings store the text size, the bottom width reaches the info bar, a
    // background colour theme recolours the live panels (ThemeDrawables.applyTheme) and a text
    // colour theme marks the current rows.
    @Test
    public void interfaceSettingsStoreSizesAndRecolour() {
        apply(8, 3);
        InterfaceSettingDialog dialog = (InterfaceSettingDialog) latest();
        dialog.seekBar.setProgress(5);
        assertEquals(5, AppConfig.getInstance().getFontSize());
        // The bottom width is added to the text size the info bar measures its width with.
        dialog.bottomSeekBar.setProgress(-12);
        activity.showInfoBar();
        shadowOf(Looper.getMainLooper()).idle();
        float size = LivePlayActivity.measureView.getTextSize();
        dialog.bottomSeekBar.setProgress(12);
        activity.showInfoBar();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(size + 24, LivePlayActivity.measureView.getTextSize(), 0.1f);
        clickRow(dialog.backgroundThemeGrid, 2);
        int hex = Color.parseColor(ThemeDrawables.themeColors.get(2).getHexValue());
        assertEquals(hex & 0xFFFFFF, color(ThemeDrawables.setGroupRightDrawable) & 0xFFFFFF);
        // A text colour theme becomes the colour that marks the current rows.
        int highlight = activity.getHighlightColor();
        clickRow(dialog.textThemeGrid, 2);
        assertNotEquals(highlight, activity.getHighlightColor());
    }

    // A key moves the text size by one.
    @Test
    public void textSizeMovesOneStepPerKey() {
        apply(8, 3);
        InterfaceSettingDialog dialog = (InterfaceSettingDialog) latest();
        dialog.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, AppConfig.getInstance().getFontSize());
    }

    // The render list stores its pick where the player setup reads it, and opens on it again.
    @Test
    public void renderListReachesThePlayerAndOpensOnThePick() {
        apply(8, 5);
        clickRow(latest().findViewById(R.id.theme_GridView), 1);
        play(activity);
        assertTrue(((ViewGroup) activity.videoView.getChildAt(0)).getChildAt(0) instanceof SurfaceRenderView);
        apply(8, 5);
        assertEquals(1, ((CustomRecyclerView) latest().findViewById(R.id.theme_GridView)).selectedPosition);
    }

    // The device is shown; the network status shows the offline label, as the service's name
    // decodes from the placeholder table and names no service.
    @Test
    public void systemInformationShowsTheDevice() {
        apply(9, 1);
        String model = ((TextView) latest().findViewById(R.id.about_Models)).getText().toString();
        assertTrue(model.endsWith(android.os.Build.MODEL));
        assertEquals(app.jsbridge.CastHelper.decodeChars(LiveSettingDialog.encodedShorts, 1302, 10, 393),
                ((TextView) latest().findViewById(R.id.about_Network_status)).getText().toString());
    }

    // The about dialog shows the version and the release notes of the last update config.
    @Test
    public void aboutShowsTheVersionAndReleaseNotes() {
        UpdateTaskDialog.message = "notes";
        apply(9, 2);
        String log = ((TextView) latest().findViewById(R.id.Update_log)).getText().toString();
        assertTrue(log.endsWith("notes"));
        assertTrue(log.contains("1.0"));
    }

    // The group editor stores a group's configuration, which sets the group's player decode.
    @Test
    public void groupEditorAppliesTheConfiguration() {
        play(activity);
        apply(5, 5);
        GroupConfigDialog editor = settings.groupConfigDialog;
        clickRow(editor.urlGrid, 1);
        LiveChannelGroup films = activity.channelGroups.get(1);
        assertEquals(films.getGroupName(), editor.nameInput.getText().toString());
        editor.valueInput.setText("2");
        editor.okButton.performClick();
        assertEquals("2", films.getGroupConfiguration());
        assertEquals(2, films.getGroupPlayerDecode());
        // The stored configuration is applied again when the source loads.
        play(activity);
        assertEquals(2, activity.channelGroups.get(1).getGroupPlayerDecode());
    }

    // The web engine pick is stored where its list reads it, and the playing channel replays on it.
    @Test
    public void webEnginePickIsStoredAndApplied() {
        play(activity);
        Hawk.put(ObjectCasts.decode(app.data.service.LivePlayerSettingAdapter.encodedStrings, 0, 4, 793), 2);
        apply(8, 6);
        activity.videoView.release();
        clickRow(latest().findViewById(R.id.theme_GridView), 0);
        assertNotEquals(VideoView.STATE_IDLE, activity.videoView.getCurrentPlayState());
        apply(8, 6);
        assertEquals(0, ((CustomRecyclerView) latest().findViewById(R.id.theme_GridView)).selectedPosition);
    }

    @Test
    public void playInformationShowsTheChannel() {
        play(activity);
        apply(9, 0);
        assertEquals("One", ((TextView) latest().findViewById(R.id.nameTxt)).getText().toString());
    }

    // The channel search lists the matching channels and plays the picked one.
    @Test
    public void channelSearchPlaysThePickedChannel() {
        play(activity);
        apply(5, 0);
        ChannelSearchPanel search = settings.searchPanel;
        assertTrue(search.popupWindow.isShowing());
        search.searchInput.setText("thr");
        assertEquals(1, search.adapter.getItemCount());
        clickRow(search.resultGrid, 0);
        assertEquals("Three", LivePlayActivity.currentChannel.getChannelName());
    }

    // The player's start runs the update check: a forced update config with a newer minimum
    // version opens the update dialog.
    @Test
    public void forcedUpdateOpensTheUpdateDialog() throws Exception {
        JSONObject section = new JSONObject()
                .put(ObjectCasts.decode(UpdateTask.encryptedData, 16, 9, 1200), true)
                .put(ObjectCasts.decode(UpdateTask.encryptedData, 25, 11, 2858), 999)
                .put(app.jsbridge.CastHelper.decodeChars(UpdateTask.encryptedData, 36, 9, 548), "notes")
                .put(LiveViewBridge.decodeShorts(UpdateTask.encryptedData, 45, 7, 1659), "1 MB")
                .put(ObjectCasts.decode(UpdateTask.encryptedData, 52, 6, 1392), "http://127.0.0.1/a.apk");
        byte[] body = new JSONObject().put(LiveViewHelper.decodeXor(UpdateTask.encryptedData, 9, 6, 1419), section)
                .toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AppConfig.getInstance().updateUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json";
            Robolectric.buildActivity(LivePlayActivity.class).setup();
            waitFor(() -> latest() instanceof UpdateTaskDialog && latest().isShowing());
            assertEquals("notes", UpdateTaskDialog.message);
        } finally {
            server.stop(0);
        }
    }
}
