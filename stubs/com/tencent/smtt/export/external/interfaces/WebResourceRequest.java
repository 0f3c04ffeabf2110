package com.tencent.smtt.export.external.interfaces;

// Stand-in for the Tencent X5 request type (export.external.interfaces.WebResourceRequest): the
// system web view's request, seen through the members the app reads.

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
