package app.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.player.IjkmPlayer;
import com.github.tvbox.osc.player.render.SurfaceRenderView;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * The per-channel player setup: the channel group's decoder and scale override the settings, and
 * the render-type setting picks the render view the player draws on.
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

    private static Object renderView(VideoView view) {
        return ((ViewGroup) view.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void groupDecoderAndScaleOverrideTheSettings() {
        LiveChannelGroup group = new LiveChannelGroup();
        group.setGroupPlayerDecode(1);
        group.setGroupPlayerScale(2);
        VideoView view = play(group);
        assertEquals(1, StreamSource.counter);
        assertEquals(2, StreamSource.sequence);
        assertTrue(view.getMediaPlayer() instanceof IjkmPlayer);
    }

    @Test
    public void renderTypeSettingPicksSurfaceOrTextureView() {
        Hawk.put("渲染类型", 1);
        assertTrue(renderView(play(new LiveChannelGroup())) instanceof SurfaceRenderView);
        Hawk.put("渲染类型", 0);
        assertTrue(renderView(play(new LiveChannelGroup())) instanceof TextureRenderView);
    }
}
