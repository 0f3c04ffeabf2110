package app.jsbridge;

import com.quickjs.JSArray;
import com.quickjs.JSObject;
import com.quickjs.JavaCallback;

/**
 * Callback whose mode picks what it returns: 0 gives the items as a JS array, 1 gives firstValue,
 * any other value gives secondValue.
 */
public final class JsAccessor implements JavaCallback {

    public final int mode;
    public final EpgDateViewHolder source;

    public JsAccessor(EpgDateViewHolder jsEngine, int i) {
        this.mode = i;
        this.source = jsEngine;
    }

    @Override
    public final Object invoke(JSObject jsObject, JSArray jsArray) {
        switch (mode) {
            case 0:
                // A new JSArray is built on the caller's context on every invocation.
                return new JSArray(jsObject.getContext(), source.items);
            case 1:
                return source.firstValue;
            default:
                return source.secondValue;
        }
    }
}
