/*
 * Receives calls from the page's JavaScript and passes playback state to the owning SimpleWebView.
 * A reported video size goes to its player listener, position and duration are stored on the view,
 * and an audio URL is set on the player.
 */
package app.jsbridge;

import android.webkit.JavascriptInterface;

import com.github.tvbox.osc.ui.tv.live.SimpleWebView;

import app.stream.StreamSource;
import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;

public final class LiveWebJsInterface {
    public final SimpleWebView webView;

    public LiveWebJsInterface(SimpleWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void addresource(String resource){
    }
    @JavascriptInterface
    public void addrequest(String url, String resource){
    }
    @JavascriptInterface
    public int getscale(){
        // Returns the static StreamSource.playerScale, read fresh on every call.
        return StreamSource.playerScale;
    }
    @JavascriptInterface
    public void setvideo(int width,int height)
    {
        AbstractPlayer.PlayerEventListener player = webView.listener;
        // The listener may be unset; size reports that arrive without one are dropped.
        if(player != null) {
            player.onVideoSizeChanged(width, height);
        }
        // 刷新视频宽高
    }
    @JavascriptInterface
    public void setposition(float time)
    {
        // NaN or infinite times, such as Infinity for an unbounded stream, are stored as 0, so
        // position and duration are always finite.
        if(Float.isInfinite(time) || Float.isNaN(time))webView.position=0;
        else webView.position=time;
    }

    @JavascriptInterface
    public void setduration(float time)
    {
        if(Float.isInfinite(time) || Float.isNaN(time))webView.duration=0;
        else webView.duration=time;
    }
    @JavascriptInterface
    public void setaudio(String url)
    {
        AbstractPlayer.PlayerEventListener player = webView.listener;
        // Assumes the listener is a VideoView; any other listener type throws ClassCastException
        // here.
        if(player != null) {
            ((VideoView) player).audioUrl = url;
        }
    }
}
