package com.quickjs;

// Stand-in for QuickJS's context (com.quickjs.JSContext): a Rhino global scope with the standard
// objects, which is also the global object scripts see. Closed with its runtime.

import org.mozilla.javascript.Context;

public class JSContext extends JSObject {
    private final QuickJS quickJS;

    public JSContext(QuickJS quickJS) {
        this.quickJS = quickJS;
        this.context = this;
        Context cx = enter();
        try {
            this.value = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
        quickJS.contexts.add(this);
    }

    // Runs the script; its completion value comes back as toJava gives it (the type is not
    // checked for UNKNOWN).
    public Object executeScript(JSValue.TYPE type, String source, String fileName) {
        if (value == null) {
            throw new IllegalStateException("context closed");
        }
        Context cx = enter();
        try {
            return toJava(this, cx.evaluateString(value, source, fileName, 1, null));
        } finally {
            Context.exit();
        }
    }

    public void close() {
        value = null;
        quickJS.contexts.remove(this);
    }
}
