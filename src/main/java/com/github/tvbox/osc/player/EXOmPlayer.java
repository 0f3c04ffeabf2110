package com.github.tvbox.osc.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.FileDescriptorDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.github.tvbox.osc.bean.TrackInfo;
import com.github.tvbox.osc.bean.TrackInfoBean;

import app.util.TextFetcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * DKPlayer player on media3's ExoPlayer: HTTP(S) through the app's OkHttp client with the
 * channel's headers, HLS, progressive streams; lists and selects the stream's tracks for the
 * track picker.
 */
public class EXOmPlayer extends AbstractPlayer implements Player.Listener {
    protected final Context appContext;
    protected ExoPlayer player;
    private MediaSource mediaSource;
    // Set from prepareAsync until the first ready state, which is reported as prepared.
    private boolean preparing;
    // Whether the start of playback was reported since the last prepare.
    private boolean started;
    // The track groups and indexes behind the trackIds of the last getTrackInfo.
    private final List<TrackGroup> trackGroups = new ArrayList<>();
    private final List<Integer> trackIndexes = new ArrayList<>();

    public EXOmPlayer(Context context) {
        // The application context is used so the player keeps no screen alive.
        appContext = context.getApplicationContext();
    }

    @Override
    public void initPlayer() {
        // initPlayer must run before any other method; player is null until then.
        player = new ExoPlayer.Builder(appContext).build();
        player.addListener(this);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        // The app's client, so stream hosts resolve through DnsManager like the app's other fetches.
        OkHttpDataSource.Factory http = new OkHttpDataSource.Factory(TextFetcher.client);
        // With null or empty headers, the factory's defaults are left as they are.
        if (headers != null && !headers.isEmpty()) {
            // These headers go with every request of the stream, HLS segments included.
            http.setDefaultRequestProperties(headers);
        }
        MediaItem.Builder item = new MediaItem.Builder().setUri(path);
        // Playlists served without the .m3u8 ending (the local playlist server) are still HLS.
        if (path.contains("m3u8")) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8);
        }
        // DefaultDataSource handles file, asset and content URIs itself and sends HTTP(S) to the
        // OkHttp factory.
        mediaSource = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(appContext, http))
                .createMediaSource(item.build());
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        // The descriptor must stay open while playing, because each open of the data source reads
        // from it. The URI is ignored, so Uri.EMPTY is passed.
        mediaSource = new ProgressiveMediaSource.Factory(
                () -> new FileDescriptorDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()))
                .createMediaSource(MediaItem.fromUri(Uri.EMPTY));
    }

    @Override
    public void prepareAsync() {
        // The flags are reset before prepare. This keeps the first buffering state from being
        // reported as buffering and makes the first ready state report onPrepared.
        preparing = true;
        started = false;
        // A setDataSource call must come first; mediaSource is null before one.
        player.setMediaSource(mediaSource);
        player.prepare();
    }

    @Override
    public void start() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        // The player stays usable after this; the next prepareAsync sets a source again and clears
        // started.
        player.stop();
        player.clearMediaItems();
        player.setVideoSurface(null);
        preparing = false;
    }

    @Override
    public boolean isPlaying() {
        int state = player.getPlaybackState();
        // Buffering while play is wanted counts as playing.
        return (state == Player.STATE_READY || state == Player.STATE_BUFFERING) && player.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        player.seekTo(time);
    }

    @Override
    public void release() {
        // The listener is removed first so that no callback reaches mPlayerEventListener during
        // release. The player cannot be used afterwards until initPlayer runs again.
        player.removeListener(this);
        player.release();
        preparing = false;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    // A live stream has no duration: 0.
    @Override
    public long getDuration() {
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public void setSurface(Surface surface) {
        player.setVideoSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setVideoSurfaceHolder(holder);
    }

    @Override
    public void setVolume(float left, float right) {
        // The player has one volume: left 1.0 and right 0.0 give 0.5.
        player.setVolume((left + right) / 2);
    }

    @Override
    public void setLooping(boolean looping) {
        // REPEAT_MODE_ALL with the single media item loops that item.
        player.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    // ExoPlayer takes its options from the builder and the media source.
    @Override
    public void setOptions() {
    }

    @Override
    public void setSpeed(float speed) {
        // The speed is changed with the pitch kept at 1.
        player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public float getSpeed() {
        return player.getPlaybackParameters().speed;
    }

    // Not measured per player: the screen's speed label reads the device's traffic counters.
    @Override
    public long getTcpSpeed() {
        return 0;
    }

    public float getVideoFps() {
        Format format = player.getVideoFormat();
        // An unknown frame rate gives 0.
        return format == null || format.frameRate == Format.NO_VALUE ? 0 : format.frameRate;
    }

    public String getAudioTrack() {
        Format format = player.getAudioFormat();
        return format == null ? null : trackName(format);
    }

    private static String trackName(Format format) {
        if (format.label != null) {
            return format.label;
        }
        // The name falls back from label to language to MIME type; it is null when all three are.
        return format.language != null ? format.language : format.sampleMimeType;
    }

    // The stream's video, audio and text tracks, numbered in order; null when there are none.
    public TrackInfo getTrackInfo() {
        TrackInfo info = new TrackInfo();
        // The old mappings are dropped, so a trackId from an earlier call may now name a different
        // track or none.
        trackGroups.clear();
        trackIndexes.clear();
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            // Other track types get no bean and no id. For example, a video group of 2 and an
            // audio group of 3 give ids 0–1 for video and 2–4 for audio.
            String type = group.getType() == C.TRACK_TYPE_VIDEO ? TrackInfo.VIDEO
                    : group.getType() == C.TRACK_TYPE_AUDIO ? TrackInfo.AUDIO
                    : group.getType() == C.TRACK_TYPE_TEXT ? TrackInfo.TEXT : null;
            for (int i = 0; type != null && i < group.length; i++) {
                TrackInfoBean bean = new TrackInfoBean();
                bean.type = type;
                // This is the size before the add, so trackId equals the track's position in the
                // returned list.
                bean.trackId = trackGroups.size();
                bean.name = trackName(group.getTrackFormat(i));
                bean.selected = group.isTrackSelected(i);
                // The group is stored once per track, so a group with 3 tracks appears three
                // times.
                trackGroups.add(group.getMediaTrackGroup());
                trackIndexes.add(i);
                info.getTrackList().add(bean);
            }
        }
        // Callers must handle null when the stream has no video, audio or text tracks.
        return info.getTrackList().isEmpty() ? null : info;
    }

    /**
     * Plays the track, or turns its type off when enabled is false. With replace the choice
     * replaces earlier ones of its type; otherwise it is added to them.
     */
    public void selectTrack(TrackInfoBean bean, boolean enabled, boolean replace) {
        // The bean must come from the latest getTrackInfo; an id outside those mappings throws
        // IndexOutOfBoundsException.
        TrackGroup group = trackGroups.get(bean.trackId);
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(group.type, !enabled);
        if (enabled) {
            TrackSelectionOverride override = new TrackSelectionOverride(group, trackIndexes.get(bean.trackId));
            if (replace) {
                // setOverrideForType drops the other overrides of this type. addOverride keeps
                // overrides on other groups of the type.
                builder.setOverrideForType(override);
            } else {
                builder.addOverride(override);
            }
        }
        player.setTrackSelectionParameters(builder.build());
    }

    // Once the stream's tracks are known, the picked ones play.
    @Override
    public void onTracksChanged(Tracks tracks) {
        // This also runs after changes that selectTrack itself causes. The !bean.selected check
        // stops the loop once the picked track plays.
        selectPickedTracks();
    }

    // Plays the video and audio tracks stored as picked in the track picker, where a row holds one.
    public void selectPickedTracks() {
        TrackInfo info = getTrackInfo();
        for (int i = 0; info != null && i < info.getTrackList().size(); i++) {
            TrackInfoBean bean = info.getTrackList().get(i);
            // The stored row is compared with the position in the combined list of all types. TEXT
            // beans never match, because picked gives -1 for them.
            if (TrackInfo.picked(bean.type) == i && !bean.selected) {
                selectTrack(bean, true, true);
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                // Buffering during prepare is not reported as a buffering start.
                if (!preparing) {
                    mPlayerEventListener.onInfo(MEDIA_INFO_BUFFERING_START, getBufferedPercentage());
                }
                break;
            case Player.STATE_READY:
                // preparing turns false on the first ready state, so later ready states report a
                // buffering end instead.
                if (preparing) {
                    // As DKPlayer's players do, playback starts once prepared.
                    preparing = false;
                    mPlayerEventListener.onPrepared();
                    start();
                } else {
                    mPlayerEventListener.onInfo(MEDIA_INFO_BUFFERING_END, getBufferedPercentage());
                }
                break;
            case Player.STATE_ENDED:
                mPlayerEventListener.onCompletion();
                break;
        }
    }

    // The first time it plays after a prepare, playback has started (video or audio alone).
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // started is cleared only by prepareAsync, so a pause and resume does not report a second
        // rendering start.
        if (isPlaying && !started) {
            started = true;
            mPlayerEventListener.onInfo(MEDIA_INFO_RENDERING_START, 0);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // The PlaybackException is not passed on; the listener only learns that playback failed.
        mPlayerEventListener.onError();
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        mPlayerEventListener.onVideoSizeChanged(videoSize.width, videoSize.height);
    }
}
