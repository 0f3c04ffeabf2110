/*
 * Static wrappers that each take loosely typed Object arguments, cast them to a concrete Android,
 * Java or app type, and make one call or read one field. Most wrappers first compare a value from
 * another class's static method, such as CustomViewHelper.level(), BuildFlagsA.state(),
 * LiveViewBridge.flagValue() or mask(), against zero. When that comparison fails, the wrapper
 * returns a fixed fallback (null, 0, 0L or false) or does nothing. When it passes, an argument of
 * the wrong runtime type throws ClassCastException. The methods share no state apart from the
 * public checkValue field and the CustomViewHelper.mask value read through mask().
 */
package com.github.tvbox.osc.ui.tv.CustomView;

import app.live.tasks.LivePlayTickTask;
import app.live.tasks.BuildFlagsA;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.data.service.EpgInfoAdapter;
import app.data.service.ObjectCastUtil;

import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.PopupHolder;
import app.live.dialog.LiveSettingDialog;

import app.jsbridge.StartupLoad;
import app.jsbridge.ThemeDrawables;
import app.jsbridge.AddressParser;
import app.jsbridge.AppConfig;
import app.jsbridge.ToastHelper;

import app.jsbridge.CastHelper;

import app.stream.StreamSource;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.nagasoft.player.VJPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicCastHelpers {

    public static int checkValue = 46;

    /**
     * Each output char is buffer[offset + i] XOR mask, cut to 16 bits by the char cast. For
     * example, an element 0x61 with mask 0x20 gives 0x41, which is 'A'. The range offset to offset
     * + length must fit inside buffer or the read throws ArrayIndexOutOfBoundsException, and a
     * length of 0 gives an empty string.
     */
    public static String decodeShorts(short[] buffer, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (buffer[offset + i] ^ mask);
        }

        return new String(chars);
    }

    /**
     * When level() is positive this returns false without touching json, so in that case a
     * non-JSONObject argument does not throw.
     */
    public static boolean hasJsonKey(Object json, Object key) {
        return CustomViewHelper.level() <= 0 ? ((JSONObject) json).has((String) key) : false;
    }

    /**
     * Reads the field directly rather than through a getter. The null fallback means callers must
     * handle a missing StreamSource whenever state() is zero or above.
     */
    public static StreamSource getPlayerSettings(Object ref) {
        return BuildFlagsA.state() < 0 ? ((LivePlayActivity) ref).playerSettings : null;
    }


    public static int getChannelCount(Object config) {
        return    ObjectCastUtil.guardKey() >= 0 ? ((AppConfig) config).getCount() : 0;
    }

    public static VJPlayer getPlayer(Object ref) {
        return    LiveViewBridge.flagValue() < 0 ? ((LivePlayActivity) ref).vjPlayer : null;
    }


    /**
     * The draw happens only for a strictly negative level(), while the other
     * CustomViewHelper.level() wrappers here also accept zero.
     */
    public static void drawRoundRect(Object canvas, Object rectF, float rx, float ry, Object paint) {
        if (CustomViewHelper.level() < 0) {
            ((Canvas) canvas).drawRoundRect((RectF) rectF, rx, ry, (Paint) paint);
        }
    }
    
    /**
     * The constant has its top bit set, so the XOR flips the sign bit. The result is negative
     * exactly when CustomViewHelper.mask is zero or positive, and that sign decides the
     * createBitmap, getWindowManager, iteratorOf and runLiveTask gates.
     */
    public static int mask() {
        return CustomViewHelper.mask ^ 0xFFFFFC80;
    }


    public static PorterDuff.Mode getPorterMode() {
        return CustomViewHelper.level() <= 0 ? PorterDuff.Mode.SRC_IN : null;
    }

    public static void setOnClick(Object view, Object listener) {
        if (LiveViewBridge.flagValue() < 0) {
            ((View) view).setOnClickListener((View.OnClickListener) listener);
        }
    }

    /**
     * The fallback 0 is the value PackageManager uses for PERMISSION_GRANTED, so a failed gate
     * reads as granted to a caller that compares against it.
     */
    public static int checkPermission(Object context, Object permission) {
        return LiveCasts.baseFlag() >= 0 ? ((Context) context).checkCallingOrSelfPermission((String) permission) : 0;
    }

    /**
     * The field is a long, so the fallback is 0L instead of null.
     */
    public static long getRefreshTask(Object ref) {
        return BuildFlagsA.state() < 0 ? ((LivePlayActivity) ref).channelRefreshTask : 0L;
    }

    public static boolean canWriteFile(Object file) {
        return CastHelper.checkState() <= 0 ? ((File) file).canWrite() : false;
    }


    public static StartupLoad getBaseDialog() {
        return CastHelper.checkState() < 0 ? StartupLoad.create() : null;
    }


    public static Pattern getColorPattern() {
        return LiveViewBridge.flagValue() <= 0 ? LoginActivity.colorPattern : null;
    }

    public static int getDimensionPixelSize(Object resources, int resId) {
        return BuildFlagsA.state() <= 0 ? ((Resources) resources).getDimensionPixelSize(resId) : 0;
    }

    public static int getThemeIndex(Object config) {
        return CustomViewHelper.level() < 0 ? ((AppConfig) config).themeIndex : 0;
    }


    public static LivePlayTickTask getTickTask(Object ref) {
        return LiveViewBridge.flagValue() <= 0 ? ((LivePlayActivity) ref).tickTask : null;
    }
    public static ViewGroup.LayoutParams getLayoutParams(Object view) {
        return LiveCasts.baseFlag() >= 0 ? ((View) view).getLayoutParams() : null;
    }

    public static boolean isConfigEnabled(Object config) {
        return LiveViewBridge.flagValue() <= 0 ? ((AppConfig) config).isEnabled() : false;
    }

    public static String getDocumentsDirName() {
        return CastHelper.checkState() <= 0 ? Environment.DIRECTORY_DOCUMENTS : null;
    }

    public static String replaceText(Object text, Object oldValue, Object newValue) {
        return LiveViewHelper.flagValue() >= 0 ? ((String) text).replace((CharSequence) oldValue, (CharSequence) newValue) : null;
    }


    /**
     * The gate needs flagValue() strictly above zero, unlike the >= 0 gates of replaceText and
     * getLayoutManager, so a zero flag skips selectGroup.
     */
    public static void applySelectTask(Object listener, int zoneOffset) {
         if (LiveViewHelper.flagValue() > 0) {
             ((LiveSettingDialog) listener).selectGroup(zoneOffset);
         }
    }

    public static String getTitleColor(Object config) {
        return LiveCasts.baseFlag() >= 0 ? ((AppConfig) config).titleColor : null;
    }


    public static RecyclerView.LayoutManager getLayoutManager(Object view) {
        return LiveViewHelper.flagValue() >= 0 ? ((RecyclerView) view).getLayoutManager() : null;
    }

    /**
     * Arguments follow Bitmap.createBitmap(int[], offset, stride, width, height, config). The
     * pixels array must hold offset + (height - 1) * stride + width entries or the platform call
     * throws.
     */
    public static Bitmap createBitmap(Object pixels, int offset, int stride, int width, int height, Object config) {
        return mask() <= 0 ? Bitmap.createBitmap((int[]) pixels, offset, stride, width, height, (Bitmap.Config) config) : null;
    }


    public static LivePlayTickTask getBackupTickTask(Object ref) {
       return LiveViewBridge.flagValue() <= 0 ? ((LivePlayActivity) ref).backupTickTask :null;
    }
    public static String intToString(int value) {
        return CastHelper.checkState() < 0 ? Integer.toString(value) : null;
    }

    public static void setPaintColor(Object paint, int color) {
        if (LiveViewHelper.flagValue() > 0) {
            ((Paint) paint).setColor(color);
        }
    }

    /**
     * The getInstance() result is discarded. Only the static applyTheme call receives the code,
     * and it runs only for a strictly positive guardKey().
     */
    public static void applyTheme(int code) {
        if (ObjectCastUtil.guardKey() > 0) {
            ThemeDrawables.getInstance();
            ThemeDrawables.applyTheme(code);
        }
    }

    /**
     * Returns the tasks that never started, which shutdownNow reports as a List. It returns null
     * when the gate fails, so that case cannot be told apart from a stopped executor by the list
     * alone.
     */
    public static List shutdownNowOf(Object executor) {
       return CastHelper.checkState() < 0 ? ((ExecutorService)executor).shutdownNow() : null;
    }
    public static String getAbsolutePath(Object file) {
        return CastHelper.checkState() <= 0 ? ((File) file).getAbsolutePath() : null;
    }
    public static FragmentTransaction beginTransaction(Object manager) {
        return LiveViewBridge.flagValue() <= 0 ? ((FragmentManager) manager).beginTransaction() : null;
    }
    public static void showBaseDialog(Object dialog) {
       if (BuildFlagsA.state() < 0) {
           ((StartupLoad)dialog).markLoaded();
       }
    }
    /**
     * JSONObject.getString throws JSONException for a missing key, so this wrapper declares it.
     * Compare optLong below, which returns 0 instead.
     */
    public static String getJsonString(Object json, Object key) throws JSONException {
        return LiveCasts.baseFlag() >= 0 ? ((JSONObject) json).getString((String) key) : null;
    }
    public static boolean postDelayed(Object handler, Object runnable, long delayMillis) {
        return BuildFlagsA.state() <= 0 ? ((Handler) handler).postDelayed((Runnable) runnable, delayMillis) : false;
    }
    public static WindowManager getWindowManager(Object activity) {
        return mask() < 0 ? ((Activity) activity).getWindowManager() : null;
    }
    /**
     * This replaces the process-wide default handler for every thread that has no handler of its
     * own.
     */
    public static void setUncaughtHandler(Object handler) {
        if (LiveViewHelper.flagValue() >= 0) {
            Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) handler);
        }
    }
    /**
     * Thread.start throws IllegalThreadStateException if the same thread object is started twice.
     */
    public static void startThread(Object thread) {
        if (ObjectCasts.getMask() <= 0) {
            ((Thread) thread).start();
        }
    }
    public static boolean addToSet(Object set, Object value) {
        return ObjectCastUtil.guardKey() >= 0 ? ((HashSet) set).add(value) : false;
    }

    public static TextView getListenerTypes(Object activity) {
        return    CustomViewHelper.level() < 0 ? ((LivePlayActivity) activity).listenerTypes : null;
    }

    public static ExecutorService getExecutor() {
        return BuildFlagsA.state() <= 0 ? AddressParser.executor : null;
    }
    public static File getExternalFilesDir(Object context, Object type) {
        return BuildFlagsA.state() < 0 ? ((Context) context).getExternalFilesDir((String) type) : null;
    }
    /**
     * This is the only wrapper with no gate. It calls hashCode directly, so a null value throws
     * NullPointerException, and the int cast changes nothing.
     */
    public static int hashOf(Object value) {
        return ((int) value.hashCode());
    }
    public static Iterator iteratorOf(Object list) {
        return mask() <= 0 ? ((ArrayList) list).iterator() : null;
    }
    public static boolean postRunnable(Object handler, Object runnable) {
        return LiveViewBridge.flagValue() <= 0 ? ((Handler) handler).post((Runnable) runnable) : false;
    }
    /**
     * optLong returns 0 for a missing or non-numeric key, so 0 cannot distinguish absence from a
     * stored zero or from a failed gate.
     */
    public static long optLong(Object json, Object key) {
        return CastHelper.checkState() <= 0 ? ((JSONObject) json).optLong((String) key) : 0L;
    }


    /**
     * Same call as refreshLiveView below, but gated on the sign of mask() rather than on
     * guardKey() being positive.
     */
    public static void runLiveTask(Object ref) {

        if (mask() < 0) {
            ((LivePlayActivity)ref).refreshPlayer();
        }
    }


    public static EpgInfoAdapter getEpgInfoAdapter(Object ref) {
        return  LiveViewHelper.flagValue() > 0 ? ((ChannelGroupDialog) ref).epgInfoAdapter : null;
    }
    /**
     * ConcurrentHashMap.remove returns the previous value or null. A null result therefore means
     * either an absent key or a failed gate, and a null key throws NullPointerException.
     */
    public static Object removeKey(Object ref, Object key) {
        return    LiveViewBridge.flagValue() < 0 ? ((ConcurrentHashMap) ref).remove(key) : null;
    }
    public static void refreshLiveView(Object ref) {
        if (ObjectCastUtil.guardKey() > 0) {
            ((LivePlayActivity) ref).refreshPlayer();
        }
    }
    public static App getApp() {
        return ObjectCastUtil.guardKey() >= 0 ? App.instance : null;
    }

    /**
     * shutdown lets queued tasks finish and only stops new submissions, unlike shutdownNowOf
     * above.
     */
    public static void shutdownExecutor(Object executor) {
        if (LiveCasts.baseFlag() >= 0) {
            ((ExecutorService) executor).shutdown();
        }
    }
    /**
     * The returned TypedArray must be recycled by the caller after reading it.
     */
    public static TypedArray obtainStyledAttributes(Object context, Object attrs, Object styleable) {
        return ObjectCasts.getMask() < 0 ? ((Context) context).obtainStyledAttributes((AttributeSet) attrs, (int[]) styleable) : null;
    }
    public static void setItemAnimator(Object recyclerView, Object animator) {
        if (LiveViewBridge.flagValue() <= 0) {
            ((RecyclerView) recyclerView).setItemAnimator((RecyclerView.ItemAnimator) animator);
        }
    }
    public static boolean addAll(Object list, Object collection) {
        return BuildFlagsA.state() < 0 ? ((ArrayList) list).addAll((Collection) collection) : false;
    }
    /**
     * The cast is to String, so a non-string value throws ClassCastException even though
     * String.hashCode would give the same result as hashOf.
     */
    public static int stringHash(Object value) {
        return LiveViewHelper.flagValue() > 0 ? ((String) value).hashCode() : 0;
    }
    public static int getErrorStyle() {
        return LiveViewHelper.flagValue() > 0 ? ToastHelper.STYLE_ERROR : 0;
    }

    /**
     * The value is autoboxed on success. A caller that unboxes the null fallback gets a
     * NullPointerException.
     */
    public static Boolean boxBoolean(boolean value) {
        return   BuildFlagsA.state() <= 0 ? value : null;
    }

    public static String decodeString(String value) {
        String alphabet = "";
        String mask = "";
        for (int i = 0; i < 15; i++) {
            alphabet += Integer.toHexString(i);
            mask += (int) (Math.random() * 10) ^ i;
        }

        // alphabet is never empty here, so this loop does not terminate
        while (alphabet.length() > 0) {
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream(value.length() / 2);

        // The input is read two characters at a time. The first character's index in alphabet
        // gives the high four bits of a byte and the second's the low four bits, and an odd-length
        // value makes charAt(i + 1) throw.
        for (int i = 0; i < value.length(); i += 2) {
            buffer.write((alphabet.indexOf(value.charAt(i)) << 4) | alphabet.indexOf(value.charAt(i + 1)));
        }

        byte[] bytes = buffer.toByteArray();
        int maskLength = mask.length();
        // Each byte is XORed with the mask character at its position modulo maskLength, so the
        // mask repeats over inputs longer than itself.
        for (int i = 0, len = bytes.length; i < len; i++) {
            bytes[i] ^= mask.charAt(i % maskLength);
        }

        // The String(byte[]) constructor decodes with the platform default charset.
        return new String(bytes);
    }

    public static void setTextView(Object view, Object text) {
        if (ObjectCasts.getMask() < 0) {
            ((TextView) view).setText((CharSequence) text);
        }
    }

}
