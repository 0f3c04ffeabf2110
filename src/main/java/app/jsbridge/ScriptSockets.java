/*
 * Holds the shared socket state that scripts use, and exposes a live WebSocket to a QuickJS
 * object. getInstance builds the client, session map and timer record on the first call.
 * registerJsFunctions then attaches seven JSFunction entries that route script calls to callbacks
 * bound to the socket, this holder or the listener.
 */
package app.jsbridge;

import com.github.tvbox.osc.base.ObjectCasts;
import app.live.tasks.LiveViewBridge;
import app.live.dialog.JsMessageCallback;
import app.live.dialog.SocketCallback;
import app.live.dialog.SharedCallback;
import app.live.tasks.DnsManager;

import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.quickjs.JSFunction;
import com.quickjs.JSObject;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

/**
 * Process-wide holder for one OkHttpClient, a concurrent map and a TimerRecord, created lazily
 * on first getInstance call.
 */
public final class ScriptSockets {
    public OkHttpClient client;
    public ConcurrentHashMap sessions;
    public app.compat.TimerRecord timers;
    public static ScriptSockets instance = null;
    /**
     * The first call builds and publishes the instance, and later calls return that same object;
     * nothing here ever resets instance.
     */
    public static ScriptSockets getInstance() {
        if (instance == null) {
            ScriptSockets sockets = new ScriptSockets();
            sockets.sessions = new ConcurrentHashMap();
            // Name lookups for every socket opened through this client go through the DnsManager
            // holder's resolver rather than the default one.
            sockets.client = new OkHttpClient.Builder().dns(DnsManager.Holder.INSTANCE).build();
            sockets.timers = new app.compat.TimerRecord(6);
            instance = sockets;
        }
        return instance;
    }
    /**
     * Each function name bound in registerJsFunctions is decoded from a consecutive slice of this
     * array, given by start offset, length and key, beginning at offset 0.
     */
    private static final short[] encryptedData = {
            1419, 1437, 1430, 1436, 1707, 1700, 1703, 1723, 1709, 2716, 2697, 2715, 2691, 2914,
            2933, 2941, 2943, 2918, 2933, 2916, 2929, 2915, 2939, 1582, 1574, 1584, 1584, 1570,
            1572, 1574, 797, 794, 783, 794, 795, 797, 2335, 2332, 2324};
    public final void registerJsFunctions(JSObject jsObject, WebSocket ws, ScriptSocketListener listener) {
        // SocketCallback is given the socket itself and selector 11, so script calls to this entry
        // act directly on ws.
        JSFunction sendFunction = new JSFunction(jsObject.getContext(), new SocketCallback(ws, 11));
        jsObject.set(ObjectCasts.decode(encryptedData, 0, 4, 1528), sendFunction);
        // SharedCallback is also used at 75; here it gets selector 5 and the socket, there
        // selector 6 and the listener.
        JSFunction closeFunction = new JSFunction(jsObject.getContext(), new SharedCallback(5, this, ws));
        jsObject.set(DynamicCastHelpers.decodeShorts(encryptedData, 4, 5, 1736), closeFunction);
        // This is the only entry given this holder, the listener and the socket together.
        jsObject.set(CastHelper.decodeChars(encryptedData, 9, 4, 2792), new JSFunction(jsObject.getContext(), new JsMessageCallback(this, 1, listener, ws)));
        jsObject.set(LiveViewHelper.decodeXor(encryptedData, 13, 10, 2832), new JSFunction(jsObject.getContext(), new SharedCallback(6, this, listener)));
        // The three JsAccessor bindings share one listener and differ only by the index 0, 1 or 2.
        jsObject.set(LiveViewHelper.decodeXor(encryptedData, 23, 7, 1603), new JSFunction(jsObject.getContext(), new JsAccessor(listener, 0)));
        jsObject.set(LiveViewBridge.decodeShorts(encryptedData, 30, 6, 878), new JSFunction(jsObject.getContext(), new JsAccessor(listener, 1)));
        jsObject.set(DynamicCastHelpers.decodeShorts(encryptedData, 36, 3, 2419), new JSFunction(jsObject.getContext(), new JsAccessor(listener, 2)));
    }
}
