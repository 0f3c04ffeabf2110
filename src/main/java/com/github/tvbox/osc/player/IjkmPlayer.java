/*
 * Adapts an IjkMediaPlayer to DKPlayer's AbstractPlayer contract by forwarding each playback call
 * to the one native player that initPlayer creates. initPlayer must run before any other method,
 * because every forwarder dereferences mediaPlayer. The constructor's flag reaches the native
 * player only through setOptions, as the "mediacodec" player option. When preparation finishes,
 * the event listener is notified and playback starts. Beyond the contract, the class exposes the
 * frame rate, the selected audio track's text and a track list whose ids are the indices setTrack
 * takes.
 */
package com.github.tvbox.osc.player;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.github.tvbox.osc.bean.TrackInfo;
import com.github.tvbox.osc.bean.TrackInfoBean;

import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * DKPlayer player on ijkplayer, with hardware (MediaCodec) or software decoding.
 */
public class IjkmPlayer extends AbstractPlayer {
    /**
     * Stays null until initPlayer runs; each later call of initPlayer replaces it without
     * releasing the previous player.
     */
    public IjkMediaPlayer mediaPlayer;
    /**
     * Fixed at construction and read only by setOptions.
     */
    private final boolean mediaCodec;

    public IjkmPlayer(boolean mediaCodec) {
        this.mediaCodec = mediaCodec;
    }

    @Override
    public void initPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        // As DKPlayer's players do, playback starts once prepared.
        mediaPlayer.setOnPreparedListener(mp -> {
            // The listener hears of preparation before start() runs, so it sees the prepared state
            // ahead of playback.
            mPlayerEventListener.onPrepared();
            start();
        });
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        mediaPlayer.setDataSource(path, headers);
    }

    // ijkplayer reads URLs only.
    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        // Nothing is loaded here; the listener's error path runs instead.
        mPlayerEventListener.onError();
    }

    @Override
    public void setOptions() {
        // A true flag gives the value 1, which selects MediaCodec decoding, and false gives 0,
        // which selects software decoding.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", mediaCodec ? 1 : 0);
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        mediaPlayer.seekTo(time);
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    // ijkplayer reports no buffered share.
    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    @Override
    public float getSpeed() {
        return mediaPlayer.getSpeed(1.0f);
    }

    @Override
    public long getTcpSpeed() {
        return mediaPlayer.getTcpSpeed();
    }

    public float getVideoFps() {
        return mediaPlayer.getVideoOutputFramesPerSecond();
    }

    public String getAudioTrack() {
        // A negative index means no audio track is selected, and the method then returns null.
        int track = mediaPlayer.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
        // The selected index points into the full track array, so for index 2 the text of
        // tracks[2] is returned.
        return track < 0 ? null : mediaPlayer.getTrackInfo()[track].getInfoInline();
    }

    // The stream's video, audio and text tracks by their ijkplayer index; null when there are none.
    public TrackInfo getTrackInfo() {
        TrackInfo info = new TrackInfo();
        ITrackInfo[] tracks = mediaPlayer.getTrackInfo();
        // i counts every track, skipped ones included, so the ids can have gaps. For example,
        // video 0, audio 1, metadata 2 and text 3 give ids 0, 1 and 3.
        for (int i = 0; i < tracks.length; i++) {
            int type = tracks[i].getTrackType();
            if (type != ITrackInfo.MEDIA_TRACK_TYPE_VIDEO && type != ITrackInfo.MEDIA_TRACK_TYPE_AUDIO
                    && type != ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                continue;
            }
            TrackInfoBean bean = new TrackInfoBean();
            bean.type = type == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO ? TrackInfo.VIDEO
                    : type == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO ? TrackInfo.AUDIO : TrackInfo.TEXT;
            bean.trackId = i;
            // The language is preferred as the name; when it is null, the track's inline info text
            // is used instead.
            bean.name = tracks[i].getLanguage() != null ? tracks[i].getLanguage() : tracks[i].getInfoInline();
            // The player's selected index is looked up per track type, so one entry of each type
            // can be marked selected.
            bean.selected = mediaPlayer.getSelectedTrack(type) == i;
            info.getTrackList().add(bean);
        }
        // A stream with no video, audio or text tracks yields null rather than an empty list.
        return info.getTrackList().isEmpty() ? null : info;
    }

    public void setTrack(int trackId) {
        // trackId must be an index from getTrackInfo, because it is passed straight to the native
        // player.
        mediaPlayer.selectTrack(trackId);
    }
}
