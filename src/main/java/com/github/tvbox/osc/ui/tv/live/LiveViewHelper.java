/*
 * Static helpers that wrap a field read, a cast or a single library call behind a sign test on a
 * flag method from another class (flagValue, LiveCasts.baseFlag, BuildFlags.level,
 * ObjectCasts.getMask, FlagChecks.check, and others). When the test passes, the wrapped call runs;
 * otherwise a fallback is returned: null, false, 0, 0f, or nothing for void methods. Most
 * parameters are typed Object, so a wrong argument type shows up only as a ClassCastException once
 * the guarded branch runs. Apart from the public seed field, any shared state lives in the static
 * fields of LivePlayActivity, SourceResolver, LiveCacheStore and LiveSettingDialog that these
 * methods read.
 */
package com.github.tvbox.osc.ui.tv.live;

import app.live.tasks.BuildFlags;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.data.service.ObjectCastUtil;

import app.live.dialog.PopupTask;
import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.PopupHolder;
import app.live.dialog.LiveSettingDialog;

import app.jsbridge.SourceResolver;
import app.jsbridge.AppConfig;
import app.jsbridge.ScriptSockets;
import app.jsbridge.FlagChecks;
import app.jsbridge.LiveCacheStore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.MusicLoadingView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyz.doikki.videoplayer.player.VideoView;

public class LiveViewHelper {
    /**
     * Public, non-final and not read by any method in this class.
     */
    public static int seed = 507;

