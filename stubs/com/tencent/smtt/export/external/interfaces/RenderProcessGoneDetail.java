package com.tencent.smtt.export.external.interfaces;

// Stand-in for the Tencent X5 renderer-exit detail (export.external.interfaces.RenderProcessGoneDetail),
// read from the system web view's android.webkit.RenderProcessGoneDetail.

public abstract class RenderProcessGoneDetail {
    public abstract boolean didCrash();
}
