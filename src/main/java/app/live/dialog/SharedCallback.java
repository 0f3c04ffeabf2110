/*
 * Serves as either a selection listener or a QuickJS void callback, depending on kind. target and
 * payload are untyped and are cast inside each branch, so a kind that does not match the
 * constructor arguments fails with ClassCastException only when the callback fires. Most selection
 * branches defer the adapter update by posting a NotifyItemRunnable onto a view. The script
 * branches work on the session map and timer registry held by ScriptSockets.
 */
package app.live.dialog;

import com.github.tvbox.osc.base.ObjectCasts;
import app.data.service.LivePlayerSettingAdapter;
import app.data.service.NotifyItemRunnable;
import app.data.service.TrackSelectAdapter;
import app.data.service.LiveModeAdapter;
import app.jsbridge.ScriptSockets;
import app.jsbridge.ScriptSocketListener;
import app.live.IndexCallback;
import app.live.OnTrackSelectListener;

import android.app.Dialog;


import com.quickjs.JSArray;
import com.quickjs.JSObject;

import app.compat.TimerRecord;


import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.WebSocket;

/**
 * Shared callback object; {@code kind} selects which behaviour each callback runs.
 */
public final class SharedCallback
        implements
            IndexCallback,
            OnTrackSelectListener,
        com.quickjs.JavaVoidCallback
{

        static final short[] STRING_DATA = { 1782 };public final int kind;
public final Object target;
public final Object payload;
/**
 * kind must agree with the runtime types of target and payload for whichever callback is used; for
 * example, kind 5 expects a ScriptSockets target and a WebSocket payload.
 */
public SharedCallback(int kind, Object target, Object payload) {
        this.kind  = kind;
        this.target = target;
        this.payload = payload;
    }
    /**
     * Kind 0 posts code 6, kind 2 code 9, kind 3 code 10, and any other kind code 12 with a
     * TrackSelectAdapter payload; kind 1 updates the adapter directly instead.
     */
    @Override
    public void onTrackSelected(int i) {
                switch (kind) {
            case 0: {
                RecyclerPopup dialog = (RecyclerPopup) target;
                NotifyItemRunnable notifier =
                        new NotifyItemRunnable((LivePlayerSettingAdapter) payload, i, 6);
                dialog.recyclerView.post(notifier);
            }
            break;
            case 1: {
                Dialog dialog = (LiveModeDialog) target;
                LiveModeAdapter adapter = (LiveModeAdapter) payload;
                adapter.updateSelection(i);
                // Index 3 updates the selection but leaves the live mode dialog open; every other
                // index closes it.
                if (i != 3) dialog.dismiss();
            }
            break;
            case 2: {
                RecyclerPopup dialog = (RecyclerPopup) target;
                NotifyItemRunnable notifier =
                        new NotifyItemRunnable((LivePlayerSettingAdapter) payload, i, 9);
                dialog.recyclerView.post(notifier);
            }
            break;
            case 3: {
                RecyclerPopup dialog = (RecyclerPopup) target;
                NotifyItemRunnable notifier =
                        new NotifyItemRunnable((LivePlayerSettingAdapter) payload, i, 10);
                dialog.recyclerView.post(notifier);
            }
            break;
            default: {
                // Any kind above 3 lands here, including 5, and then needs a TrackSelectDialog
                // target.
                TrackSelectDialog dialog = (TrackSelectDialog) target;
                TrackSelectAdapter adapter = (TrackSelectAdapter) payload;
                NotifyItemRunnable notifier =
                        new NotifyItemRunnable(adapter, i, 12);
                dialog.trackGrid.post(notifier);
            }
        }
    }

    /**
     * Kind 5 closes the socket in payload; every other kind cancels a pending timer, so kinds
     * outside 5 must carry a ScriptSocketListener payload.
     */
    @Override
    public void invoke(JSObject receiver, JSArray args) {
                switch (kind) {
            case 5: {
                ScriptSockets scriptSockets = (ScriptSockets) target;
                // The script supplies the close code and reason as its first two arguments.
                int code = args.getInteger(0);
                String reason = args.getString(1);
                ConcurrentHashMap sockets = scriptSockets.sessions;
                WebSocket socket = (WebSocket) payload;
                // Sessions are keyed by the socket's request URL, so the key is rebuilt from the
                // socket itself before removal.
                String url = socket.request().url().toString();
                sockets.remove(url);
                socket.close(code, reason);
            }
            break;
            default: {
                ScriptSockets scriptSockets = (ScriptSockets) target;
                ScriptSocketListener context = (ScriptSocketListener) payload;
                // The key joins the listener name, a separator decoded from STRING_DATA and the
                // timer id from the first argument. The lookup succeeds only if this matches the
                // key the timer was stored under.
                String key = context.name
                        + ObjectCasts.decode(STRING_DATA, 0, 1, 1755)
                        + args.getString(0);
                TimerRecord timers = scriptSockets.timers;
                Runnable timer = timers.callbacks.remove(key);
                // The map entry is removed first, so an unknown id, or clearing the same id twice,
                // leaves the handler untouched.
                if (timer != null) timers.handler.removeCallbacks(timer);
            }
        }
    }
}
