/*
 * Provides static pass-through helpers that take an untyped target, cast it to a concrete Android,
 * JDK or app type, and then call a method or read a field on it. Most helpers first check a flag
 * read from another class (ObjectCasts, BuildFlagsA, CastHelper, CustomViewHelper, LiveViewBridge,
 * LiveCasts, LiveViewHelper, DynamicCastHelpers) or the local guardKey. When that check fails, the
 * helper skips the work and returns null, false or 0, so a caller cannot tell a skipped call from
 * a real null, false or zero result. A wrong target type throws ClassCastException only when the
 * check passes. Two decode helpers turn an encoded short array or hex text into a String.
 */
package app.data.service;

import app.live.tasks.BuildFlagsA;
import app.live.tasks.LiveCasts;
import app.live.tasks.LiveViewBridge;

import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;

import app.live.dialog.ChannelGroupDialog;

import xyz.doikki.videoplayer.player.AbstractPlayer;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.MusicLoadingView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

public class ObjectCastUtil {

    // XORs length shorts starting at offset with key
    public static String decodeShorts(short[] enc, int offset, int length, int key) {
        // Each short is widened to int with sign extension, XORed with key and narrowed to char,
        // which keeps the low 16 bits; for example 70 ^ 7 gives 65, the char 'A'. If offset +
        // length runs past enc.length, the loop throws ArrayIndexOutOfBoundsException, and a
        // negative length throws NegativeArraySizeException here.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (enc[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static AbstractPlayer.PlayerEventListener webPlayerListener(Object target) {
        // Only a negative value from ObjectCasts.getMask() leads to the cast and field read; zero
        // or positive returns null without touching target.
        return ObjectCasts.getMask() < 0 ? ((SimpleWebView) target).listener : null;
    }

    public static String settingsKey() {
        return ObjectCasts.getMask() < 0 ? AppConfig.key : null;
    }

    public static String settingsName() {
        // This getter checks BuildFlagsA.state() while its neighbours check ObjectCasts and
        // CastHelper, so the three AppConfig getters can disagree: one may return the static value
        // while another returns null.
        return BuildFlagsA.state() < 0 ? AppConfig.name : null;
    }

    public static String settingsValue() {
        return CastHelper.checkState() < 0 ? AppConfig.value : null;
    }

    public static boolean currentChannelFlag(Object target) {
        // Here level() must be strictly negative, while isConfigured below also accepts zero, so
        // at level 0 this returns false but isConfigured still queries the target.
        return CustomViewHelper.level() < 0 ? ((AppConfig) target).currentChannel : false;
    }

    public static boolean isConfigured(Object target) {
        return CustomViewHelper.level() <= 0 ? ((AppConfig) target).isConfigured() : false;
    }

    public static void refreshChannels(Object target) {
        // The method returns nothing, so a caller cannot detect that refresh was skipped when
        // getMask() is positive.
        if (ObjectCasts.getMask() <= 0) ((AppConfig) target).refresh();
    }

    public static HashMap staticChannelMap() {
        // Reads a static field of LivePlayActivity, so no instance is needed; null may mean a
        // failed check rather than an unset map.
        return LiveViewBridge.flagValue() < 0 ? LivePlayActivity.channelMap : null;
    }

    public static HashSet liveSourceSet() {
        return LiveViewBridge.flagValue() < 0 ? LivePlayActivity.liveSourceSet : null;
    }

    public static int baseValue = 395;

    public static int hashOf(Object target) {
        // This wrapper has no check; a null target throws NullPointerException.
        return target.hashCode();
    }

    public static int guardKey() {
        // 283 is positive, so the XOR keeps the sign of CustomViewHelper.mask: the result is
        // negative exactly when mask is negative and is zero only when mask equals 283. Gates
        // written as > 0 and >= 0 therefore differ only at that one mask value.
        return 283 ^ CustomViewHelper.mask;
    }

    public static int configReadyState(Object target) {
        return CustomViewHelper.level() < 0 ? ((AppConfig) target).readyState : 0;
    }

    public static Level warningLevel() {
        return DynamicCastHelpers.mask() < 0 ? Level.WARNING : null;
    }

    public static int arraySize(Object target) {
        // A zero flag still passes this <= 0 check; when the call is skipped, 0 looks the same as
        // an empty list.
        return LiveViewBridge.flagValue() <= 0 ? ((ArrayList) target).size() : 0;
    }

    public static View decorView(Object target) {
        return ObjectCasts.getMask() < 0 ? ((Window) target).getDecorView() : null;
    }

