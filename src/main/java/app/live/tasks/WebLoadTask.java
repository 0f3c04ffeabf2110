/*
 * Loads a page into the live player's web view on behalf of LivePlayActivity. The constructor
 * stores the activity, script, URL and header map as plain Objects, and run() casts them back, so
 * callers must pass a LivePlayActivity, a String script, a String URL, and a HashMap or null. Only
 * kind 0 does anything. It takes the web view from the shared WebViewHolder, wires it to the
 * activity's VideoView, and applies headers as the user agent and cookies. It then loads the page
 * and shows it while the player reports buffering.
 */
package app.live.tasks;

import android.util.Log;
import android.view.View;

import app.webview.WebViewHolder;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;

import java.util.HashMap;
import java.util.Map;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;

public final class WebLoadTask implements Runnable {
    private static final short[] encodedStrings = {1662, 1624, 1614, 1625, 1542, 1642, 1612, 1614, 1605, 1631, 2980, 2952, 2952,
            2956, 2958, 2946, 2838, 515, 548, 556, 553, 544, 545, 613, 561, 554, 613, 566, 544, 561, 613, 550, 554, 554,
            558, 556, 544, 639, 613, 2761, 2803, 2807, 2794, 2806, 2815, 2765, 2815, 2808, 2764, 2803, 2815, 2797};
    public final Object jsCode;
    public final int kind;
    public final Object target;
    public final Object url;
    public final Object headers;

    public WebLoadTask(Object target, Object jsCode, Object url, Object headers, int kind) {
        this.kind = kind;
        this.target = target;
        this.jsCode = jsCode;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public final void run() {
        // Any kind other than 0 returns without doing anything.
        switch (this.kind) {
            case 0:
                LivePlayActivity livePlayActivity = (LivePlayActivity) this.target;
                // The web view is created at most once in the holder and then reused, so later
                // runs and activities share the same instance.
                if (livePlayActivity.webView == null) {
                    WebViewHolder holder = WebViewHolder.instance;
                    if (holder.webView == null) {
                        holder.webView = new SimpleWebView(holder.context);
                    }
                    livePlayActivity.webView = holder.webView;
                    livePlayActivity.videoView.setWebView(livePlayActivity.webView);
                }
                livePlayActivity.webView.setPlayerEventListener(livePlayActivity.videoView);
                livePlayActivity.webView.setJscode((String) this.jsCode);
                // Lets media in the page start playing without a tap.
                livePlayActivity.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                SimpleWebView simpleWebView = livePlayActivity.webView;
                String url = (String) this.url;
                Map<String, String> headers = (HashMap) this.headers;
                if (headers != null) {
                    for (String name : headers.keySet()) {
                        // Header names are matched ignoring case; the value of the matching header
                        // replaces the web view's user agent.
                        if (LiveCasts.xorDecode(encodedStrings, 0, 10, 1579).equalsIgnoreCase(name)) {
                            simpleWebView.getSettings().setUserAgentString(headers.get(name));
                        }
                        if (LiveViewBridge.decodeShorts(encodedStrings, 10, 6, 3047).equalsIgnoreCase(name)) {
                            try {
                                // The value is split on the decoded separator, and each piece is
                                // set as a cookie for the target URL; flush then persists them
                                // before the page is loaded.
                                for (String cookie : headers.get(name).split(ObjectCasts.decode(encodedStrings, 16, 1, 2861))) {
                                    simpleWebView.cookieManager.setCookie(url, cookie);
                                }
                                simpleWebView.cookieManager.flush();
                            } catch (Exception e) {
                                Log.e(DynamicCastHelpers.decodeShorts(encodedStrings, 39, 13, 2714), ObjectCasts.decode(encodedStrings, 17, 22, 581) + e.getMessage());
                            }
                        }
                    }
                }
                // A null header map is passed on unchanged, so the load goes out without extra headers.
                simpleWebView.loadUrl(url, headers);
                AbstractPlayer.PlayerEventListener listener = simpleWebView.listener;
                // With a listener set, the VideoView is marked as buffering and the web view is
                // made visible; without one, the page loads but its visibility is left unchanged.
                if (listener != null) {
                    ((VideoView) listener).setPlayState(VideoView.STATE_BUFFERING);
                    simpleWebView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
