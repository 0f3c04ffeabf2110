/*
 * Extends the base video view so that either a native player or an attached SimpleWebView can
 * drive playback. Position, duration, isPlaying, pause and start go to the native player when it
 * is in a playback state, and otherwise fall back to the web view, but only when that web view
 * reports a web client. seekTo and setSpeed reach both. On the web path, pause and start run a
 * script in the page and pass the result to a PlayStateCallback. setWebView attaches only the
 * first web view it is given, adding it to the player container.
 */
package xyz.doikki.videoplayer.player;

import app.jsbridge.AppConfig;
import app.jsbridge.PlayStateCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.bean.TrackInfo;
import com.github.tvbox.osc.player.EXOmPlayer;
import com.github.tvbox.osc.player.IjkmPlayer;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.orhanobut.hawk.Hawk;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public class VideoView extends BaseVideoView<AbstractPlayer> {
    public SimpleWebView webView;
    // The separate audio URL a web page reports (LiveWebJsInterface.setaudio).
    public String audioUrl;

    public VideoView(@NonNull Context context) {
        super(context);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // The size is stored before the check, so it is recorded even while a web page drives
        // playback.
        mVideoSize[0] = videoWidth;
        mVideoSize[1] = videoHeight;
        // While a web client is present, the render surface keeps its existing scale type and
        // size.
        if ((mRenderView != null) && (webView == null || !webView.hasWebClient())) {
            mRenderView.setScaleType(mCurrentScreenScaleType);
            mRenderView.setVideoSize(videoWidth, videoHeight);
        }
    }

    @Override
    public long getCurrentPosition() {
        // The native position is cached in mCurrentPosition, but the web position is returned
        // uncached. The result is 0 when neither source is active.
        if (isInPlaybackState())
            return mCurrentPosition = mMediaPlayer.getCurrentPosition();
        if (webView != null && webView.hasWebClient())
            return webView.getposition();
        return 0;
    }

    @Override
    public long getDuration() {
        // Uses the same order as getCurrentPosition: native player first, then a web view with a
        // client, otherwise 0.
        if (isInPlaybackState())
            return mMediaPlayer.getDuration();
        if (webView != null && webView.hasWebClient())
            return webView.getduration();
        return 0;
    }

    public AbstractPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    // The current player's tracks for the track picker; null when it has none.
    public TrackInfo getTrackData() {
        if (mMediaPlayer instanceof EXOmPlayer)
            return ((EXOmPlayer) mMediaPlayer).getTrackInfo();
        if (mMediaPlayer instanceof IjkmPlayer)
            return ((IjkmPlayer) mMediaPlayer).getTrackInfo();
        return null;
    }

    // Frame rate and audio track of the current stream, for the play-info dialog.
    public float getVideoFps() {
        // Any other player type gives 0.
        if (mMediaPlayer instanceof EXOmPlayer)
            return ((EXOmPlayer) mMediaPlayer).getVideoFps();
        if (mMediaPlayer instanceof IjkmPlayer)
            return ((IjkmPlayer) mMediaPlayer).getVideoFps();
        return 0;
    }

    /**
     * Any other player type gives null.
     */
    public String getAudioTrack() {
        if (mMediaPlayer instanceof EXOmPlayer)
            return ((EXOmPlayer) mMediaPlayer).getAudioTrack();
        if (mMediaPlayer instanceof IjkmPlayer)
            return ((IjkmPlayer) mMediaPlayer).getAudioTrack();
        return null;
    }

    @Override
    public float getSpeed() {
        // This is a static field on LivePlayActivity. When it is null, the base speed is used.
        LiveChannelItem item = LivePlayActivity.currentChannel;
        if (item == null) {
            return super.getSpeed();
        }
        // Any channel whose URL starts with "webview" takes this branch. This expects getUrl() to
        // be non-null.
        if (item.getUrl().startsWith("webview")) {
            // web channels read their speed from the stored setting
            AppConfig.getInstance();
            // Falls back to 1.0 when no speed has been stored.
            return Hawk.get("GET_VIDEO_SPEED", 1.0F);
        }
        return super.getSpeed();
    }

    @Override
    public final boolean isPlaying() {
        // On the web path, readiness stands in for playing, so isready being true is reported as
        // playing.
        return (isInPlaybackState() && mMediaPlayer.isPlaying()) || (webView != null && webView.hasWebClient() && webView.isready);
    }

    @Override
    public final void pause() {
        // Only a playing native player is paused. Otherwise control falls to the page's pause()
        // script, which passes state 1 to PlayStateCallback.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
            // start requests focus only when unmuted, so focus is given back only in that case.
            if (mAudioFocusHelper != null && !mIsMute) {
                mAudioFocusHelper.abandonFocus();
            }
            mPlayerContainer.setKeepScreenOn(false);
        } else if (webView != null && webView.hasWebClient())
            webView.evaluateJavascript("javascript: pause()", new PlayStateCallback(webView, 1));
    }

    @Override
    public final void seekTo(long time) {
        // This is not an else-if, so when both sources are active, both seek to the same time.
        if (isInPlaybackState())
            mMediaPlayer.seekTo(time);
        if (webView != null && webView.hasWebClient())
            webView.setposition(time);
    }

    @Override
    public void setSpeed(float speed) {
        // The base speed is always set first, and the web view also receives it when it has a
        // client.
        super.setSpeed(speed);
        if (webView != null && webView.hasWebClient()) {
            webView.setspeed(speed);
        }
    }

    @Override
    public void setVideoController(@Nullable BaseVideoController mediaController) {
        // The old controller view is removed before the field is replaced, so only one controller
        // stays attached. Passing null just detaches the old one.
        removeView(mVideoController);
        this.mVideoController = mediaController;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            // Makes the controller fill the whole VideoView.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mVideoController, params);
        }
    }

    // Public: the web-page path sets the state itself (WebLoadTask).
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
    }

    public void setWebView(SimpleWebView webView) {
        // Later calls are ignored, so a second web view is never added.
        if (this.webView == null) {
            this.webView = webView;
            // The web view goes into mPlayerContainer, whose keep-screen-on flag pause and start
            // toggle.
            mPlayerContainer.addView(webView);
        }
    }

    @Override
    public final void start() {
        // Idle and aborted states begin playback anew; other playback states resume the native player.
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_START_ABORT) {
            startPlay();
        } else if (isInPlaybackState()) {
            // Mirrors pause: it sets the playing state, requests focus only when unmuted, and
            // keeps the screen on.
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
            if (mAudioFocusHelper != null && !mIsMute) {
                mAudioFocusHelper.requestFocus();
            }
            mPlayerContainer.setKeepScreenOn(true);
        } else if (webView != null && webView.hasWebClient())
            webView.evaluateJavascript("javascript: play()", new PlayStateCallback(webView, 0));
    }
}
