package app.jsbridge;

import com.quickjs.JSArray;
import com.quickjs.JSObject;
import com.quickjs.JavaCallback;

/**
 * Callback whose mode picks what it returns: 0 gives the messages as a JS array, 1 gives open,
 * any other value gives closeReason.
 */
public final class JsAccessor implements JavaCallback {

    public final int mode;
    public final ScriptSocketListener source;

    public JsAccessor(ScriptSocketListener listener, int mode) {
        this.mode = mode;
        this.source = listener;
    }

    @Override
    public final Object invoke(JSObject jsObject, JSArray jsArray) {
        switch (mode) {
            case 0:
                // A new JSArray is built on the caller's context on every invocation.
                return new JSArray(jsObject.getContext(), source.messages);
            case 1:
                return source.open;
            default:
                return source.closeReason;
        }
    }
}
