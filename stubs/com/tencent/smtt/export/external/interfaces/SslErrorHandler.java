package com.tencent.smtt.export.external.interfaces;

// Stand-in for the Tencent X5 certificate-error handler (export.external.interfaces.SslErrorHandler),
// handed on to the system web view's android.webkit.SslErrorHandler.

public interface SslErrorHandler {
    void cancel();
}
