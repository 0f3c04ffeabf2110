/*
 * Parses a text playlist whose "#genre#" lines open groups, applies it to the channel store as a
 * new source, and opens the channel popup on that source's first channel. Tests then drive the
 * popup with key events through onKey or the window's dispatchKeyEvent, idling the main looper
 * after each key so posted work runs. They check the static selection fields of
 * ChannelGroupDialog, the playing channel, favourites, group locks, programme actions and the
 * popup's auto-hide timer. setUp resets the static fields each test depends on, since they outlive
 * a test.
 */
package app.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.data.service.EpgInfoAdapter;
import app.jsbridge.XmlTvParser;
import app.jsbridge.PlaylistParser;
import app.live.source.LiveSourceManager;

import com.github.tvbox.osc.bean.Epginfo;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The channel popup over a loaded playlist, driven with the remote keys.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPopupTest {
    /**
     * Groups in order: News (One, Two), Films (Three), Locked_1234 (Four), Secret_5678 (Five). The
     * tests unlock groups 2 and 3 with the digits after the underscore, 1234 and 5678.
     */
    static final String PLAYLIST = "News,#genre#\nOne,http://127.0.0.1/1\nTwo,http://127.0.0.1/2\n"
            + "Films,#genre#\nThree,http://127.0.0.1/3\nLocked_1234,#genre#\nFour,http://127.0.0.1/4\n"
            + "Secret_5678,#genre#\nFive,http://127.0.0.1/5\n";
    LivePlayActivity activity;
    ChannelGroupDialog popup;
    LiveSourceManager store;
    int source;

    @Before
    public void setUp() {
        LivePlayActivity.currentChannel = null;
        EpgInfoAdapter.timeShiftActive = false;
        activity = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        // Groups parse into an ordered map of group to channel to URLs; the JSON form is then
        // applied as a new source at the end of the large groups.
        LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> groups = new LinkedHashMap<>();
        PlaylistParser.parseGroups(groups, PLAYLIST, null);
        store = LiveSourceManager.getInstance();
        store.applyGroups(PlaylistParser.toJsonArray(groups));
        source = store.largeGroups.size() - 1;
        // Selection before opening: the new source, its first group and channel, focus in column
        // 1, the channel column.
        ChannelGroupDialog.largeGroupIndex = source;
        ChannelGroupDialog.groupIndex = 0;
        ChannelGroupDialog.itemIndex = 0;
        ChannelGroupDialog.focusColumn = 1;
        popup = LivePlayActivity.channelList;
        popup.show();
        // The popup selects the playing channel 150 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Sends key down then key up and idles, so handlers that the key posts run before the next
     * check.
     */
    void press(View view, int code) {
        popup.onKey(view, code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        popup.onKey(view, code, new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void press(int code) {
        press(popup.rootView, code);
    }

    @Test
    public void browsesGroupsAndPlaysAChannel() {
        // DOWN moves from One to Two, and ENTER plays it.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_ENTER);
        assertEquals("Two", LivePlayActivity.currentChannel.getChannelName());
        // LEFT moves focus to the group column, and DOWN selects Films, whose list starts with
        // Three.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Three", popup.channelAdapter.channelList.get(0).getChannelName());
        // LEFT again reaches the large-group column, and UP selects the source before the loaded
        // one, whose groups fill the group adapter.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(source - 1, ChannelGroupDialog.menuIndex);
        assertEquals(store.getChannelGroups(source - 1).size(), popup.groupAdapter.getItemCount());
    }

    @Test
    public void showsTheProgrammesOfAnXmltvFile() {
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now);
        String zone = new SimpleDateFormat("Z", Locale.ROOT).format(now);
        String xmltv = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tv><channel id=\"1\"><display-name>One</display-name>"
                + "</channel><programme channel=\"1\" start=\"" + day + "200000 " + zone + "\" stop=\"" + day + "213000 "
                + zone + "\"><title>Evening film</title></programme></tv>";
        // Parsed straight into the guide store, with no request made; the 200000 start reads back
        // as 20:00.
        new XmlTvParser().parseXmlTv(new ByteArrayInputStream(xmltv.getBytes(StandardCharsets.UTF_8)));
        // Back to channel One: its programmes load into the programme column.
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        boolean shown = false;
        for (Object info : popup.epgInfoAdapter.epgList) {
            shown |= ((Epginfo) info).title.equals("Evening film") && ((Epginfo) info).start.equals("20:00");
        }
        assertTrue(shown);
    }

    @Test
    public void menuKeyTogglesTheFavourite() {
        LiveChannelItem one = store.getChannels(source, 0).get(0);
        // The first MENU marks One as a favourite and adds it to group 0 of large group 0, and the
        // second MENU undoes both.
        press(KeyEvent.KEYCODE_MENU);
        assertTrue(one.isFavor());
        assertTrue(store.getChannels(0, 0).contains(one));
        press(KeyEvent.KEYCODE_MENU);
        assertFalse(one.isFavor());
        assertFalse(store.getChannels(0, 0).contains(one));
        // In a group of the first large group other than the favourites, MENU adds it too.
        popup.popupWindow.dismiss();
        ChannelGroupDialog.largeGroupIndex = 0;
        ChannelGroupDialog.groupIndex = 1;
        popup.show();
        // Waits out the 150 ms delay before the popup selects the playing channel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        press(KeyEvent.KEYCODE_MENU);
        assertTrue(one.isFavor());
        assertTrue(store.getChannels(0, 0).contains(one));
    }

    @Test
    public void rightOntoALockedGroupFocusesThePasswordThatUnlocksIt() {
        // LEFT to the group column, DOWN twice to Locked_1234 at index 2, then RIGHT toward its
        // channels.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(popup.passwordEdit.isFocused());
        assertTrue(popup.isGroupLocked(source, 2));
        assertEquals(View.VISIBLE, popup.passwordLayout.getVisibility());
        // A wrong password leaves the group locked; only 1234 opens it.
        popup.passwordEdit.setText("0000");
        press(popup.passwordOkButton, KeyEvent.KEYCODE_ENTER);
        assertTrue(popup.isGroupLocked(source, 2));
        popup.passwordEdit.setText("1234");
        press(popup.passwordOkButton, KeyEvent.KEYCODE_ENTER);
        assertFalse(popup.isGroupLocked(source, 2));
        assertEquals("Four", popup.channelAdapter.channelList.get(0).getChannelName());
        // OK, sent to the focused view of the popup's window, plays the first unlocked channel.
        popup.rootView.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        popup.rootView.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Four", LivePlayActivity.currentChannel.getChannelName());
    }

    // Unlocking Secret leaves Locked, at Secret's position in the first large group, locked.
    @Test
    public void anUnlockedGroupLeavesAnotherAtItsPositionLocked() {
        // checkPassword reads the group from menuIndex and groupPosition: position 3 of the loaded
        // source is Secret_5678.
        ChannelGroupDialog.menuIndex = source;
        ChannelGroupDialog.groupPosition = 3;
        popup.passwordEdit.setText("5678");
        popup.checkPassword();
        assertFalse(popup.isGroupLocked(source, 3));
        assertTrue(popup.isGroupLocked(0, 3));
    }

    @Test
    public void channelUpSkipsALockedGroup() {
        // Plays Three, the only channel of Films. The channels after it are in Locked and Secret,
        // both locked, so the step wraps around to One.
        activity.playChannel(source, 1, 0, false, false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals("One", LivePlayActivity.currentChannel.getChannelName());
    }

    @Test
    public void reopensOnTheChannelsAfterClosingOnTheGuide() {
        // Two RIGHT presses move focus past the channel column before the popup is closed.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        popup.popupWindow.dismiss();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.VISIBLE, popup.channelGroupLeftLayout.getVisibility());
        assertEquals(1, ChannelGroupDialog.focusColumn);
    }

    @Test
    public void programmeActionBooksPlaysBackOrPlaysLive() {
        // Three programmes for today, with index 1 marked as the one on air.
        Date today = new Date();
        ArrayList list = popup.epgInfoAdapter.epgList;
        list.clear();
        list.add(new Epginfo(today, "Past", "00:00", "00:01"));
        list.add(new Epginfo(today, "Now", "00:01", "23:58"));
        list.add(new Epginfo(today, "Later", "23:58", "23:59"));
        popup.epgInfoAdapter.currentProgramIndex = 1;
        LiveChannelItem one = store.getChannels(source, 0).get(0);
        // A programme to come is booked, and nothing else plays.
        popup.selectEpg(6, 2, source, 0, 0);
        // The booking is stored in seconds, so the start in milliseconds is divided by 1000 to
        // compare.
        assertEquals(((Epginfo) list.get(2)).startTimeMillis / 1000L, ChannelGroupDialog.storedAppoint().getTime());
        assertFalse(EpgInfoAdapter.timeShiftActive);
        // When it is due, its channel plays.
        activity.handleMessage(android.os.Message.obtain(null, 26248));
        assertEquals(one, LivePlayActivity.currentChannel);
        // A past one plays back only on a channel with catch-up.
        popup.selectEpg(6, 0, source, 0, 0);
        assertFalse(EpgInfoAdapter.timeShiftActive);
        one.setCanShiYi(true);
        popup.selectEpg(6, 0, source, 0, 0);
        assertTrue(EpgInfoAdapter.timeShiftActive);
        // The seek window spans that programme, 00:00 to 00:01.
        assertEquals(60, ChannelGroupDialog.epgEndSeconds - ChannelGroupDialog.epgStartSeconds);
        assertEquals(0, popup.epgInfoAdapter.selectedIndex);
        // The one on air plays live.
        popup.selectEpg(6, 1, source, 0, 0);
        assertFalse(EpgInfoAdapter.timeShiftActive);
        assertEquals(one, LivePlayActivity.currentChannel);
    }

    @Test
    public void shortcutZeroOpensTheAppointments() {
        // Focus column 4 with date position 0 makes ENTER open the appointment list, and the popup
        // closes.
        ChannelGroupDialog.focusColumn = 4;
        ChannelGroupDialog.epgDatePosition = 0;
        press(KeyEvent.KEYCODE_ENTER);
        assertTrue(popup.appointmentDialog.isShowing());
        assertFalse(popup.popupWindow.isShowing());
    }

    @Test
    public void hidesAfterTenSecondsWithoutKeys() {
        assertTrue(popup.popupWindow.isShowing());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // The DOWN press restarts the 10 s timer, so the popup is still open after 9 s and closed
        // after 11 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(popup.popupWindow.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(popup.popupWindow.isShowing());
    }
}
