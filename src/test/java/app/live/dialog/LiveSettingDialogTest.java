package app.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import app.data.service.ChannelItemAdapter;
import app.data.service.LiveSettingGroupAdapter;
import app.data.service.LiveSettingItemAdapter;
import app.data.service.TitleHolder;
import app.data.service.TrackClickListener;
import app.jsbridge.AppConfig;
import app.live.source.LiveSourceManager;
import app.stream.StreamSource;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * The settings popup on the player screen: MENU opens it, the remote keys walk its groups and
 * rows, and each kind of row applies where its setting is read.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSettingDialogTest extends PopupTestBase {
    @Test
    public void menuOpensThePopupKeysWalkGroupsAndRowsAndItHidesWhenIdle() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(settings.popupWindow.isShowing());
        assertEquals(10, LiveSettingGroupAdapter.groups.size());

        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(2, LiveSettingDialog.channelGroupIndex);
        assertEquals(5, LiveSettingItemAdapter.items.size());
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(9, LiveSettingDialog.channelGroupIndex);

        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(2, LiveSettingDialog.channelIndex);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(settings.popupWindow.isShowing());
    }

    // RIGHT moves into the groups and LEFT into the rows: the groups stand right of the rows.
    @Test
    public void groupsStandRightOfTheRows() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        int[] groups = new int[2];
        int[] rows = new int[2];
        settings.groupView.getLocationOnScreen(groups);
        settings.itemView.getLocationOnScreen(rows);
        assertTrue(groups[0] > rows[0]);
    }

    // A toggle row flips its setting for the getter that reads it, and redraws its mark.
    @Test
    public void toggleRowFlipsItsSetting() {
        boolean before = AppConfig.getInstance().isSelectionSaved();
        apply(6, 0);
        assertEquals(!before, AppConfig.getInstance().isSelectionSaved());
        assertEquals(!before, marked(0));
    }

    // A one-of-many row stores its position and becomes the only marked row.
    @Test
    public void choiceRowIsStoredAndMarkedAlone() {
        apply(3, 2);
        assertEquals(2, AppConfig.getInstance().detailIndex());
        assertTrue(marked(2));
        assertFalse(marked(0));
    }

    @Test
    public void scaleRowReachesThePlayer() throws Exception {
        play(activity);
        apply(1, 3);
        Field scale = BaseVideoView.class.getDeclaredField("mCurrentScreenScaleType");
        scale.setAccessible(true);
        assertEquals(3, scale.getInt(activity.videoView));
        assertEquals(3, StreamSource.playerScale);
        // The player setup keeps it for the next channel.
        activity.playChannel(1, 0, 1, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, scale.getInt(activity.videoView));
    }

    @Test
    public void playerTypeRowReachesThePlayerSetup() {
        play(activity);
        // A track choice stored for the old player is dropped.
        String track = ObjectCasts.decode(TrackClickListener.encodedStrings, 4, 15, 2610);
        Hawk.put(track, 2);
        apply(2, 1);
        assertEquals(1, AppConfig.getInstance().getPlayerType());
        assertEquals(1, StreamSource.playerType);
        assertFalse(Hawk.contains(track));
    }

    // With row 7/0 on, a player row's pick is kept for this channel and applied when it plays again.
    @Test
    public void perChannelPlayerTypeIsAppliedWhenTheChannelPlaysAgain() {
        play(activity);
        apply(7, 0);
        apply(2, 1);
        activity.playChannel(1, 0, 1, true, false);
        activity.playChannel(1, 0, 0, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, StreamSource.playerType);
    }

    // Row 6/5 hides the all-groups large group (toggled with no list loaded, there is none to
    // hide or show); the channel popup still shows the playing group.
    @Test
    public void hidingTheAllGroupsLargeGroupKeepsTheChannelPopupsChannels() {
        apply(6, 5);
        apply(6, 5);
        play(activity);
        apply(6, 5);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, LivePlayActivity.channelList.channelAdapter.channelList.size());
    }

    // Row 7/13 hides the channel numbers of the channel popup's rows it redraws.
    @Test
    public void channelNumberRowHidesTheNumbers() {
        play(activity);
        apply(7, 13);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ChannelItemAdapter rows = LivePlayActivity.channelList.channelAdapter;
        TitleHolder row = rows.createViewHolder(LivePlayActivity.channelList.channelGrid, 0);
        rows.bindViewHolder(row, 0);
        assertEquals("One", row.title.getText().toString());
    }

    @Test
    public void sourceRowSwitchesTheChannelsSource() {
        play(activity);
        apply(0, 1);
        assertEquals(1, LivePlayActivity.currentChannel.getSourceIndex());
    }

    // A hidden group's row is marked, and the group drops out of the channel popup's groups.
    @Test
    public void hiddenGroupRowRemovesTheGroupFromTheChannelPopup() {
        play(activity);
        LiveChannelGroup news = activity.channelGroups.get(0);
        apply(4, 0);
        assertTrue(news.getIsRemove());
        assertTrue(marked(0));
        assertFalse(LiveSourceManager.getInstance().getChannelGroups(1).contains(news));
    }
}
