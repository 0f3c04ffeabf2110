package com.quickjs;

// Stand-in for QuickJS's array (com.quickjs.JSArray), a Rhino array; the native functions get
// their arguments as one.

import org.json.JSONArray;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;

public class JSArray extends JSObject {
    JSArray(JSContext context, Scriptable value) {
        super(context, value);
    }

    public JSArray(JSContext context, JSONArray json) {
        this(context, (Scriptable) parseJson(context, json == null ? "[]" : json.toString()));
    }

    public int length() {
        return (int) ((NativeArray) value).getLength();
    }

    private Object get(int index) {
        return index < length() ? ((NativeArray) value).get(index) : null;
    }

    public String getString(int index) {
        Object v = toJava(context, get(index));
        return v == null ? null : String.valueOf(v);
    }

    public int getInteger(int index) {
        return (int) Context.toNumber(get(index));
    }

    public double getDouble(int index) {
        return Context.toNumber(get(index));
    }

    public boolean getBoolean(int index) {
        return Context.toBoolean(get(index));
    }

    // The element as an object, or null when it is not one.
    public JSObject getObject(int index) {
        Object v = toJava(context, get(index));
        return v instanceof JSObject ? (JSObject) v : null;
    }
}
