package com.tencent.smtt.sdk;

// Stand-in for the Tencent X5 web view (com.tencent.smtt.sdk.WebView). No X5 core is ever
// installed here (see QbSdk), so, as X5 does then, it shows the system android.webkit.WebView,
// held as its only child; every call is handed on to that view.

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.RenderProcessGoneDetail;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Map;

public class WebView extends FrameLayout {
    private final android.webkit.WebView view;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(view.getSettings());
        }
        return settings;
    }

    // X5 gives its settings extension only when its own core runs; on the system view it has none.
    public IX5WebSettingsExtension getSettingsExtension() {
        return null;
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        if (headers == null) {
            view.loadUrl(url);
        } else {
            view.loadUrl(url, headers);
        }
    }

    public void stopLoading() {
        view.stopLoading();
    }

    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        view.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        view.setBackgroundColor(color);
    }

    // The framework's request seen as X5's.
    private static WebResourceRequest x5Request(final android.webkit.WebResourceRequest request) {
        return new WebResourceRequest() {
            @Override
            public android.net.Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }
        };
    }

    // Hands the framework's callbacks to the X5-style client, with this view and X5 types.
    public void setWebViewClient(final WebViewClient client) {
        final WebView owner = this;
        // Only these six framework callbacks reach the client. X5 also calls its client's other
        // callbacks, such as onPageStarted and onReceivedError, but this view never does.
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView v,
                    android.webkit.WebResourceRequest request) {
                WebResourceResponse response = client.shouldInterceptRequest(owner, x5Request(request));
                return response == null ? null : new android.webkit.WebResourceResponse(
                        response.getMimeType(), response.getEncoding(), response.getData());
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
                return client.shouldOverrideUrlLoading(owner, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, android.webkit.WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(owner, x5Request(request));
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView v, final android.webkit.SslErrorHandler handler,
                    android.net.http.SslError error) {
                // The handler the client gets has only cancel. X5's and the framework's handlers
                // also offer proceed, so here a client cannot let the load go on past a
                // certificate error.
                client.onReceivedSslError(owner, new SslErrorHandler() {
                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, new SslError() {
                });
            }

            @Override
            public boolean onRenderProcessGone(android.webkit.WebView v, final RenderProcessGoneDetail detail) {
                return client.onRenderProcessGone(owner,
                        new com.tencent.smtt.export.external.interfaces.RenderProcessGoneDetail() {
                            @Override
                            public boolean didCrash() {
                                return detail.didCrash();
                            }
                        });
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                client.onPageFinished(owner, url);
            }
        });
    }
}
