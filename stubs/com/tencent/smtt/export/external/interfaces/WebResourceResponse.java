package com.tencent.smtt.export.external.interfaces;

// Stand-in for the Tencent X5 response type (export.external.interfaces.WebResourceResponse):
// the answer a client gives in place of a network load; the stand-in WebView hands it to the
// system web view as an android.webkit.WebResourceResponse.

import java.io.InputStream;

public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }
}
