package com.github.tvbox.osc.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.data.service.TrackClickListener;
import app.live.dialog.TrackSelectDialog;
import app.live.tasks.DnsManager;
import app.stream.StreamSource;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The player screen's video view plays a local stream through media3, and the track picker lists
 * its audio tracks: a picked one plays and stays picked; stream hosts resolve as the app's do.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlaybackTest {
    // A minute of 8 kHz 16-bit mono silence as a WAV file.
    private static File wav() throws Exception {
        // 480000 samples at 8000 a second is 60 seconds, or 960000 data bytes.
        int samples = 480000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8. The byte rate is 8000 × 2 = 16000 and the
        // block align is 2 bytes.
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

    // A Matroska element: its id, its size in eight bytes, its content.
    private static byte[] el(int id, byte[]... parts) {
        int size = 0;
        for (byte[] part : parts) {
            size += part.length;
        }
        // This reserves up to 4 id bytes and the 8 size bytes.
        ByteBuffer b = ByteBuffer.allocate(12 + size);
        for (int shift = 24; shift >= 0; shift -= 8) {
            // Leading zero bytes of the id are left out, so 0xAE takes one byte and 0x1A45DFA3
            // takes four.
            if (id >>> shift != 0) {
                b.put((byte) (id >>> shift));
            }
        }
        // The top byte 0x01 marks an eight-byte size and leaves 56 bits for the value. A size of 8
        // is written as 01 00 00 00 00 00 00 08.
        b.putLong(1L << 56 | size);
        for (byte[] part : parts) {
            b.put(part);
        }
        // This trims the room left unused by ids shorter than four bytes.
        return Arrays.copyOf(b.array(), b.position());
    }

    private static byte[] num(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    // A minute of two 8 kHz 16-bit mono silent audio tracks, "First" (English, the default) and
    // "Second" (French), as a Matroska file.
    private static File mkv() throws Exception {
        String[][] names = {{"First", "eng"}, {"Second", "fra"}};
        byte[][] tracks = new byte[2][];
        for (int t = 0; t < 2; t++) {
            // Track number and uid are t + 1, and type 2 is audio. 1 - t makes only the first
            // track the default, and each track is mono, 16-bit, 8 kHz.
            tracks[t] = el(0xAE, el(0xD7, num(t + 1)), el(0x73C5, num(t + 1)), el(0x83, num(2)), el(0x88, num(1 - t)),
                    el(0x86, "A_PCM/INT/LIT".getBytes()), el(0x536E, names[t][0].getBytes()), el(0x22B59C, names[t][1].getBytes()),
                    el(0xE1, el(0xB5, ByteBuffer.allocate(8).putDouble(8000).array()), el(0x9F, num(1)), el(0x6264, num(16))));
        }
        ByteArrayOutputStream segment = new ByteArrayOutputStream();
        // A timecode scale of 1000000 ns makes block times milliseconds, which is why cluster
        // times are second × 1000.
        segment.write(el(0x1549A966, el(0x2AD7B1, num(1000000))));
        segment.write(el(0x1654AE6B, tracks));
        for (int second = 0; second < 60; second++) {
            // A cluster a second: its time, then a keyframe block of each track.
            segment.write(el(0x1F43B675, el(0xE7, num(second * 1000)),
                    el(0xA3, ByteBuffer.allocate(16004).put(new byte[] {(byte) 0x81, 0, 0, (byte) 0x80}).array()),
                    el(0xA3, ByteBuffer.allocate(16004).put(new byte[] {(byte) 0x82, 0, 0, (byte) 0x80}).array())));
        }
        File file = File.createTempFile("two-audio", ".mkv");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The header gives doc type "matroska", version 4 and read version 2.
            out.write(el(0x1A45DFA3, el(0x4282, "matroska".getBytes()), el(0x4287, num(4)), el(0x4285, num(2))));
            out.write(el(0x18538067, segment.toByteArray()));
        }
        return file;
    }

    // The looper's clock moves on too: the player's thread schedules its work on that clock.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waiting is capped at 30 seconds of real time. The assert after the loop turns a timeout
        // into a failure.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep lets the player thread run between idles of the looper.
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    // Plays the URL in the player screen's video view, set up as for a channel of an Exo group.
    private static VideoView play(String url) throws Exception {
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        LiveChannelGroup group = new LiveChannelGroup();
        // Decoder 0 selects the Exo player for this channel.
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
                // The flag latches, so a brief playing state is not lost when the stream ends
                // before the next poll.
                played[0] |= playState == VideoView.STATE_PLAYING;
            }
        });
        view.start();
        waitFor(() -> played[0]);
        return view;
    }

    private static int audio(VideoView view) {
        // This is the index of the selected audio track in the track list.
        return view.getTrackData().getExoAudioSelected(view.getTrackData().getTrackList());
    }

    private static int color(TrackSelectDialog picker, int row) {
        return ((TextView) picker.trackGrid.getChildAt(row).findViewById(R.id.tvTrack)).getCurrentTextColor();
    }

    // A stream with two audio tracks: the second, picked in the track picker, is stored, marked
    // in place of the first and plays at once, and again when the stream is prepared anew.
    @Test
    public void pickedAudioTrackPlaysNowAndAtTheNextPrepare() throws Exception {
        String url = mkv().toURI().toString();
        VideoView view = play(url);
        assertEquals(2, view.getTrackData().getTrackList().size());
        // The default flag makes the first track selected at start.
        assertEquals(0, audio(view));
        LivePlayActivity activity = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        TrackSelectDialog picker = new TrackSelectDialog(activity, view);
        // The looper has to run before the picker's rows exist to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        picker.trackGrid.getChildAt(1).performClick();
        // The default of -1 stands for nothing stored, so 1 proves the click saved the second
        // track's index.
        assertEquals(1, (int) Hawk.get(ObjectCasts.decode(TrackClickListener.encodedStrings, 43, 13, 2613), -1));
        waitFor(() -> audio(view) == 1);
        assertEquals(activity.getHighlightColor(), color(picker, 1));
        // -1 is the colour int of opaque white, the colour of rows that are not picked.
        assertEquals(-1, color(picker, 0));
        view.release();
        // A fresh view picks the stored index when it prepares.
        VideoView again = play(url);
        waitFor(() -> audio(again) == 1);
        again.release();
    }

    @Test
    public void streamHostResolvesThroughTheAppsResolver() throws Exception {
        byte[] body = Files.readAllBytes(wav().toPath());
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/live.wav", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // A domain that only the app's resolver knows, given its address as a live source does.
        DnsManager.Holder.INSTANCE.setDomainIp("stream.invalid", "127.0.0.1");
        try {
            // play returns only after the playing state, so returning at all shows the name
            // resolved.
            play("http://stream.invalid:" + server.getAddress().getPort() + "/live.wav").release();
        } finally {
            server.stop(0);
        }
    }
}
