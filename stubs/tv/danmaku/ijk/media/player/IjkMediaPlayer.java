package tv.danmaku.ijk.media.player;

// Stand-in for ijkplayer (tv.danmaku.ijk.media.player.IjkMediaPlayer), a native FFmpeg player
// that cannot run here. It keeps the state it is put in and reports it truthfully: prepared
// after prepareAsync, playing after start; it opens no stream, so it has no tracks, no frames,
// no duration and no position.

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;

    private OnPreparedListener onPreparedListener;
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private float speed = 1.0f;

    // The patched build's switch for the DNS port of its native network layer, which is absent.
    public static void toggleDotPort(boolean enabled) {
    }

    // Options tune the native decoder, which is absent.
    public void setOption(int category, String name, long value) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setDataSource(String path, Map<String, String> headers) {
        dataSource = path;
    }

    // Reports prepared later on the caller's looper, as the native player does.
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final String source = dataSource;
        new Handler(looper).post(() -> {
            // dropped when reset or given another source meanwhile
            if (source != dataSource) {
                return;
            }
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    public void start() {
        playing = prepared;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
    }

    public void reset() {
        stop();
        dataSource = null;
    }

    public void release() {
        reset();
        onPreparedListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    // No stream: position and duration stay 0, so a seek has nowhere to go.
    public void seekTo(long msec) {
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public void setSurface(Surface surface) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setVolume(float left, float right) {
    }

    public void setLooping(boolean looping) {
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed(float defaultSpeed) {
        return prepared ? speed : defaultSpeed;
    }

    // Bytes per second read from the network: none.
    public long getTcpSpeed() {
        return 0;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0;
    }

    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    // -1: no track of the type is selected
    public int getSelectedTrack(int trackType) {
        return -1;
    }

    public void selectTrack(int track) {
        throw new IllegalArgumentException("no track " + track);
    }

    public void deselectTrack(int track) {
        throw new IllegalArgumentException("no track " + track);
    }
}
