package com.quickjs;

// Stand-in for the QuickJS runtime (com.quickjs.QuickJS, a native engine). Scripts run for real
// on Rhino (org.mozilla:rhino); a runtime owns the contexts made on it and closes them with it.

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class QuickJS implements Closeable {
    final List<JSContext> contexts = new ArrayList<>();

    public static QuickJS createRuntime() {
        return new QuickJS();
    }

    @Override
    public void close() {
        for (JSContext context : new ArrayList<>(contexts)) {
            context.close();
        }
    }
}
