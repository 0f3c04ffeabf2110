/*
 * Sends one message on an OkHttp WebSocket when run: mode 0 sends the hex text as bytes, and any
 * other mode sends the text as it is.
 */
package app.jsbridge;

import okhttp3.WebSocket;

import okio.ByteString;

public final class WebSocketSender implements Runnable {

    public final int mode;
    public final String text;
    public final WebSocket socket;

    public WebSocketSender(WebSocket socket, int mode, String text) {
        this.mode = mode;
        this.socket = socket;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Lowercasing lets uppercase hex pass decodeHex, so "0A" becomes the single byte
                // 0x0a; odd length or non-hex characters throw.
                ByteString byteString = ByteString.decodeHex(text.toLowerCase());
                this.socket.send(byteString);
                return;
            default:
                this.socket.send(text);
        }
    }
}
