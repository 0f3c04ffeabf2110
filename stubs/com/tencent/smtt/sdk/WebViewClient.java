package com.tencent.smtt.sdk;

// Stand-in for the Tencent X5 web client (com.tencent.smtt.sdk.WebViewClient): the framework
// client's callbacks, called by the stand-in WebView with X5 types.

import com.tencent.smtt.export.external.interfaces.RenderProcessGoneDetail;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {
    // null lets the page load the resource from the network
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    // As the framework does by default, a certificate error stops the load.
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    // false: the renderer's death is not handled, so the framework ends the app as it does by default
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
