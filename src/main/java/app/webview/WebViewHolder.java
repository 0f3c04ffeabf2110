package app.webview;

import android.content.Context;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;

/**
 * Keeps the one page-player view of the app; WebLoadTask makes it on first use, from the app's
 * context, and every web channel reuses it.
 */
public final class WebViewHolder {
    public static final WebViewHolder instance = new WebViewHolder();

    /**
     * This is read when the class first loads the instance, so App.onCreate must have run by then;
     * otherwise context is null.
     */
    public final Context context = App.instance;
    public SimpleWebView webView;
}
