package com.quickjs;

// Stand-in for QuickJS's function (com.quickjs.JSFunction): a Rhino function that calls the Java
// callback with the receiver and the arguments, and hands its result back to the script.

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class JSFunction extends JSObject {
    JSFunction(JSContext context, Scriptable value) {
        super(context, value);
    }

    public JSFunction(JSContext context, JavaCallback callback) {
        this(context, nativeFunction(context, callback, null));
    }

    public JSFunction(JSContext context, JavaVoidCallback callback) {
        this(context, nativeFunction(context, null, callback));
    }

    private static Scriptable nativeFunction(final JSContext context, final JavaCallback callback,
            final JavaVoidCallback voidCallback) {
        BaseFunction function = new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                JSObject receiver = new JSObject(context, thisObj == null ? context.value : thisObj);
                JSArray array = new JSArray(context, cx.newArray(context.value, args));
                if (callback == null) {
                    voidCallback.invoke(receiver, array);
                    return Undefined.instance;
                }
                return toJS(context, callback.invoke(receiver, array));
            }
        };
        function.setParentScope(context.value);
        function.setPrototype(ScriptableObject.getFunctionPrototype(context.value));
        return function;
    }
}
