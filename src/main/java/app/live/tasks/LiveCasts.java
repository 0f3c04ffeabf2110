/*
 * Static adapters that take loosely typed Object arguments, cast each to a concrete Android, app
 * or library type, and do one field read or call on it. Each adapter first tests the sign of a
 * value from a flag source such as baseFlag, ObjectCasts.getMask, FlagChecks.check or
 * LiveViewBridge.flagValue. When that test fails, it skips the action or returns a neutral value
 * (null, false, 0 or 0.0F), so callers must handle those defaults. A caller that passes the wrong
 * type gets a ClassCastException. Two helpers, xorDecode and unscrambleString, rebuild strings
 * from encoded data.
 */
package app.live.tasks;

import app.data.service.ObjectCastUtil;

import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.PopupHolder;

import app.jsbridge.PlaybackUtils;
import app.jsbridge.AppConfig;
import app.jsbridge.EpgParser;
import app.jsbridge.FlagChecks;
import app.jsbridge.LiveCacheStore;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.east.android.zlive.ZLives;
import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.MusicLoadingView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.tencent.smtt.sdk.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;

public class LiveCasts {

    public static int defaultFlag = 249;

    // Decodes a string by XOR-ing each short of the given range with the key.
    public static String xorDecode(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * The result has the same sign as spareValue, because 614 only sets low bits and leaves the
     * sign bit to spareValue. For example, spareValue 0 gives 614 and passes both >= 0 and > 0
     * guards. spareValue 614 gives 0, which passes >= 0 but fails > 0. Any negative spareValue
     * gives a negative result.
     */
    public static int baseFlag() {
        // This is computed again on every call. Each guard below that calls baseFlag() depends on
        // the current value of ObjectCasts.spareValue.
        return 614 ^ ObjectCasts.spareValue;
    }

    public static Editable getInputText(Object editText) {
        // A null return means the guard failed, so callers must null-check before reading or
        // editing the text.
        return baseFlag() > 0 ? ((AppCompatEditText) editText).getText() : null;
    }

    public static void loadChannelFile(Object file, Object text) {
        // A nonnegative mask makes this a silent no-op, and nothing tells the caller that no file
        // was loaded.
        if (ObjectCasts.getMask() < 0) {
            LiveCacheStore.loadChannelFile((File) file, (String) text);
        }
    }

    public static TextView getPopupView(Object activity) {
        return FlagChecks.check() < 0 ? ((LivePlayActivity) activity).popupWindow : null;
    }

    public static TextView getTitleView(Object activity) {
        return baseFlag() >= 0 ? ((LivePlayActivity) activity).gradientOrientation : null;
    }

    public static View findItemView(Object recyclerView, Object childView) {
        // Returns null both when the guard fails and when the child is not inside an item view, so
        // callers cannot tell the two apart.
        return ObjectCasts.getMask() < 0 ? ((RecyclerView) recyclerView).findContainingItemView((View) childView) : null;
    }

    public static boolean isPlaybackActive(Object util) {
        return DynamicCastHelpers.mask() < 0 ? ((PlaybackUtils) util).unlockedGroupIndexes : false;
    }

    public static PlaybackUtils getPlaybackUtils(Object activity) {
        return LiveViewBridge.flagValue() <= 0 ? ((LivePlayActivity) activity).playbackUtils : null;
    }

    public static int getDivRightValue(Object activity) {
        return ObjectCasts.getMask() <= 0 ? ((LivePlayActivity) activity).divRightDrawable : 0;
    }

    public static void setLongClickable(Object itemView, boolean isFlag) {
        if (LiveViewBridge.flagValue() <= 0) {
            ((View) itemView).setLongClickable(isFlag);
        }
    }

    public static boolean isDirectory(Object target) {
        return FlagChecks.check() <= 0 ? ((File) target).isDirectory() : false;
    }

    public static Drawable loadDrawable(Object path) {
        return CustomViewHelper.level() < 0 ? Drawable.createFromPath((String) path) : null;
    }

    public static DisplayMetrics getDisplayMetrics(Object activity) {
        return LiveViewBridge.flagValue() <= 0 ? ((LivePlayActivity) activity).displayMetrics : null;
    }

    public static float getDensity(Object metrics) {
        // On a failed guard the density is 0.0F, so any dp value scaled by it becomes 0 pixels.
        return FlagChecks.check() <= 0 ? ((DisplayMetrics) metrics).density : 0.0F;
    }

    public static View.OnFocusChangeListener getFocusChangeListener(Object view) {
        return DynamicCastHelpers.mask() < 0 ? ((View) view).getOnFocusChangeListener() : null;
    }

    public static boolean isEmptyString(Object source) {
        return DynamicCastHelpers.mask() <= 0 ? ((String) source).isEmpty() : false;
    }

    public static void getDisplaySize(Object display, Object point) {
        if (DynamicCastHelpers.mask() < 0) {
            ((Display) display).getSize((Point) point);
        }
    }

    public static int getEpgStart(Object config) {
        return LiveViewHelper.flagValue() > 0 ? ((AppConfig) config).epgStartSeconds : 0;
    }

    /**
     * Despite the parameter name, the first argument must be a LinearLayoutManager; passing the
     * RecyclerView itself throws ClassCastException.
     */
    public static void scrollToOffset(Object recyclerView, int source, int target) {
        if (DynamicCastHelpers.mask() <= 0) {
            ((LinearLayoutManager) recyclerView).scrollToPositionWithOffset(source, target);
        }
    }

    public static Level offLevel() {
        // Returns null rather than a logging level when the guard fails, so a logger given this
        // result falls back to its parent's level.
        return FlagChecks.check() <= 0 ? Level.OFF : null;
    }

    public static int getPid() {
        return ObjectCastUtil.guardKey() > 0 ? android.os.Process.myPid() : 0;
    }

    public static void refreshPlayer(Object activity) {
        if (FlagChecks.check() < 0) {
            ((LivePlayActivity) activity).refreshPlayer();
        }
    }

    public static CookieManager getCookieManager(Object webView) {
        // Accepts a flagValue of zero, whereas getZLives needs it strictly positive.
        return LiveViewHelper.flagValue() >= 0 ? ((SimpleWebView) webView).cookieManager : null;
    }

    public static void setIndeterminateMode(Object progressBar, boolean value) {
        if (LiveViewBridge.flagValue() <= 0) {
            ((ProgressBar) progressBar).setIndeterminate(value);
        }
    }

    public static Locale getChineseLocale() {
        return BuildFlagsA.state() < 0 ? Locale.CHINESE : null;
    }

    public static String getProgressColor(Object config) {
        return DynamicCastHelpers.mask() <= 0 ? ((AppConfig) config).progressColor : null;
    }

    public static Drawable getContextDrawable(Object context, int resId) {
        return LiveViewHelper.flagValue() >= 0 ? ((Context) context).getDrawable(resId) : null;
    }

    /**
     * This guard is strict (< 0), unlike the <= 0 in setLongClickable, so a flagValue of exactly 0
     * yields null here but still runs there.
     */
    public static Message obtainMessage(Object handler, int message, int arg1, int arg2, Object object) {
        return LiveViewBridge.flagValue() < 0 ? ((Handler) handler).obtainMessage(message, arg1, arg2, object) : null;
    }

    public static int getViewTop(Object view) {
        return BuildFlagsA.state() <= 0 ? ((View) view).getTop() : 0;
    }

    public static String parseEpg(Object list, Object result, Object date, Object platform) {
        // The list is cast to a raw ArrayList, so its element type is not checked here; a wrongly
        // typed element fails only inside EpgParser.
        return ObjectCastUtil.guardKey() >= 0 ? EpgParser.parseEpgJson((ArrayList) list, (String) result, (Date) date, (String) platform) : null;
    }

    /**
     * There is no guard, so a null value throws NullPointerException.
     */
    public static int hashCodeOf(Object value) {
        return value.hashCode();
    }

    public static String[] splitString(Object source, Object delim) {
        return BuildFlagsA.state() < 0 ? ((String) source).split((String) delim) : null;
    }

    public static boolean isEnabled(Object config) {
        return LiveViewHelper.flagValue() > 0 ? ((AppConfig) config).isEnabled() : false;
    }

    public static boolean isActive(Object config) {
        return LiveViewBridge.flagValue() <= 0 ? ((AppConfig) config).active : false;
    }

    public static boolean sendDelayedMessage(Object handler, int what, long delayMillis) {
        // false means either that the guard failed or that the Handler could not enqueue the
        // message.
        return FlagChecks.check() <= 0 ? ((Handler) handler).sendEmptyMessageDelayed(what, delayMillis) : false;
    }

    public static Float boxFloat(float value) {
        // Boxing happens only when spareValue is nonnegative; a negative spareValue yields null,
        // and unboxing that later throws NullPointerException.
        return baseFlag() >= 0 ? Float.valueOf(value) : null;
    }

    public static void setCornerRadius(Object drawable, float radius) {
        if (BuildFlagsA.state() < 0) {
            ((GradientDrawable) drawable).setCornerRadius(radius);
        }
    }

    public static boolean getHideLoading(Object config) {
        return DynamicCastHelpers.mask() <= 0 ? ((AppConfig) config).hideLoading : false;
    }

    public static String getChannelEpgText(Object activity) {
        return baseFlag() >= 0 ? ((LivePlayActivity) activity).channelEpgTextDrawable : null;
    }

    public static String emptyString() {
        // Gives null instead of a string whenever the mask is nonnegative.
        return ObjectCasts.getMask() < 0 ? "" : null;
    }

    // Hex-decodes the input and XORs it with a randomly generated digit pattern.
    public static String unscrambleString(String encoded) {
        // charset holds the hex digits for 0 through 14 in order, so indexOf maps each digit back
        // to its numeric value.
        String charset = "";
        String pattern = "";
        for (int i = 0; i < 15; i++) {
            charset = charset + Integer.toHexString(i);
            // index is a fresh random value from 0 to 9 on each call, so the pattern, and with it
            // the decoded string, can differ between calls. index ^ i falls between 0 and 15 and
            // is appended in decimal. For example, i = 12 with index = 3 appends "15", so the
            // pattern is 15 or more characters long.
            int index = (int) (Math.random() * 10);
            pattern = pattern + (index ^ i);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(encoded.length() / 2);
        // Two characters form one byte, high nibble first: "4a" gives 4 << 4 | 10 = 74. An
        // odd-length input throws StringIndexOutOfBoundsException on charAt(i + 1).
        for (int i = 0; i < encoded.length(); i += 2) {
            buffer.write(charset.indexOf(encoded.charAt(i)) << 4 | charset.indexOf(encoded.charAt(i + 1)));
        }
        byte[] data = buffer.toByteArray();
        int count = data.length;
        int patternLength = pattern.length();
        for (int i = 0; i < count; i += 1) {
            // Each byte is XORed with the code of a pattern digit character (48 to 57), and i %
            // patternLength cycles through the pattern when the data is longer.
            data[i] = (byte) (data[i] ^ pattern.charAt(i % patternLength));
        }
        int cursor = 0;
        for (; cursor < data.length; cursor = "".length() + 1) {
        }
        // The bytes are turned into text with the platform default charset.
        return new String(data);
    }

    public static Thread.UncaughtExceptionHandler getDefaultHandler() {
        // A null return can mean a failed guard or simply that no default handler is installed.
        return LiveViewHelper.flagValue() >= 0 ? Thread.getDefaultUncaughtExceptionHandler() : null;
    }

    public static void refreshLogin(Object activity) {
        // Refreshes only on a strictly negative flagValue; zero does nothing here, although it
        // passes the <= 0 checks in the sibling methods.
        if (LiveViewBridge.flagValue() < 0) {
            ((LoginActivity) activity).refresh();
        }
    }

    public static String getSplashImageUrl(Object config) {
        return DynamicCastHelpers.mask() <= 0 ? ((AppConfig) config).splashImageUrl : null;
    }

    public static String getTitle(Object config) {
        return baseFlag() >= 0 ? ((AppConfig) config).title : null;
    }

    public static FragmentManager getFragmentManager(Object activity) {
        return FlagChecks.check() < 0 ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    public static ZLives getZLives(Object activity) {
        // Needs flagValue strictly greater than zero, the opposite sign from the LiveViewBridge
        // checks, so the two sources must be set independently for both kinds of call to run.
        return LiveViewHelper.flagValue() > 0 ? ((LivePlayActivity) activity).zLives : null;
    }

    public static void setFocusableInTouch(Object itemView, boolean isFlag) {
        // Uses a strict < 0, whereas setLongClickable uses <= 0, so with a flagValue of 0 an item
        // becomes long-clickable without changing its focus-in-touch mode.
        if (LiveViewBridge.flagValue() < 0) {
            ((View) itemView).setFocusableInTouchMode(isFlag);
        }
    }
}