    public static int measureSpec(int a0,int a1) {
        // On a failed check this returns 0, which is also what makeMeasureSpec(0, UNSPECIFIED)
        // produces.
        return guardKey() > 0 ? View.MeasureSpec.makeMeasureSpec(a0, a1) : 0;
    }

    public static TextView loginGroupText(Object target) {
        return guardKey() > 0 ? ((LoginActivity) target).loadingText : null;
    }

    public static int channelEpgValue(Object target) {
        return CustomViewHelper.level() <= 0 ? ((LivePlayActivity) target).channelEpgGroupDrawable : 0;
    }

    public static HashMap groupIndexMap(Object target) {
        return guardKey() > 0 ? ((LivePlayActivity) target).groupIndex : null;
    }

    public static int pointX(Object target) {
        return ObjectCasts.getMask() < 0 ? ((Point) target).x : 0;
    }

    public static void removeCallbacks(Object target,Object runnable) {
        // If the check fails, the runnable stays queued on the handler.
        if (CustomViewHelper.level() < 0) ((Handler) target).removeCallbacks((Runnable) runnable);
    }

    public static Iterator setIterator(Object target) {
        return ObjectCasts.getMask() < 0 ? ((Set) target).iterator() : null;
    }

    public static long currentTimeMillis() {
        // A skipped call returns 0 instead of the current time.
        return CustomViewHelper.level() <= 0 ? System.currentTimeMillis() : 0;
    }

    public static void setDialogLayout(Object target,int layoutId) {
        // LiveViewHelper and LiveCasts checks run on a zero or positive flag, the opposite sign
        // from the ObjectCasts checks above.
        if (LiveViewHelper.flagValue() >= 0) ((Dialog) target).setContentView(layoutId);
    }

    public static void setSingleLine(Object target,boolean singleLine) {
        if (DynamicCastHelpers.mask() <= 0) ((TextView) target).setSingleLine(singleLine);
    }

    public static void setMarqueeLimit(Object target,int limit) {
        if (guardKey() >= 0) ((TextView) target).setMarqueeRepeatLimit(limit);
    }

    public static void setPaintStyle(Object target,Object style) {
        if (CastHelper.checkState() < 0) ((Paint) target).setStyle((Paint.Style) style);
    }

    public static boolean fileExists(Object target) {
        // false means either that the file is absent or that the check skipped the call.
        return ObjectCasts.getMask() < 0 ? ((File) target).exists() : false;
    }

    public static void setLayoutManager(Object target,Object a0) {
        if (BuildFlagsA.state() <= 0) ((RecyclerView) target).setLayoutManager((RecyclerView.LayoutManager) a0);
    }

    public static ImageView taskHandleView(Object target) {
        return CastHelper.checkState() <= 0 ? ((LivePlayActivity) target).taskHandle : null;
    }

    public static boolean mkdirs(Object target) {
        // mkdirs also returns false when the directory already exists, so false has more than one
        // cause here.
        return CustomViewHelper.level() < 0 ? ((File) target).mkdirs() : false;
    }

    public static int layoutDimension(Object target,int index,int defaultValue) {
        // On a failed check this returns 0, not defaultValue, so callers that expect their default
        // back get 0.
        return CustomViewHelper.level() <= 0 ? ((TypedArray) target).getLayoutDimension(index, defaultValue) : 0;
    }

    public static boolean mapHasKey(Object target,Object key) {
        return LiveCasts.baseFlag() >= 0 ? ((HashMap) target).containsKey(key) : false;
    }

    public static Object nextItem(Object target) {
        return CustomViewHelper.level() < 0 ? ((Iterator) target).next() : null;
    }

    public static int logError(Object tag,Object message) {
        // Log.e returns the number of bytes written, so 0 also signals that logging was skipped.
        return guardKey() >= 0 ? Log.e((String) tag, (String) message) : 0;
    }

    public static void setCancelable(Object target,boolean cancelable) {
        if (LiveCasts.baseFlag() >= 0) ((Dialog) target).setCancelable(cancelable);
    }

    public static String urlEncode(Object target) {
        // The single-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into '+'.
        return LiveViewBridge.flagValue() < 0 ? URLEncoder.encode((String) target) : null;
    }

    public static Configuration resourceConfig(Object target) {
        return LiveViewBridge.flagValue() <= 0 ? ((Resources) target).getConfiguration() : null;
    }

    public static void setFocusability(Object target,int focusability) {
        if (ObjectCasts.getMask() <= 0) ((ViewGroup) target).setDescendantFocusability(focusability);
    }

