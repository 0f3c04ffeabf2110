/*
 * Static wrappers that cast `Object` arguments to concrete Android, `org.json`, file and app
 * types, then make one call or read one field on them. Most are gated by an integer check from a
 * helper class: `CustomViewHelper`, `CastHelper`, `ObjectCasts`, `BuildFlags`, `LiveCasts`,
 * `LiveViewHelper`, `ObjectCastUtil`, `DynamicCastHelpers` or this class's own `flagValue()`. When
 * the check fails, the wrapper returns null, false, 0 or 0.0F, or does nothing. Wrappers built on
 * `flagValue()` all depend on the shared `LiveCasts.defaultFlag`. Two helpers turn XOR-keyed
 * numeric data back into strings.
 */
package app.live.tasks;

import app.data.service.ChannelItemAdapter;
import app.data.service.ObjectCastUtil;

import app.live.dialog.ChannelGroupDialog;

import app.live.IndexCallback;
import app.jsbridge.DisplayConfig;
import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.MusicLoadingView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.BootReceiver;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveViewBridge {
    /**
     * Public and non-final, so any class can reassign it.
     */
    public static int seed = 354;

    /**
     * Each output char is the short at offset+i XORed with key, keeping the low 16 bits; for
     * example 0x0064 with key 0x0005 gives 0x0061, 'a'. offset+len past the array end throws
     * ArrayIndexOutOfBoundsException, and a negative len throws NegativeArraySizeException.
     */
    public static String decodeShorts(short[] values, int offset, int len, int key) {
        char[] out = new char[len];
        for (int i = 0; i < len; i++) {
            out[i] = (char) (values[offset + i] ^ key);
        }
        return new String(out);
    }

    /**
     * The gate is strict, so a `baseFlag` of exactly 0 yields 0 rather than `DEFAULT_LIMIT`.
     */
    public static int defaultLimit() {
        return LiveCasts.baseFlag() > 0 ? DisplayConfig.DEFAULT_LIMIT : 0;
    }

    /**
     * A false result can mean either that the gate failed or that `checkChannelItem` returned
     * false.
     */
    public static boolean isChannelReady(Object config) {
        return CustomViewHelper.level() < 0 ? ((AppConfig) config).checkChannelItem() : false;
    }

    public static boolean livePlaying() {
        return CustomViewHelper.level() < 0 ? LivePlayActivity.isLivePlaying : false;
    }

    /**
     * The argument is cast to ConcurrentHashMap, so any other map type throws
     * ClassCastException when the check passes.
     */
    public static Set keySet(Object map) {
        return CustomViewHelper.level() < 0 ? ((ConcurrentHashMap) map).keySet() : null;
    }

    /**
     * The child must be a `View` attached to the given `RecyclerView` for a holder to be found.
     */
    public static RecyclerView.ViewHolder childViewHolder(Object parent, Object child) {
        return CustomViewHelper.level() < 0 ? ((RecyclerView) parent).getChildViewHolder((View) child) : null;
    }

    /**
     * The 0.0F returned on a failed check cannot be told apart from a real position of 0.
     */
    public static float positionOf(Object view) {
        return LiveViewHelper.flagValue() >= 0 ? ((SimpleWebView) view).position : 0.0F;
    }

    /**
     * This gate needs `guardKey` above 0, while `setLayerTypeOf` accepts 0, so a key of 0 lets
     * layer changes through but skips the color filter.
     */
    public static void setColorFilterOf(Object drawable, int color, Object mode) {
        if (ObjectCastUtil.guardKey() > 0) {
            ((Drawable) drawable).setColorFilter(color, (PorterDuff.Mode) mode);
        }
    }

    /**
     * On a failed gate the result is 0.0F even when both arguments are larger.
     */
    public static float maxOf(float a, float b) {
        return LiveViewHelper.flagValue() >= 0 ? Math.max(a, b) : 0.0F;
    }

    public static void setLayerTypeOf(Object view, int type, Object paint) {
        if (ObjectCastUtil.guardKey() >= 0) {
            ((View) view).setLayerType(type, (Paint) paint);
        }
    }

    /**
     * This shares its gate with other wrappers through flagValue(), so changing defaultFlag changes
     * all of them at once.
     */
    public static void refreshControls() {
        if (flagValue() <= 0) {
            LivePlayActivity.refreshControls();
        }
    }

    public static void notifyItem(Object adapter, int pos) {
        if (ObjectCasts.getMask() <= 0) {
            ((RecyclerView.Adapter) adapter).notifyItemChanged(pos);
        }
    }

    public static void removeCallbacks(Object handler, Object token) {
        // A null token makes `removeCallbacksAndMessages` clear every pending callback and message
        // on the handler.
        if (CastHelper.checkState() < 0) {
            ((Handler) handler).removeCallbacksAndMessages(token);
        }
    }

    public static IndexCallback indexCallback(Object view) {
        return BuildFlags.level() <= 0 ? ((CustomRecyclerView) view).indexCallback : null;
    }

    public static String groupIndex(Object activity) {
        return ObjectCasts.getMask() <= 0 ? ((LivePlayActivity) activity).largeGroupIndex : null;
    }

    public static Looper mainLooper() {
        // `refreshControls` uses "<= 0" on the same value, so the two differ only when
        // `flagValue()` is exactly 0, which happens when `defaultFlag` equals 0xFFFFFF94.
        return flagValue() < 0 ? Looper.getMainLooper() : null;
    }

    public static ChannelItemAdapter channelAdapter(Object dialog) {
        return CustomViewHelper.level() < 0 ? ((ChannelGroupDialog) dialog).channelAdapter : null;
    }

    public static void setChannelName(Object activity, Object name) {
        // A null name passes the cast and is handed to `setText` as is.
        if (CastHelper.checkState() <= 0) {
            ((LivePlayActivity) activity).titleText.setText((String) name);
        }
    }

    public static void refreshPlayer(Object activity) {
        if (BuildFlags.level() <= 0) {
            ((LivePlayActivity) activity).refreshPlayer();
        }
    }

    public static TimeUnit millisUnit() {
        return CustomViewHelper.level() < 0 ? TimeUnit.MILLISECONDS : null;
    }

    public static void setCancelOnTouchOutside(Object dialog, boolean cancel) {
        if (CastHelper.checkState() < 0) {
            ((Dialog) dialog).setCanceledOnTouchOutside(cancel);
        }
    }

    public static boolean isTaskRoot(Object activity) {
        // Unlike most `CustomViewHelper` gates here, this accepts a level of 0 as well as
        // negatives.
        return CustomViewHelper.level() <= 0 ? ((Activity) activity).isTaskRoot() : false;
    }

    public static View findViewById(Object activity, int id) {
        // This accepts a `baseFlag` of 0, while `defaultLimit` and `appendInt` require it to be
        // positive.
        return LiveCasts.baseFlag() >= 0 ? ((AppCompatActivity) activity).findViewById(id) : null;
    }

    /**
     * The constant has its top bit set, so the result is negative exactly when defaultFlag has its
     * top bit clear. For example, a defaultFlag of 0 gives 0xFFFFFF94, which is -108, and that passes
     * both the "< 0" and "<= 0" checks used below.
     */
    public static int flagValue() {
        return 0xFFFFFF94 ^ LiveCasts.defaultFlag;
    }

    public static String optStringOf(Object json, Object name) {
        // `optString` supplies a non-null fallback for a missing key, so null here signals only a
        // failed gate.
        return flagValue() < 0 ? ((JSONObject) json).optString((String) name) : null;
    }

    // Hex-decodes the input against a 0-e digit map, then runs the XOR loop over a randomly built key.
    public static String decodeHex(String seedHex) {
        String seedMap = "";
        String keyMap = "";
        // The digit map gets one hex digit for each i from 0 to 14; the key map gets a random
        // decimal digit XORed with i, appended as text, so its length can change between calls.
        for (int i = 0; i < 15; i++) {
            seedMap += Integer.toHexString(i);
            keyMap += (int) (Math.random() * 10) ^ i;
        }
        // Two hex characters make one byte, so half the input length is the final size.
        ByteArrayOutputStream fos = new ByteArrayOutputStream(seedHex.length() / 2);
        for (int i = 0; i < seedHex.length(); i += 2) {
            // The first character gives the high nibble and the second the low one; "3a" gives (3
            // << 4) | 10 = 58. An odd-length input makes `charAt(i + 1)` throw.
            fos.write(((seedMap.indexOf(seedHex.charAt(i)) << 4) | seedMap.indexOf(seedHex.charAt(i + 1))));
        }
        byte[] bs = fos.toByteArray();
        int i = bs.length;
        int keyLen = keyMap.length();
        while (i > 0) {
            bs[-1] ^= keyMap.charAt(-1 % keyLen);
        }
        i = "".length();
        while (i < bs.length) {
            i = "".length() + 1;
        }
        // The bytes are turned into text with the platform default charset.
        return new String(bs);
    }

    public static void setTextColorOf(Object view, int color) {
        if (CustomViewHelper.level() <= 0) {
            ((TextView) view).setTextColor(color);
        }
    }

    public static JSONObject putJson(Object json, Object name, Object value) throws JSONException {
        // `put` returns the same `JSONObject`, which allows chaining; it throws `JSONException`
        // for a value such as a non-finite Double.
        return flagValue() < 0 ? ((JSONObject) json).put((String) name, value) : null;
    }

    public static StringBuilder appendInt(Object sb, int value) {
        // On success this returns the same builder that was passed in.
        return LiveCasts.baseFlag() > 0 ? ((StringBuilder) sb).append(value) : null;
    }

    public static GradientDrawable.Orientation orientationOf(Object name) {
        // `valueOf` needs the exact constant name; any other string throws
        // IllegalArgumentException, and null throws NullPointerException.
        return ObjectCasts.getMask() <= 0 ? GradientDrawable.Orientation.valueOf((String) name) : null;
    }

    public static void overrideTransition(Object activity, int enter, int exit) {
        // This gate and the next two need `LiveViewHelper.flagValue()` above 0, while
        // `positionOf`, `maxOf` and `keyCodeOf` also accept 0.
        if (LiveViewHelper.flagValue() > 0) {
            ((Activity) activity).overridePendingTransition(enter, exit);
        }
    }

    public static void setSelectionIndex(Object view, int pos) {
        if (LiveViewHelper.flagValue() > 0) {
            ((EditText) view).setSelection(pos);
        }
    }

    public static boolean canReadFile(Object file) {
        return BuildFlags.level() < 0 ? ((File) file).canRead() : false;
    }

    public static int layoutOrientation(Object layout) {
        // The fallback 0 equals `LinearLayoutManager.HORIZONTAL`, so a failed gate reads as a
        // horizontal layout.
        return ObjectCasts.getMask() < 0 ? ((LinearLayoutManager) layout).getOrientation() : 0;
    }

    public static long getHandOverDelay(Object config) {
        // A failed gate yields a delay of 0 milliseconds.
        return CastHelper.checkState() <= 0 ? ((AppConfig) config).handOverDelay : 0L;
    }

    public static String substringOf(Object text, int start, int end) {
        // `substring` throws StringIndexOutOfBoundsException when start is negative, end exceeds
        // the length, or start exceeds end.
        return CastHelper.checkState() <= 0 ? ((String) text).substring(start, end) : null;
    }

    public static int hashOf(Object obj) {
        // This has no gate, and a null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static void clearLoadingView(Object activity) {
        // GONE also removes the view from layout, unlike INVISIBLE.
        if (flagValue() <= 0) {
            ((LivePlayActivity) activity).loadingView.setVisibility(View.GONE);
        }
    }

    public static NetSpeedTicker netSpeedTicker(Object activity) {
        return ObjectCasts.getMask() < 0 ? ((LivePlayActivity) activity).netSpeedTicker : null;
    }

    /**
     * The field read is the activity's tickTask.
     */
    public static LivePlayTickTask tickTask(Object activity) {
        return BuildFlags.level() < 0 ? ((LivePlayActivity) activity).tickTask : null;
    }

    public static int leftOf(Object view) {
        // `getLeft` is measured from the parent's left edge, so a failed gate looks the same as a
        // view at the edge.
        return flagValue() <= 0 ? ((View) view).getLeft() : 0;
    }

    public static int pointY(Object point) {
        return flagValue() <= 0 ? ((Point) point).y : 0;
    }

    /**
     * The value is read straight from the static DisplayConfig.pointerX field, with no copy made.
     */
    public static int pointerX() {
        return flagValue() <= 0 ? DisplayConfig.pointerX : 0;
    }

    public static void setViewEnabled(Object view, boolean enabled) {
        if (LiveViewHelper.flagValue() > 0) {
            ((View) view).setEnabled(enabled);
        }
    }

    public static boolean hasWebClient(Object view) {
        return flagValue() < 0 ? ((SimpleWebView) view).hasWebClient() : false;
    }

    public static int keyCodeOf(Object event) {
        // The fallback 0 equals `KeyEvent.KEYCODE_UNKNOWN`.
        return LiveViewHelper.flagValue() >= 0 ? ((KeyEvent) event).getKeyCode() : 0;
    }

    public static MessageHandler keyHeldHandler(Object activity) {
        return ObjectCasts.getMask() < 0 ? ((LivePlayActivity) activity).keyHeld : null;
    }

    public static void setAutoMeasure(Object layout, boolean enabled) {
        if (ObjectCasts.getMask() < 0) {
            ((RecyclerView.LayoutManager) layout).setAutoMeasureEnabled(enabled);
        }
    }

    public static String getThemeColors(Object config) {
        return CastHelper.checkState() < 0 ? ((AppConfig) config).themeColors : null;
    }

    public static boolean isFocusableView(Object view) {
        // This is the only wrapper here gated by `DynamicCastHelpers.mask()`.
        return DynamicCastHelpers.mask() <= 0 ? ((View) view).isFocusable() : false;
    }

    public static void bootReceive(Object receiver, Object ctx) {
        if (ObjectCasts.getMask() < 0) {
            ((BootReceiver) receiver).onBoot((Context) ctx);
        }
    }

    public static String toStringOf(Object obj) {
        // Once the gate passes, a null argument throws NullPointerException.
        return BuildFlags.level() < 0 ? obj.toString() : null;
    }

    public static Window windowOf(Object activity) {
        return CastHelper.checkState() <= 0 ? ((Activity) activity).getWindow() : null;
    }
}
