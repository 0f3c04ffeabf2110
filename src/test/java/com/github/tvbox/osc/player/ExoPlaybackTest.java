package com.github.tvbox.osc.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.data.service.TrackClickListener;
import app.live.dialog.TrackSelectDialog;
import app.live.tasks.DnsManager;
import app.stream.StreamSource;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.TrackInfo;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The player screen's video view plays a local stream through media3, and the track picker's
 * data lists its audio track, which the picker stores and the player can turn off; stream hosts
 * resolve as the app's do.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlaybackTest {
    // A minute of 8 kHz 16-bit mono silence as a WAV file.
    private static File wav() throws Exception {
        int samples = 480000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        File file = File.createTempFile("silence", ".wav");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    // Plays the URL in the player screen's video view, set up as for a channel of an Exo group.
    private static VideoView play(String url) throws Exception {
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        LiveChannelGroup group = new LiveChannelGroup();
        group.setGroupPlayerDecode(0);
        new StreamSource(null, 0).applyPlayerConfig(view, "One", group);
        view.setUrl(url);
        // Robolectric's audio output takes the samples at once: the stream may end between polls.
        boolean[] played = new boolean[1];
        view.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                played[0] |= playState == VideoView.STATE_PLAYING;
            }
        });
        view.start();
        waitFor(() -> played[0]);
        return view;
    }

    @Test
    public void playsALocalStreamAndTurnsItsAudioTrackOff() throws Exception {
        VideoView view = play(wav().toURI().toString());

        TrackInfo tracks = view.getTrackData();
        assertEquals(1, tracks.getTrackList().size());
        assertEquals(0, tracks.getExoAudioSelected(tracks.getTrackList()));
        // The track picker's row is of a type its click handler knows: the pick is stored.
        TrackSelectDialog picker = new TrackSelectDialog(Robolectric.buildActivity(LivePlayActivity.class).setup().get(), view);
        shadowOf(Looper.getMainLooper()).idle();
        picker.currentId.getChildAt(0).performClick();
        assertEquals(0, (int) Hawk.get(ObjectCasts.decode(TrackClickListener.encodedStrings, 43, 13, 2613), -1));
        ((EXOmPlayer) view.getMediaPlayer()).selectTrack(tracks.getTrackList().get(0), false, true);
        waitFor(() -> view.getTrackData().getExoAudioSelected(view.getTrackData().getTrackList()) == -1);
        view.release();
    }

    @Test
    public void streamHostResolvesThroughTheAppsResolver() throws Exception {
        byte[] body = Files.readAllBytes(wav().toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/live.wav", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // A domain that only the app's resolver knows, given its address as a live source does.
        DnsManager.Holder.currentId.setDomainIp("stream.invalid", "127.0.0.1");
        try {
            play("http://stream.invalid:" + server.getAddress().getPort() + "/live.wav").release();
        } finally {
            server.stop(0);
        }
    }
}
