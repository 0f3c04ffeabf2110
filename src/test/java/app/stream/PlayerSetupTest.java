/*
 * Checks that a channel group's decoder and scale win over the player settings. play configures a
 * fresh VideoView through StreamSource.applyPlayerConfig for channel "One" and the given group,
 * then starts it on a local URL so a media player is created. The test then reads StreamSource's
 * static playerType and playerScale and the class of that player.
 */
package app.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.player.IjkmPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The per-channel player setup: the channel group's decoder and scale override the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerSetupTest {
    private VideoView play(LiveChannelGroup group) {
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        new StreamSource(null, 0).applyPlayerConfig(view, "One", group);
        view.setUrl("http://127.0.0.1:1/live.m3u8");
        view.start();
        return view;
    }

    @Test
    public void groupDecoderAndScaleOverrideTheSettings() {
        LiveChannelGroup group = new LiveChannelGroup();
        group.setGroupPlayerDecode(1);
        group.setGroupPlayerScale(2);
        VideoView view = play(group);
        // Decoder 1 from the group is expected to yield an IjkmPlayer.
        assertEquals(1, StreamSource.playerType);
        assertEquals(2, StreamSource.playerScale);
        assertTrue(view.getMediaPlayer() instanceof IjkmPlayer);
    }
}
