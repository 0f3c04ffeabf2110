package com.quickjs;

// Stand-in for QuickJS's value base (com.quickjs.JSValue): a Rhino value and the context it
// lives in. Also converts values between Rhino and the Java types QuickJS hands out.

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;
import org.mozilla.javascript.json.JsonParser;

public class JSValue {
    public enum TYPE {
        UNKNOWN
    }

    // Interpreted mode (no bytecode generation, as on Android) and ES6 syntax.
    static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected void onContextCreated(Context cx) {
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(Context.VERSION_ES6);
            super.onContextCreated(cx);
        }
    };

    JSContext context;
    Scriptable value;

    JSValue() {
    }

    JSValue(JSContext context, Scriptable value) {
        this.context = context;
        this.value = value;
    }

    public JSContext getContext() {
        return context;
    }

    // Rhino's Context is per thread: each call enters one (or reuses the thread's) and leaves it.
    static Context enter() {
        return FACTORY.enterContext();
    }

    static Object parseJson(JSContext context, String json) {
        Context cx = enter();
        try {
            return new JsonParser(cx, context.value).parseValue(json);
        } catch (JsonParser.ParseException e) {
            throw new IllegalArgumentException(e);
        } finally {
            Context.exit();
        }
    }

    // A script value as QuickJS returns it: null, String, Integer/Double, Boolean or a JSValue.
    static Object toJava(JSContext context, Object v) {
        if (v instanceof Wrapper) {
            v = ((Wrapper) v).unwrap();
        }
        if (v == null || v instanceof Undefined) {
            return null;
        }
        if (v instanceof CharSequence) {
            return v.toString();
        }
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            return d == (int) d ? (Object) (int) d : (Object) d;
        }
        if (v instanceof NativeArray) {
            return new JSArray(context, (Scriptable) v);
        }
        if (v instanceof Function) {
            return new JSFunction(context, (Scriptable) v);
        }
        if (v instanceof Scriptable) {
            return new JSObject(context, (Scriptable) v);
        }
        return v;
    }

    // A Java value handed to a script.
    static Object toJS(JSContext context, Object o) {
        if (o instanceof JSValue) {
            return ((JSValue) o).value;
        }
        if (o == null || o instanceof String || o instanceof Number || o instanceof Boolean) {
            return o;
        }
        return Context.javaToJS(o, context.value);
    }
}
