package com.quickjs;

// Stand-in for QuickJS's object (com.quickjs.JSObject), a Rhino object.

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JSObject extends JSValue {
    JSObject() {
    }

    JSObject(JSContext context, Scriptable value) {
        super(context, value);
    }

    public JSObject(JSContext context) {
        this(context, newObject(context));
    }

    // The object holding the JSON's fields; no JSON gives an empty object.
    public JSObject(JSContext context, JSONObject json) {
        this(context, (Scriptable) parseJson(context, json == null ? "{}" : json.toString()));
    }

    private static Scriptable newObject(JSContext context) {
        Context cx = enter();
        try {
            return cx.newObject(context.value);
        } finally {
            Context.exit();
        }
    }

    public JSObject set(String key, JSValue value) {
        return put(key, value);
    }

    public JSObject set(String key, String value) {
        return put(key, value);
    }

    public JSObject set(String key, int value) {
        return put(key, value);
    }

    private JSObject put(String key, Object value) {
        ScriptableObject.putProperty(this.value, key, toJS(context, value));
        return this;
    }

    public JSONObject toJSONObject() {
        Context cx = enter();
        try {
            Object json = NativeJSON.stringify(cx, context.value, value, null, null);
            return new JSONObject(json instanceof String ? (String) json : "{}");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            Context.exit();
        }
    }
}
