package app.jsbridge;

import com.quickjs.JSContext;
import com.quickjs.JSFunction;
import com.quickjs.JSObject;
import com.quickjs.JavaVoidCallback;
import com.quickjs.QuickJS;

/**
 * The context one source script runs in, made on the engine's runtime.
 */
public final class JsContext extends JSContext {
    public final JsEngine engine;

    public JsContext(JsEngine engine, QuickJS quickJS) {
        super(quickJS);
        this.engine = engine;
    }

    /**
     * Gives the script a console whose log lines are added to scriptLog's items, in call order.
     */
    public void register(ScriptLog scriptLog) {
        JavaVoidCallback log = (receiver, args) -> {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < args.length(); i++) {
                if (i > 0) {
                    line.append(' ');
                }
                // Arguments are joined with single spaces and each is read as a string.
                line.append(args.getString(i));
            }
            scriptLog.items.add(line.toString());
        };
        JSObject console = new JSObject(this);
        // All four levels share one callback, so warn and error lines look the same as log lines
        // in scriptLog.
        for (String level : new String[]{"log", "info", "warn", "error"}) {
            console.set(level, new JSFunction(this, log));
        }
        set("console", console);
    }
}
