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
public final class EpgDateViewHolder extends WebSocketListener {
    // The socket's name; its timers are keyed under it.
    public final String keyPrefix;
    public JSONArray items = new JSONArray();
    public boolean firstValue;
    public String secondValue;

    public EpgDateViewHolder(String name) {
        this.keyPrefix = name;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        firstValue = true;
    }

    @Override
    public synchronized void onMessage(WebSocket webSocket, String text) {
        items.put(text);
    }

    @Override
    public synchronized void onMessage(WebSocket webSocket, ByteString bytes) {
        items.put(bytes.hex());
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        firstValue = false;
        secondValue = reason;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        firstValue = false;
        secondValue = String.valueOf(t.getMessage());
    }
}
