package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import app.data.service.EpgInfoAdapter;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Left/right on the player screen: on a stream with no known duration they switch the channel's
 * source (with time-shift on they open the seek panel: LivePlayActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class KeyActionTest {
    @Before
    public void setUp() {
        // timeShiftActive is static and outlives each test. Clearing it makes left/right switch
        // the source instead of opening the seek panel.
        EpgInfoAdapter.timeShiftActive = false;
    }

    @Test
    public void leftSwitchesSourceOnLiveStream() {
        LivePlayActivity activity = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        LiveChannelItem channel = new LiveChannelItem();
        channel.setChannelName("One");
        channel.getChannelUrls().addAll(Arrays.asList("http://127.0.0.1:1/a", "http://127.0.0.1:1/b"));
        // The screen reads the channel from this static field, so the key acts on this two-URL
        // channel.
        LivePlayActivity.currentChannel = channel;

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // The channel starts at source index 0 of two URLs, and one left press leaves it at index
        // 1.
        assertEquals(1, channel.getSourceIndex());
        assertFalse(LivePlayActivity.seekPanel.dialog.isShowing());
        // The info panel shows the source now playing (the framework player takes any stream).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Runs the queued main-thread work so the player starts the new source and the info panel
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
        // The text is the 1-based source number over the URL count: index 1 of 2 URLs shows "2/2".
        assertEquals("2/2", activity.subtitleText.getText().toString());
    }
}
