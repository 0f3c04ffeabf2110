/*
 * Drives the player screen end to end against a local HTTP server that serves a three-channel
 * playlist and a silent WAV for every other path. Each test saves the playlist address, builds
 * LivePlayActivity and waits until its static currentChannel is set. It then sends key events or
 * play-state changes and moves the main looper's clock on to run delayed work. Static fields on
 * the activity and EpgInfoAdapter carry state from test to test, so setUp clears them and tearDown
 * stops the server.
 */
package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.data.service.EpgInfoAdapter;
import app.data.service.UrlEditDialogAdapter;
import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.CrashDialog;
import app.live.dialog.TimeZoneDialog;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.AddressItem;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * The player screen over a playlist served on this machine: start, remote keys, the failure
 * fallback, the info panel and the tickers.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {
    /**
     * Bound to port 0 in setUp, so the system picks a free port; base is built from the port it
     * got.
     */
    private HttpServer server;
    private String base;
    private LivePlayActivity activity;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every stream is ten seconds of silence as WAV, which plays with no decoder.
        server.createContext("/", exchange -> {
            // A new body per request: 44 header bytes plus 160000 data bytes.
            byte[] body = wav(10);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The server picks the handler with the longest matching path prefix, so this playlist
        // wins over the catch-all "/" handler.
        server.createContext("/list.txt", exchange -> {
            // base is read when a request arrives, by which time setUp has assigned it. Channel
            // One has two sources joined by '#', which the failure test steps through; Two and
            // Three have one each.
            byte[] body = ("News,#genre#\nOne," + base + "/1a#" + base + "/1b\nTwo," + base + "/2\nThree," + base + "/3\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // currentChannel is static, so it is cleared: startWithSavedAddress waits for it to turn
        // non-null, which a leftover channel would satisfy at once.
        LivePlayActivity.currentChannel = null;
        EpgInfoAdapter.timeShiftActive = false;
    }

    // A mono 8 kHz 16-bit PCM WAV of the given length, all zero samples.
    private static byte[] wav(int seconds) {
        // 8000 samples a second at two bytes each; for 10 seconds, 160000 bytes.
        int data = seconds * 16000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The 44-byte header: RIFF size is 36 plus the data length, then a 16-byte fmt chunk with
        // PCM format 1, one channel, 8000 Hz, 16000 bytes a second, block align 2 and 16 bits,
        // then the data chunk size. The rest of the array stays zero, which is the silence.
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        return b.array();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    // Starts the screen with the playlist saved as the live address, as the live address list saves it.
    private void startWithSavedAddress() {
        AddressItem address = new AddressItem();
        address.setLiveUrl(base + "/list.txt");
        address.setLiveUrlName("test");
        // The key comes from the address list adapter's encoded strings, so the activity finds the
        // address in the same Hawk entry.
        Hawk.put(ObjectCasts.decode(UrlEditDialogAdapter.ENCODED_STRINGS, 2, 6, 3122), address);
        activity = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        // Loading runs asynchronously; the channel appears only once the playlist has been fetched
        // and parsed.
        waitFor(() -> LivePlayActivity.currentChannel != null);
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 400 rounds of 10 ms on both the looper clock and the wall clock, about four
        // seconds, before the assertion fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private void press(int keyCode) {
        // Only a key-down is sent; idle then runs whatever the key handling posted to the main
        // looper.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String channel() {
        return LivePlayActivity.currentChannel.getChannelName();
    }

    @Test
    public void startLoadsTheSavedAddressAndPlaysItsFirstChannel() {
        startWithSavedAddress();
        assertEquals("One", channel());
        // playUrl is set asynchronously, so it is polled; the first source of One, /1a, plays
        // first.
        waitFor(() -> (base + "/1a").equals(LivePlayActivity.playUrl));
    }

    @Test
    public void upAndDownChangeTheChannel() {
        startWithSavedAddress();
        // Up moves forward in the list, from One to Two; Down moves back.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Two", channel());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("One", channel());
    }

    @Test
    public void typedDigitsJumpToThatChannelNumber() {
        startWithSavedAddress();
        // A digit shows in the tip text at once; the jump waits, so the clock is moved on two
        // seconds before channel Three, number 3, is current.
        press(KeyEvent.KEYCODE_3);
        assertEquals("3", activity.tipText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Three", channel());
        assertEquals(0, activity.selectedIndex);
    }

    @Test
    public void okOpensTheChannelPopupAndMenuTheSettingsPopup() {
        startWithSavedAddress();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(LivePlayActivity.channelList.popupWindow.isShowing());
        LivePlayActivity.channelList.popupWindow.dismiss();
        press(KeyEvent.KEYCODE_MENU);
        assertTrue(activity.liveSettings.popupWindow.isShowing());
    }

    @Test
    public void aFailedSourceMovesToTheNextSourceThenTheNextChannel() {
        startWithSavedAddress();
        // First error: One still has source /1b, so the channel stays and that source plays.
        // Second error: no source is left, so playback moves on to Two.
        activity.onPlayStateChanged(BaseVideoView.STATE_ERROR);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("One", channel());
        waitFor(() -> (base + "/1b").equals(LivePlayActivity.playUrl));
        activity.onPlayStateChanged(BaseVideoView.STATE_ERROR);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Two", channel());
    }

    @Test
    public void theInfoPanelAndItsMarqueeShowOnAChannelChangeAndHideAfterFiveSeconds() {
        startWithSavedAddress();
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, activity.bottomGroup.getVisibility());
        assertNotNull(activity.marqueeAnimator);
        // Six seconds pass the five-second hide delay; hiding also drops the marquee animator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, activity.bottomGroup.getVisibility());
        assertNull(activity.marqueeAnimator);
    }

    @Test
    public void onACatchUpChannelTheWindowGrowsAndLeftSeeksBackIntoTimeShift() {
        startWithSavedAddress();
        // Marking the channel as catch-up and refreshing shows the time text and lets the EPG
        // window's end advance with the clock: after three seconds it has moved at least two.
        LivePlayActivity.currentChannel.setCanShiYi(true);
        activity.refreshPlayer();
        assertEquals(View.VISIBLE, activity.timeTextView.getVisibility());
        long end = ChannelGroupDialog.epgEndSeconds;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ChannelGroupDialog.epgEndSeconds >= end + 2);
        assertFalse(activity.netSpeedView.getText().toString().isEmpty());
        // Left opens the seek panel; the next Left goes to the panel's own window, so it is
        // dispatched on its decor view rather than the activity.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(LivePlayActivity.seekPanel.dialog.isShowing());
        LivePlayActivity.seekPanel.dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // idleFor moves the clock one second to fire delayed work; idle then runs what that work
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EpgInfoAdapter.timeShiftActive);
        // Time shift is on and the position, start plus played, lies at least ten seconds before
        // the window's end.
        assertTrue(ChannelGroupDialog.epgStartSeconds + ChannelGroupDialog.epgPlayedSeconds <= ChannelGroupDialog.epgEndSeconds - 10);
    }

    // An exception that nothing catches shows its stack trace on the crash screen.
    @Test
    public void anUncaughtExceptionShowsTheCrashScreen() throws Exception {
        // The activity is set up first, so whatever it installs at start is in place when the
        // background thread throws.
        Robolectric.buildActivity(LivePlayActivity.class).setup();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("broken");
        });
        thread.start();
        // join makes sure the throw has happened; idle then runs the main-looper work that shows
        // the crash dialog.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog crash = ShadowDialog.getLatestDialog();
        assertTrue(crash instanceof CrashDialog && crash.isShowing());
        assertTrue(((TextView) crash.findViewById(R.id.Crash_text)).getText().toString().contains("IllegalStateException: broken"));
    }

    @Test
    public void theDailyJobAtStartListsTheTimeZones() {
        // zones is static, so it is emptied first; the wait then needs exactly 26 entries, as
        // filled by the job that start runs.
        TimeZoneDialog.zones.clear();
        startWithSavedAddress();
        waitFor(() -> TimeZoneDialog.zones.size() == 26);
    }
}
