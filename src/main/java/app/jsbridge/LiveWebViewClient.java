/*
 * Controls page loading for the SimpleWebView. Selected sub-resource requests get empty responses,
 * navigation stays inside the view, certificate errors cancel the load, and a render-process crash
 * is reported to the player as an error. When a page finishes, the view's stored script runs and
 * the player listener is reset and told playback started. If a timeout is set, a TaskDispatcher
 * task is also scheduled on a Handler.
 */
package app.jsbridge;

import android.os.Handler;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.tencent.smtt.export.external.interfaces.RenderProcessGoneDetail;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;
import java.util.regex.Pattern;

import app.live.tasks.TaskDispatcher;
import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public final class LiveWebViewClient extends WebViewClient {


    public final SimpleWebView webView;
    public LiveWebViewClient(SimpleWebView webView) {
        this.webView = webView;
    }

    /**
     * Encoded characters that the decode helpers read at three offsets: the path pattern from
     * index 0, the MIME type from 0x25 and the encoding name from 0x2E.
     */
    private static final short[] encryptedData = {784, 788, 866, 784, 790, 846, 848, 857, 834, 852, 846, 859, 769, 857, 834,
            857, 855, 856, 834, 841, 859, 860, 846, 834, 860, 851, 846, 834, 845, 840, 857, 834, 855, 861, 849, 791,
            794, 727, 723, 735, 729, 731, 657, 718, 720, 729, 3183, 3182, 3196, 3127, 3106};

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        String path = request.getUrl().getPath();
        // matching sub-resource requests are answered with an empty body
        if (!request.isForMainFrame() && path!= null && Pattern.matches(DynamicCastHelpers.decodeShorts(encryptedData, 0, 0x25, 0x033E), path.toLowerCase())) {
            // An empty stream gives the request a zero-length body in place of the network
            // response.
            ByteArrayInputStream bais = new ByteArrayInputStream(new byte[0]);
            String mimeType = ObjectCasts.decode(encryptedData, 0x0025, 0x0009, 0x02BE);
            String encoding = ObjectCasts.decode(encryptedData, 0x002E, 0x0005, 0x0C2A);
            WebResourceResponse e = new WebResourceResponse(mimeType, encoding, bais);
            return e;
        }
        // Main-frame requests, requests with a null path and paths that don't match fall through
        // to default handling and load normally.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returns true only after a crash, telling the engine the app handled it. A non-crash exit
        // returns false and leaves default handling.
        if (detail.didCrash()) {
            AbstractPlayer.PlayerEventListener player = webView.listener;
            // The listener is cast to BaseVideoView so that onError can put playback into its
            // error state.
            if (player != null) {
                ((BaseVideoView) player).onError();
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every navigation itself instead of passing it
        // elsewhere.
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load on any certificate error, so nothing past the error is
        // fetched.
        handler.cancel();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String js = webView.jsCode;
        if (js != null && js != "") {
            // The stored script runs after each page finish, and its result is ignored.
            webView.evaluateJavascript(js, null);
        }
        AbstractPlayer.PlayerEventListener player = webView.listener;
        // Resets the player for the new page: size 0x0, no start offset and no separate audio URL,
        // then info code 3.
        if (player != null) {
            player.onVideoSizeChanged(0, 0);
            ((BaseVideoView) player).skipPositionWhenPlay(0);
            ((VideoView) player).audioUrl = null;
            ((BaseVideoView) player).onInfo(3, 0);
        }
        // A timeout of 0 or less schedules nothing. Otherwise task 8 runs after that many
        // milliseconds on the current thread's Handler.
        if (webView.timeout > 0) {
            new Handler().postDelayed(new TaskDispatcher(this, 8), webView.timeout);
        }
    }
}
