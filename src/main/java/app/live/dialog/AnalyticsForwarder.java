package app.live.dialog;

import com.github.tvbox.osc.base.ObjectCasts;
import app.data.service.LivePlayerSettingAdapter;
import app.data.service.NotifyItemRunnable;
import app.data.service.PlayerHolder;
import app.data.service.ThemeOptionAdapter;
import app.jsbridge.ScriptContext;
import app.jsbridge.ScriptHost;
import app.live.CustomRecyclerBase;

import android.app.Dialog;
import android.os.Handler;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.quickjs.JSArray;

import common.EntityRecord;

import encoding.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.WebSocket;

/**
 * Shared callback object; {@code kind} selects which behaviour each callback runs.
 */
public final class AnalyticsForwarder
        implements
            CustomRecyclerBase.IndexCallback,
            CustomRecyclerBase.OnTrackSelectListener,
        com.quickjs.O00000o0oO0O0o0Oo0Oo0O0Oo0o0O0oOooOoOO0O,
            ListenerSet.Event,
    ListenerSet.IterationFinishedEvent
{

        /**
         * Each instance is built for one kind, and every callback casts target and payload to the
         * types that kind expects, so a mismatch fails with a ClassCastException at call time, not
         * at construction.
         */
        private static final short[] STRING_DATA = { 1782 };public final int kind;
public final Object target;
public final Object payload;
public AnalyticsForwarder(int kind, Object target, Object payload) {
        this.kind  = kind;
        this.target = target;
        this.payload = payload;
    }
    /**
     * Kind 0 posts code 6, kind 2 code 9, kind 3 code 10, and any other kind code 12 with a
     * PlayerHolder payload; kind 1 updates the adapter directly instead.
     */
    @Override
    public void onSelected(int i) {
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
                ThemeOptionAdapter channel = (ThemeOptionAdapter) payload;
                channel.updateSelection(i);
                // Position 3 keeps the dialog open; every other position closes it after the
                // selection is applied.
                if (i != 3) destination.dismiss();
            }
            break;
            case 2: {
                ChannelPageView drive = (ChannelPageView) target;
                NotifyItemRunnable route =
                        new NotifyItemRunnable((LivePlayerSettingAdapter) payload, i, 9);
                drive.recyclerView.post(route);
            }
            break;
            case 3: {
                ThemeLayoutDialog target = (ThemeLayoutDialog) this.target;
                NotifyItemRunnable delta =
                        new NotifyItemRunnable((LivePlayerSettingAdapter) payload, i, 10);
                target.recyclerView.post(delta);
            }
            break;
            default: {
                TrackSelectDialog component = (TrackSelectDialog) target;
                int p0 = i;
                PlayerHolder fixture = (PlayerHolder) payload;
                NotifyItemRunnable command =
                        new NotifyItemRunnable(fixture, p0, 12);
                component.recyclerView.post(command);
            }
        }
    }

    /**
     * Kind 5 closes the socket in payload; every other kind cancels a pending timer, so kinds
     * outside 5 must carry a ScriptContext payload.
     */
    @Override
    public void O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO(JSArray args) {
                switch (kind) {
            case 5: {
                ScriptHost instance = (ScriptHost) target;
                JSArray source = args;
                // Argument 0 is the close code and argument 1 the reason passed to
                // WebSocket.close.
                int id = source.O000000ooOO0oOoOo00OoooOOo0OO00o0000o0oO(0);
                String token = source.getString(1);
                ConcurrentHashMap catalog = instance.sockets;
                WebSocket pipeline = (WebSocket) payload;
                String item = pipeline.request().url().toString();
                // The socket map is keyed by the request URL, so removal uses the same string
                // before the socket is closed.
                catalog.remove(item);
                pipeline.close(id, token);
            }
            break;
            default: {
                ScriptHost executor = (ScriptHost) target;
                ScriptContext context = (ScriptContext) payload;
                JSArray value = args;
                // The timer key is the context prefix, a decoded separator and argument 0, so
                // timers from different contexts never share a key.
                String key = context.keyPrefix
                        + ObjectCasts.decode(STRING_DATA, 0, 1, 1755)
                        + value.getString(0);
                EntityRecord route = executor.timers;
                Runnable sink = (Runnable) ((HashMap) route.callbacks).remove(key);
                // A missing key yields null and nothing is removed, so cancelling an unknown or
                // already-fired timer is harmless.
                if (sink != null) ((Handler) route.handler).removeCallbacks(sink);
            }
        }
    }

    /**
     * Each kind forwards one event value from payload, with the EventTime in target, to the
     * listener being visited; kinds 7 to 16 are distinct, and any other kind treats payload as a
     * CueGroup.
     */
    @Override
    public void invoke(Object release) {
                switch (kind) {
            case 7: {
                PlaybackParameters sink = (PlaybackParameters) payload;
                AnalyticsListener connector = (AnalyticsListener) release;
                DefaultAnalyticsCollector.O0000O0OoooOO0Oo0oO0oo0O00Oo0oooOOoOOO0o(
                        (AnalyticsListener.EventTime) target, sink, connector);
            }
            break;
            case 8: {
                TrackSelectionParameters entry = (TrackSelectionParameters) payload;
                AnalyticsListener flow = (AnalyticsListener) release;
                DefaultAnalyticsCollector.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO(
                        (AnalyticsListener.EventTime) target, entry, flow);
            }
            break;
            case 9: {
                Player.Commands loop = (Player.Commands) payload;
                AnalyticsListener pane = (AnalyticsListener) release;
                DefaultAnalyticsCollector.O0000Oo00O0OOOO00oo000oOO0oOO000oO00OOoo(
                        (AnalyticsListener.EventTime) target, loop, pane);
            }
            break;
            case 11: {
                AudioAttributes lock = (AudioAttributes) payload;
                AnalyticsListener label = (AnalyticsListener) release;
                DefaultAnalyticsCollector.O000000oOoo00OOooOoOOoO000Oo0OoO0o0OOooo(
                        (AnalyticsListener.EventTime) target, lock, label);
            }
            break;
            case 12: {
                Metadata range = (Metadata) payload;
                AnalyticsListener span = (AnalyticsListener) release;
                DefaultAnalyticsCollector.O0000O00o00ooooOOoOo0oOo00o0o0o00oO0o000(
                        (AnalyticsListener.EventTime) target, range, span);
            }
            break;
            case 13: {
                Tracks batch = (Tracks) payload;
                AnalyticsListener unit = (AnalyticsListener) release;
                DefaultAnalyticsCollector.O00000o0oO0O0o0Oo0Oo0O0Oo0o0O0oOooOoOO0O(
                        (AnalyticsListener.EventTime) target, batch, unit);
            }
            break;
            case 14: {
                List group = (List) payload;
                AnalyticsListener stage = (AnalyticsListener) release;
                DefaultAnalyticsCollector.O0000O0oOo0OOOoOoO0oOOOoO000OOOOOooo0O0o(
                        (AnalyticsListener.EventTime) target, group, stage);
            }
            break;
            case 15: {
                DeviceInfo text = (DeviceInfo) payload;
                AnalyticsListener box = (AnalyticsListener) release;
                DefaultAnalyticsCollector.O00000o0ooOoO0oO0Oo0O0Oo00O00OOooooo0000(
                        (AnalyticsListener.EventTime) target, text, box);
            }
            break;
            case 16: {
                VideoSize item = (VideoSize) payload;
                AnalyticsListener grid = (AnalyticsListener) release;
                DefaultAnalyticsCollector.O00000OO000O000Oo0000oOOo0OO0oOoo0o0oo00(
                        (AnalyticsListener.EventTime) target, item, grid);
            }
            break;
            default: {
                CueGroup lane = (CueGroup) payload;
                AnalyticsListener driver = (AnalyticsListener) release;
                DefaultAnalyticsCollector.O0000OoOO0oO0o00OOOOoo0OooOo0ooOOoo0O0oo(
                        (AnalyticsListener.EventTime) target, lane, driver);
            }
        }
    }

    /**
     * Called once the listener set finishes an iteration; payload must be the Player and target
     * the collector, whatever kind was given.
     */
    @Override
    public void invoke(Object listener, FlagSet flagSet) {
        Player player = (Player) payload;
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;

        DefaultAnalyticsCollector.O00000oo000ooOo0oO0ooOo000oo0Oo0o00000O0((DefaultAnalyticsCollector) this.target, player,
                analyticsListener, flagSet);
    }
}
