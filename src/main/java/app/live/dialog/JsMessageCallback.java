package app.live.dialog;

import app.jsbridge.ScriptSockets;
import app.jsbridge.ScriptSocketListener;
import app.jsbridge.RepeatingTask;
import app.jsbridge.WebSocketSender;

import com.github.tvbox.osc.base.ObjectCasts;
import com.quickjs.JSArray;
import com.quickjs.JSObject;
import com.quickjs.JavaVoidCallback;

import okhttp3.WebSocket;

/**
 * A script socket's repeating send: arguments (name, text, interval in ms) send the text on the
 * socket every interval under the timer name, which SharedCallback kind 6 cancels. The kind
 * is the WebSocketSender mode (0 sends the text as hex bytes, others as text).
 */
public final class JsMessageCallback implements JavaVoidCallback {
    public final ScriptSockets host;
    public final int kind;
    public final ScriptSocketListener context;
    public final WebSocket socket;

    public JsMessageCallback(ScriptSockets host, int kind, ScriptSocketListener context, WebSocket socket) {
        this.host = host;
        this.kind = kind;
        this.context = context;
        this.socket = socket;
    }

    @Override
    public void invoke(JSObject receiver, JSArray args) {
        // The same key SharedCallback builds to cancel the timer.
        String key = context.name
                + ObjectCasts.decode(SharedCallback.STRING_DATA, 0, 1, 1755)
                + args.getString(0);
        long interval = (long) args.getDouble(2);
        RepeatingTask task = new RepeatingTask(host.timers,
                new WebSocketSender(socket, kind, args.getString(1)), interval);
        // A timer set again under the same name replaces the old one.
        Runnable old = host.timers.callbacks.put(key, task);
        if (old != null) {
            host.timers.handler.removeCallbacks(old);
        }
        host.timers.handler.postDelayed(task, interval);
    }
}