    /**
     * Each of the len shorts starting at start is XORed with key and cast to a char; for example
     * 0x44 with key 5 gives 0x41, 'A'. If start + len runs past data, an
     * ArrayIndexOutOfBoundsException is thrown, and a negative len throws
     * NegativeArraySizeException.
     */
    public static String decodeXor(short[] data, int start, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Returns the shared channel list only when LiveCasts.baseFlag() is positive, and null
     * otherwise, so callers must handle null.
     */
    public static ChannelGroupDialog activeChannelList() {
        return LiveCasts.baseFlag() > 0 ? LivePlayActivity.channelList : null;
    }

    // Hex-decodes the value and XORs the bytes with a randomly built key.
    public static String decodeString(String value) {
        // Built from the hex digits of 0 to 14, so the string is "0123456789abcde" and indexOf
        // maps a hex digit to its value. 'f' or any uppercase letter maps to -1. The second string
        // joins the decimal form of i XOR a random digit, so its length and content change on
        // every call.
        String corePromptString = "";
        String coreCountString = "";
        for (int i = 0; i < 15; i++) {
            corePromptString += Integer.toHexString(i);
            coreCountString += i ^ (int) (Math.random() * 10);
        }
        while (true) {
            if ((corePromptString.length() <= 0)) {
                break;
            }
        }
        // Characters are read in pairs, so an odd-length value throws
        // StringIndexOutOfBoundsException on the last charAt(i + 1).
        ByteArrayOutputStream baos = new ByteArrayOutputStream(value.length() / 2);
        for (int i = 0; i < value.length(); i = i + 2)
            baos.write(corePromptString.indexOf(value.charAt(i)) << 4 | corePromptString.indexOf(value.charAt(i + 1)));
        byte[] bytes_arr = baos.toByteArray();
        // The key is the character codes of the random digit string, reused cyclically through i %
        // len_key, so the same input can yield different output on each call.
        int len_key = coreCountString.length();
        int size_bytes = bytes_arr.length;
        for (int i = 0; i < size_bytes; i = i + 1)
            bytes_arr[i] = (byte) (bytes_arr[i] ^ coreCountString.charAt(i % len_key));
        // Bytes are turned into text with the platform default charset.
        return new String(bytes_arr);
    }

    /**
     * With flagValue() equal to 0, this and every other method that needs flagValue() > 0 returns
     * its fallback.
     */
    public static VideoView getVideoView(Object activity) {
        return flagValue() > 0 ? ((LivePlayActivity) activity).videoView : null;
    }

    public static HashMap getCache() {
        return CustomViewHelper.level() <= 0 ? SourceResolver.cache : null;
    }

    public static File getFilesDir(Object context) {
        return ObjectCasts.getMask() <= 0 ? ((Context) context).getFilesDir() : null;
    }

    public static String getVersionName(Object packageInfo) {
        return BuildFlags.level() <= 0 ? ((PackageInfo) packageInfo).versionName : null;
    }

    public static TextView getAppointmentView(Object activity) {
        return LiveCasts.baseFlag() >= 0 ? ((LivePlayActivity) activity).appointmentView : null;
    }

    public static String getEpgValue(Object appConfig) {
        return FlagChecks.check() < 0 ? ((AppConfig) appConfig).epgElapsedMillis : null;
    }

    /**
     * A null result cannot be told apart from a missing key or a key mapped to null.
     */
    public static Object mapGet(Object map, Object key) {
        return FlagChecks.check() <= 0 ? ((Map) map).get(key) : null;
    }

    public static HashMap getUrlByName() {
        return BuildFlags.level() <= 0 ? LiveCacheStore.urlByName : null;
    }

    public static void clearList(Object list) {
        if (CustomViewHelper.level() <= 0) ((ArrayList) list).clear();
    }

    /**
     * Boxes the primitive. A caller that unboxes the null fallback gets a NullPointerException.
     */
    public static Long toLong(long value) {
        return flagValue() > 0 ? value : null;
    }

    public static LinearLayout getPopupLayout(Object liveChannelList) {
        return flagValue() >= 0 ? ((ChannelGroupDialog) liveChannelList).popupLayout : null;
    }

    public static boolean requestViewFocus(Object view) {
        return LiveViewBridge.flagValue() <= 0 ? ((View) view).requestFocus() : false;
    }

    /**
     * The fallback is false, which reads the same as a pool that is still running.
     */
    public static boolean isExecutorShutdown(Object executorService) {
        return ObjectCasts.getMask() <= 0 ? ((ExecutorService) executorService).isShutdown() : false;
    }

    /**
     * The only method with no flag test. A null value throws NullPointerException.
     */
    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * Bitmap.compress writes to out. Per Android, quality ranges from 0 to 100 and is ignored by
     * lossless formats such as PNG.
     */
    public static boolean compressBitmap(Object bitmap, Object format, int quality, Object out) {
        return DynamicCastHelpers.mask() <= 0 ? ((Bitmap) bitmap).compress((Bitmap.CompressFormat) format, quality, (OutputStream) out) : false;
    }

    public static void startActivityFrom(Object context, Object intent) {
        if (ObjectCasts.getMask() <= 0) ((Context) context).startActivity((Intent) intent);
    }

    public static boolean setContains(Object set, Object value) {
        return LiveViewBridge.flagValue() < 0 ? ((HashSet) set).contains(value) : false;
    }

    public static String builderToString(Object builder) {
        return flagValue() > 0 ? ((StringBuilder) builder).toString() : null;
    }

    /**
     * Returns a boxed Boolean, so an if on the result throws NullPointerException when the guard
     * fails.
     */
    public static Boolean trueOrNull() {
        return CustomViewHelper.level() < 0 ? true : null;
    }

    public static Object removeAt(Object list, int index) {
        return ObjectCastUtil.guardKey() > 0 ? ((List) list).remove(index) : null;
    }

    /**
     * Creates a new pool on every successful call, and the caller is responsible for shutting it
     * down.
     */
    public static ExecutorService newCachedPool() {
        return BuildFlags.level() < 0 ? Executors.newCachedThreadPool() : null;
    }

    public static PopupHolder getPopupHolder() {
        return ObjectCastUtil.guardKey() >= 0 ? LivePlayActivity.popupHolder : null;
    }

    public static LiveSettingDialog getLiveSettings() {
        return LiveViewBridge.flagValue() < 0 ? LivePlayActivity.instance.liveSettings : null;
    }

    /**
     * XORs the constant with BuildFlags.flagBase. For example, a flagBase of 0x1b8 gives 0, which
     * passes the >= 0 guards and fails the > 0 guards.
     */
    public static int flagValue() {
        return 0x1b8 ^ BuildFlags.flagBase;
    }

    public static File[] listFiles(Object file, Object filter) {
        return LiveCasts.baseFlag() >= 0 ? ((File) file).listFiles((FileFilter) filter) : null;
    }

    public static String getPackage(Object context) {
        return ObjectCasts.getMask() < 0 ? ((Context) context).getPackageName() : null;
    }

    /**
     * Kills the process with this pid only when ObjectCastUtil.guardKey() is positive.
     */
    public static void killProcessById(int pid) {
        if (ObjectCastUtil.guardKey() > 0) android.os.Process.killProcess(pid);
    }

    /**
     * The fallback 0 is also a valid group index, so callers cannot tell it from a real first
     * group.
     */
    public static int getSettingGroupIndex() {
        return CustomViewHelper.level() <= 0 ? LiveSettingDialog.channelGroupIndex : 0;
    }

    public static boolean stringEquals(Object value, Object other) {
        return ObjectCasts.getMask() <= 0 ? ((String) value).equals(other) : false;
    }

    public static int getOrientation(Object config) {
        return FlagChecks.check() < 0 ? ((Configuration) config).orientation : 0;
    }

    public static void dismissPopup(Object popupWindow) {
        if (BuildFlags.level() < 0) ((PopupWindow) popupWindow).dismiss();
    }

    public static PopupTask getMenuRefreshTask(Object liveChannelList) {
        return FlagChecks.check() < 0 ? ((ChannelGroupDialog) liveChannelList).menuRefreshTask : null;
    }

    /**
     * The fallback 0 differs from the -1 that lastIndexOf returns when the delimiter is absent,
     * and 0 reads as a match at the start.
     */
    public static int lastIndexOf(Object text, Object delimiter) {
        return ObjectCastUtil.guardKey() >= 0 ? ((String) text).lastIndexOf((String) delimiter) : 0;
    }

    public static void setAntiAlias(Object paint, boolean enabled) {
        if (LiveCasts.baseFlag() >= 0) ((Paint) paint).setAntiAlias(enabled);
    }

    /**
     * Needs an Integer argument. The 0 fallback is indistinguishable from a real zero.
     */
    public static int toInt(Object value) {
        return ObjectCastUtil.guardKey() > 0 ? ((Integer) value).intValue() : 0;
    }

    public static boolean stringContains(Object value, Object sequence) {
        return LiveViewBridge.flagValue() < 0 ? ((String) value).contains((CharSequence) sequence) : false;
    }

    public static void resetWebView(Object webView) {
        if (ObjectCasts.getMask() < 0) ((SimpleWebView) webView).reset();
    }

    /**
     * HashMap.put returns the previous value, so the null fallback looks like "no previous
     * mapping".
     */
    public static Object mapPut(Object map, Object key, Object value) {
        return ObjectCasts.getMask() < 0 ? ((HashMap) map).put(key, value) : null;
    }

    /**
     * The argument is cast to ScriptSockets, and its sessions field is returned.
     */
    public static ConcurrentHashMap getCurrentMap(Object channelView) {
        return LiveCasts.baseFlag() > 0 ? ((ScriptSockets) channelView).sessions : null;
    }

    public static Matcher patternMatcher(Object pattern, Object input) {
        return LiveCasts.baseFlag() >= 0 ? ((Pattern) pattern).matcher((CharSequence) input) : null;
    }

    public static Bitmap.Config rgb565Config() {
        return flagValue() >= 0 ? Bitmap.Config.RGB_565 : null;
    }

    /**
     * A real result can be RecyclerView.NO_POSITION (-1), while the fallback 0 names the first
     * adapter position.
     */
    public static int childPosition(Object recyclerView, Object view) {
        return BuildFlags.level() < 0 ? ((RecyclerView) recyclerView).getChildAdapterPosition((View) view) : 0;
    }

    public static void setEllipsizeMode(Object textView, Object mode) {
        if (ObjectCastUtil.guardKey() >= 0) ((TextView) textView).setEllipsize((TextUtils.TruncateAt) mode);
    }

    /**
     * The fallback 0f is not the smaller of the two inputs when both are positive.
     */
    public static float minFloat(float first, float second) {
        return ObjectCasts.getMask() < 0 ? Math.min(first, second) : 0f;
    }

    public static int backStackCount(Object fragmentManager) {
        return ObjectCastUtil.guardKey() > 0 ? ((FragmentManager) fragmentManager).getBackStackEntryCount() : 0;
    }

    public static Integer toInteger(int value) {
        return flagValue() >= 0 ? value : null;
    }

    public static RecyclerView.Adapter getAdapter(Object recyclerView) {
        return flagValue() >= 0 ? ((RecyclerView) recyclerView).getAdapter() : null;
    }

    /**
     * Passes the file to LiveCacheStore.indexFiles only when BuildFlags.level() is zero or
     * negative.
     */
    public static void indexFile(Object file) {
        if (BuildFlags.level() <= 0) LiveCacheStore.indexFiles((File) file);
    }

    /**
     * Starts the scroller through the layout manager only when FlagChecks.check() is negative.
     */
    public static void smoothScroll(Object layoutManager, Object scroller) {
        if (FlagChecks.check() < 0) ((RecyclerView.LayoutManager) layoutManager).startSmoothScroll((RecyclerView.SmoothScroller) scroller);
    }
    
}
