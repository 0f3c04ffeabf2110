package app.jsbridge;

import android.webkit.JavascriptInterface;

import com.github.tvbox.osc.ui.tv.live.SimpleWebView;

import app.display.DisplayScale;
import app.player.VideoPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Methods called from page script through the JavaScript bridge; each one is reachable by any
 * script the page runs.
 */
public final class LiveWebJsInterface {
    public final SimpleWebView webView;

    public LiveWebJsInterface(SimpleWebView webView) {
        this.webView = webView;
    }

    /**
     * Accepted and ignored, so page calls succeed without effect.
     */
    @JavascriptInterface
    public void addresource(String resource){
    }
    @JavascriptInterface
    public void addrequest(String url, String resource){
    }
    @JavascriptInterface
    public int getscale(){
        return DisplayScale.scale;
    }
    /**
     * Size comes straight from the page; nothing happens when no player is attached.
     */
    @JavascriptInterface
    public void setvideo(int width,int height)
    {
        VideoPlayer player = webView.playerEventListener;
        if(player != null) {
            player.setVideoSize(width, height);
        }
        // 刷新视频宽高
    }
    /**
     * NaN or infinite values are stored as 0, so later arithmetic on the stored value stays
     * finite.
     */
    @JavascriptInterface
    public void setposition(float time)
    {
        if(Float.isInfinite(time) || Float.isNaN(time))webView.touchDownY=0;
        else webView.touchDownY=time;
    }

    @JavascriptInterface
    public void setduration(float time)
    {
        if(Float.isInfinite(time) || Float.isNaN(time))webView.touchDownX=0;
        else webView.touchDownX=time;
    }
    /**
     * Stores the URL on the player as given, null included; ignored when no player is attached.
     */
    @JavascriptInterface
    public void setaudio(String url)
    {
        VideoPlayer player = webView.playerEventListener;
        if(player != null) {
            ((BaseVideoView) player).O00000o0oO0O0o0Oo0Oo0O0Oo0o0O0oOooOoOO0O = url;
        }
    }
}
