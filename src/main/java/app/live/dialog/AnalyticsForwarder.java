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
import android.os.Handler;


import com.quickjs.JSArray;
import com.quickjs.JSObject;

import app.compat.TimerRecord;


import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.WebSocket;

/**
 * Shared callback object; {@code kind} selects which behaviour each callback runs.
 */
public final class AnalyticsForwarder
        implements
            IndexCallback,
            OnTrackSelectListener,
        com.quickjs.JavaVoidCallback
{

        /**
         * Each instance is built for one kind, and every callback casts target and payload to the
         * types that kind expects, so a mismatch fails with a ClassCastException at call time, not
         * at construction.
         */
        static final short[] STRING_DATA = { 1782 };public final int kind;
public final Object target;
public final Object payload;
public AnalyticsForwarder(int kind, Object target, Object payload) {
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
                RecyclerPopup fn = (RecyclerPopup) target;
                NotifyItemRunnable notifier =
                        new NotifyItemRunnable((LivePlayerSettingAdapter) payload, i, 6);
                // Posting to the recycler view defers the notify until the view's message queue
                // runs, so it does not happen during the current selection callback.
                fn.recyclerView.post(notifier);
            }
            break;
            case 1: {
                Dialog destination = (ChannelGridView) target;
                LiveModeAdapter channel = (LiveModeAdapter) payload;
                channel.updateSelection(i);
                // Position 3 keeps the dialog open; every other position closes it after the
                // selection is applied.
                if (i != 3) destination.dismiss();
            }
            break;
            case 2: {
                RecyclerPopup drive = (RecyclerPopup) target;
                NotifyItemRunnable route =
                        new NotifyItemRunnable((LivePlayerSettingAdapter) payload, i, 9);
                drive.recyclerView.post(route);
            }
            break;
            case 3: {
                RecyclerPopup target = (RecyclerPopup) this.target;
                NotifyItemRunnable delta =
                        new NotifyItemRunnable((LivePlayerSettingAdapter) payload, i, 10);
                target.recyclerView.post(delta);
            }
            break;
            default: {
                TrackSelectDialog component = (TrackSelectDialog) target;
                int p0 = i;
                TrackSelectAdapter fixture = (TrackSelectAdapter) payload;
                NotifyItemRunnable command =
                        new NotifyItemRunnable(fixture, p0, 12);
                component.currentId.post(command);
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
                ScriptSockets instance = (ScriptSockets) target;
                JSArray source = args;
                // Argument 0 is the close code and argument 1 the reason passed to
                // WebSocket.close.
                int id = source.getInteger(0);
                String token = source.getString(1);
                ConcurrentHashMap catalog = instance.sessions;
                WebSocket pipeline = (WebSocket) payload;
                String item = pipeline.request().url().toString();
                // The socket map is keyed by the request URL, so removal uses the same string
                // before the socket is closed.
                catalog.remove(item);
                pipeline.close(id, token);
            }
            break;
            default: {
                ScriptSockets executor = (ScriptSockets) target;
                ScriptSocketListener context = (ScriptSocketListener) payload;
                JSArray value = args;
                // The timer key is the context prefix, a decoded separator and argument 0, so
                // timers from different contexts never share a key.
                String key = context.name
                        + ObjectCasts.decode(STRING_DATA, 0, 1, 1755)
                        + value.getString(0);
                TimerRecord route = executor.timers;
                Runnable sink = (Runnable) ((HashMap) route.callbacks).remove(key);
                // A missing key yields null and nothing is removed, so cancelling an unknown or
                // already-fired timer is harmless.
                if (sink != null) ((Handler) route.handler).removeCallbacks(sink);
            }
        }
    }
}
