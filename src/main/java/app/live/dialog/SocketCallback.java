package app.live.dialog;

import app.jsbridge.WebSocketSender;

import com.quickjs.JSArray;
import com.quickjs.JSObject;
import com.quickjs.JavaVoidCallback;

import okhttp3.WebSocket;

/**
 * A script socket's send: argument 0 goes out on the socket at once, as WebSocketSender sends it
 * in this callback's kind (0 as hex bytes, others as text).
 */
public final class SocketCallback implements JavaVoidCallback {
    public final WebSocket socket;
    public final int kind;

    public SocketCallback(WebSocket socket, int kind) {
        this.socket = socket;
        this.kind = kind;
    }

    @Override
    public void invoke(JSObject receiver, JSArray args) {
        new WebSocketSender(socket, kind, args.getString(0)).run();
    }
}
