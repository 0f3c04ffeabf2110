package com.quickjs;

// Stand-in for QuickJS's Java function type (com.quickjs.JavaCallback): called with the receiver
// and the arguments when a script calls the JSFunction made from it; returns the result.

public interface JavaCallback {
    Object invoke(JSObject receiver, JSArray args);
}
