package com.quickjs;

// Stand-in for QuickJS's Java function type without a result (com.quickjs.JavaVoidCallback).

public interface JavaVoidCallback {
    void invoke(JSObject receiver, JSArray args);
}
