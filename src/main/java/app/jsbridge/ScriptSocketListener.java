package app.jsbridge;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;

/**
 * Listens on one script socket: keeps the messages received (binary ones as hex), whether the
 * socket is open, and the last close reason or error, for the script to read.
 */
public final class ScriptSocketListener extends WebSocketListener {
    // The socket's name; its timers are keyed under it.
    public final String name;
    /**
     * Only ever appended to. The two message handlers are synchronized on this listener, so puts
     * from overlapping callbacks do not interleave.
     */
    public JSONArray messages = new JSONArray();
    public boolean open;
    public String closeReason;

    public ScriptSocketListener(String name) {
        this.name = name;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        open = true;
    }

    @Override
    public synchronized void onMessage(WebSocket webSocket, String text) {
        messages.put(text);
    }

    @Override
    public synchronized void onMessage(WebSocket webSocket, ByteString bytes) {
        messages.put(bytes.hex());
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        open = false;
        closeReason = reason;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        open = false;
        // String.valueOf turns a null message into the text "null", so a failure never leaves
        // closeReason null.
        closeReason = String.valueOf(t.getMessage());
    }
}
