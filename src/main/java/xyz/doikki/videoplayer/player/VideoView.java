package xyz.doikki.videoplayer.player;

import audio.AudioFocusListener;
import app.jsbridge.AppConfig;
import jsbridge.WebViewJsCallback;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.orhanobut.hawk.Hawk;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public class VideoView extends BaseVideoView<AbstractPlayer> {
    public SimpleWebView webView;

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
        videoSize[0] = videoWidth;
        videoSize[1] = videoHeight;
        // The size is always recorded, but the render view is rescaled only when no web client
        // drives playback.
        if ((renderView != null) && (webView == null || !webView.hasWebClient())) {
            renderView.setScaleType(scaleType);
            renderView.onVideoSizeChanged(videoWidth, videoHeight);
        }
    }

    @Override
    public long getCurrentPosition() {
        // The native player takes precedence, and its position is also cached in position.
        if (isInPlaybackState())
            return position = mediaPlayer.getCurrentPosition();
        if (webView != null && webView.hasWebClient())
            return webView.getposition();
        return 0;
    }

    @Override
    public long getDuration() {
        if (isInPlaybackState())
            return mediaPlayer.getDuration();
        if (webView != null && webView.hasWebClient())
            return webView.getduration();
        return 0;
    }

    public AbstractPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public float getSpeed() {
        LiveChannelItem item = LivePlayActivity.liveState.channelItem;
        if (item == null) {
            return super.getSpeed();
        }
        // Only channels whose URL starts with webview read the stored speed; others use the base
        // class.
        if (item.getUrl().startsWith("webview")) {
            // web channels read their speed from the stored setting
            AppConfig.getInstance();
            return Hawk.get("GET_VIDEO_SPEED", 1.0F);
        }
        return super.getSpeed();
    }

    @Override
    public final boolean isPlaying() {
        // Either source counts: a playing native player, or a web view with a client that reports
        // ready.
        return (isInPlaybackState() && mediaPlayer.isPlaying()) || (webView != null && webView.hasWebClient() && webView.ready);
    }

    @Override
    public final void pause() {
        // Audio focus and keep-screen-on are released only on the native path; the web path just
        // calls the page's pause().
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setPlayState(4);
            if (audioFocusListener != null && !audioFocusDisabled) {
                AudioManager audioManager = audioFocusListener.audioManager;
                if (audioManager != null) {
                    audioFocusListener.focusRequested = false;
                    audioManager.abandonAudioFocus(audioFocusListener);
                }
            }
            mainContainer.setKeepScreenOn(false);
        } else if (webView != null && webView.hasWebClient())
            webView.evaluateJavascript("javascript: pause()", new WebViewJsCallback(webView, 1));
    }

    @Override
    public final void seekTo(long time) {
        // Not exclusive: when both sources are active, each receives the seek.
        if (isInPlaybackState())
            mediaPlayer.seekTo(time);
        if (webView != null && webView.hasWebClient())
            webView.setposition(time);
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        // The base class always gets the speed; an attached web client gets it as well.
        if (webView != null && webView.hasWebClient()) {
            webView.setspeed(speed);
        }
    }

    @Override
    public void setVideoController(@Nullable BaseVideoController mediaController) {
        // The old controller is removed first, so at most one is attached; null leaves none.
        removeView(videoController);
        this.videoController = mediaController;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(videoController, params);
        }
    }

    public void setWebView(SimpleWebView webView) {
        // Only the first web view is attached; later calls are ignored.
        if (this.webView == null) {
            this.webView = webView;
            mainContainer.addView(webView);
        }
    }

    @Override
    public final void start() {
        // States 0 and 8 begin playback anew; other playback states resume the native player.
        if (playState == 0 || playState == 8) {
            startPlayback();
        } else if (isInPlaybackState()) {
            mediaPlayer.start();
            setPlayState(3);
            if (audioFocusListener != null && !audioFocusDisabled) {
                audioFocusListener.requestAudioFocus();
            }
            mainContainer.setKeepScreenOn(true);
        } else if (webView != null && webView.hasWebClient())
            webView.evaluateJavascript("javascript: play()", new WebViewJsCallback(webView, 0));
    }
}