    public static TextView groupEpgText(Object target) {
        return LiveCasts.baseFlag() >= 0 ? ((LivePlayActivity) target).groupEpgTextLayout : null;
    }

    public static TextView liveTextView(Object target) {
        return LiveViewHelper.flagValue() >= 0 ? ((LivePlayActivity) target).liveTextView : null;
    }

    public static PackageManager contextPackageManager(Object target) {
        return ObjectCasts.getMask() <= 0 ? ((Context) target).getPackageManager() : null;
    }

    public static void setFocusListener(Object target,Object listener) {
        if (LiveViewHelper.flagValue() >= 0) ((View) target).setOnFocusChangeListener((View.OnFocusChangeListener) listener);
    }

    public static void setFocusable(Object target,boolean focusable) {
        if (ObjectCasts.getMask() <= 0) ((View) target).setFocusable(focusable);
    }

    public static boolean postRunnable(Object target,Object runnable) {
        // View.post returns false when the runnable cannot be queued; a failed check adds another
        // source of false.
        return ObjectCasts.getMask() < 0 ? ((View) target).post((Runnable) runnable) : false;
    }

    public static void refreshGroups(Object target,boolean keepChannel) {
        if (CustomViewHelper.level() < 0) ((LivePlayActivity) target).refreshGroups(keepChannel);
    }

    public static boolean unboxBoolean(Object target) {
        // Once the check passes, a null Boolean throws NullPointerException on unboxing.
        return LiveViewHelper.flagValue() >= 0 ? ((Boolean) target).booleanValue() : false;
    }

    public static boolean isLeftPanelShown(Object target) {
        return DynamicCastHelpers.mask() <= 0 ? ((LivePlayActivity) target).leftPanelShown : false;
    }

    public static boolean sendEmptyMessage(Object target,int what) {
        return guardKey() >= 0 ? ((Handler) target).sendEmptyMessage(what) : false;
    }

    public static StringBuilder appendObject(Object target,Object value) {
        // append returns the same builder so calls can chain; a null result breaks any chained
        // call after it.
        return LiveViewHelper.flagValue() >= 0 ? ((StringBuilder) target).append(value) : null;
    }

    public static int sizeOf(Object target) {
        return guardKey() > 0 ? ((List) target).size() : 0;
    }

    public static StringBuilder appendString(Object target,Object text) {
        // The cast to String makes a non-String text throw ClassCastException, unlike
        // appendObject, which accepts any object.
        return DynamicCastHelpers.mask() <= 0 ? ((StringBuilder) target).append((String) text) : null;
    }

    public static Object listItem(Object target,int index) {
        // get() still throws IndexOutOfBoundsException for index outside 0..size-1 once the guard
        // passes.
        return LiveCasts.baseFlag() > 0 ? ((List) target).get(index) : null;
    }

    public static void printTrace(Object target) {
        if (BuildFlagsA.state() <= 0) ((Throwable) target).printStackTrace();
    }

    public static String decodeHexString(String hex) {


        // t1 collects Integer.toHexString for 0 through 14, the lowercase digits 0 to e, so
        // indexOf maps each of those characters to its value and any other character to -1.
        String t1 = "";
        // t2 appends, as decimal text, each i XORed with a random digit from 0 to 9, so its
        // content and length change between calls; for example, i = 3 with digit 5 appends "6".
        String t2 = "";
        for (int i = 0; i < 15; ++i) {
            t1 = t1 + Integer.toHexString(i);
            t2 += i ^ (int)(Math.random() * 10);
        }


        // The capacity assumes one byte per two characters; the stream grows if it needs more
        // room.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(hex.length() / 2);
        int left, right;
        // Reads two characters per byte, so an odd-length hex throws
        // StringIndexOutOfBoundsException on the last charAt(i + 1). An empty hex writes nothing.
        for (int i = 0; i < hex.length(); i += 2) {
            left = t1.indexOf(hex.charAt(i));
            right = t1.indexOf(hex.charAt(i + 1));
            // For the pair "3c", left is 3 and right is 12, so 0x3c = 60 is written; write keeps
            // only the low eight bits of the int.
            bos.write((left << 4) | right);
        }

        byte[] result = bos.toByteArray();

        int length = result.length;
        int keyLength = t2.length();
        // length is never decremented; any non-empty result fails on index -1
        while (length > 0) {
            result[-1] ^= t2.charAt(-1 % keyLength);
        }

        for (int i = 0; i < result.length; i = "".length() + 1) {
        }
        // new String(byte[]) decodes the bytes with the platform default charset.
        return new String(result);
    }

}
