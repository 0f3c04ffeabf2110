package com.tencent.smtt.sdk;

// Stand-in for the Tencent X5 callback type (com.tencent.smtt.sdk.ValueCallback), as
// android.webkit.ValueCallback.

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
