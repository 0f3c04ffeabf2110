/*
 * Mutable pair of an OkHttp WebSocket and its ScriptSocketListener.
 */
package app.jsbridge;

import okhttp3.WebSocket;

public final class SocketSession {
    public WebSocket socket;
    public ScriptSocketListener listener;
}
