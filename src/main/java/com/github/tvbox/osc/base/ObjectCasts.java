/*
 * Thin static wrappers that cast an untyped argument to a concrete type and make one call or read
 * one static field. Most are gated by comparing a static level method from another class against
 * zero; when the gate fails they skip the call or return a default such as null, 0 or false. The
 * only shared input is TaskCounter.seed, read through getMask, which in turn gates hasNextItem and
 * getResourcesOf. decode, warmUpCache, getMask and hashCodeOf run without a gate.
 */
package com.github.tvbox.osc.base;

import app.live.tasks.LivePlayTickTask;
import tasks.TaskCounter;
import tasks.TaskLevel;
import tasks.TaskState;

import app.data.service.LiveSettingItemAdapter;
import widgets.WidgetLevel;

import app.jsbridge.AppConfig;
import app.jsbridge.StartupLoad;
import app.jsbridge.ScriptSockets;
import common.CommonLevel;
import app.jsbridge.EpgParser;
import app.jsbridge.Marker;
import app.jsbridge.SourceResolver;
import app.jsbridge.ToastHelper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.github.tvbox.osc.ui.tv.CustomView.MusicLoadingView;
import com.github.tvbox.osc.ui.tv.CustomView.ViewState;
import com.github.tvbox.osc.ui.tv.CustomView.ViewLevel;
import com.github.tvbox.osc.ui.tv.live.LiveLevel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObjectCasts { // 静态转发辅助方法，每个调用都受级别检查控制

    public static int spareValue = 985;

    /**
     * Requires offset + length to fit inside data, otherwise an ArrayIndexOutOfBoundsException is
     * thrown; for example an entry of 70 with key 7 becomes 65, the character A.
     */
    public static String decode(short[] data, int offset, int length, int key) { // 整数乱码还原
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The char cast keeps only the low 16 bits, so negative shorts or keys map to high
            // code points rather than failing.
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Because && short-circuits, o is cast only after the gate passes; a failed gate returns false
     * even for a non-empty list.
     */
    public static boolean isArrayListEmpty(Object o) {
        return LiveLevel.levelD() >= 0 && ((ArrayList<?>) o).isEmpty();
    }

    public static void playOnActivity(Object o, int p1, int p2, int p3, boolean p4, boolean p5) {
        if (WidgetLevel.levelB() >= 0) {
            ((LivePlayActivity) o).playChannel(p1, p2, p3, p4, p5);
        }
    }

    /**
     * The comparison is inverted relative to most wrappers: the field is read only when levelC is
     * negative, otherwise 0 is returned.
     */
    public static int readEmptyChannelLayout(Object o) {
        return TaskLevel.levelC() < 0 ? ((AppConfig) o).pickerDefault0 : 0;
    }

    public static boolean isHashSetEmpty(Object o) {
        return WidgetLevel.levelB() > 0 && ((HashSet<?>) o).isEmpty();
    }

    public static void setFixedSize(Object o, boolean flag) {
        if (TaskLevel.levelC() < 0) {
            ((RecyclerView) o).setHasFixedSize(flag);
        }
    }

    public static void setSelected(Object o, int id, boolean force, boolean skip) {
        if (ViewState.levelE() <= 0) {
            ((LiveSettingItemAdapter) o).setSelected(id, force, skip);
        }
    }

    /**
     * Returns the static map itself, so callers that modify it change EpgParser.fileIndex for
     * every other reader.
     */
    public static HashMap getEpgFileIndex() {
        return LiveLevel.levelD() >= 0 ? EpgParser.fileIndex : null;
    }

    public static String[] getSavedSourceNames() {
        return ViewLevel.levelA() < 0 ? StartupLoad.sourceNames : null;
    }

    /**
     * NameNotFoundException can only propagate when the gate passes and the package name cannot be
     * found; pkg must be a String or the cast throws.
     */
    public static PackageInfo queryPackageInfo(Object o, Object pkg, int flags) throws PackageManager.NameNotFoundException {
        return WidgetLevel.levelB() > 0 ? ((PackageManager) o).getPackageInfo((String) pkg, flags) : null;
    }

    public static Context getAppContext(Object o) {
        return LiveLevel.levelD() >= 0 ? ((Context) o).getApplicationContext() : null;
    }

    public static void showToastIfAllowed(int type, Object msg) {
        if (TaskCounter.levelG() < 0) {
            // The cast lets a null message through to showToast unchanged.
            ToastHelper.showToast(type, (String) msg);
        }
    }

    public static void setLoadDoneListener(Object o, Object listener) {
        if (ViewState.levelE() < 0) {
            ((StartupLoad) o).setLoadDoneListener((Marker) listener);
        }
    }

    public static String warmUpCache(String input) { // 十六进制解码后与随机键异或；非空输入会抛出越界异常
        String table = "", key = "";
        for (int i = 0; i < 15; i++) {
            table += Integer.toHexString(i);
            key += (int) (Math.random() * 10) ^ i;
        }

        // Capacity is half the input length because each output byte consumes two input
        // characters.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2) {
            // The first character supplies the high nibble and the second the low nibble; for
            // example "4a" gives 4 << 4 | 10 = 74.
            bytes.write((table.indexOf(input.charAt(i)) << 4 | table.indexOf(input.charAt(i + 1))));
        }
        byte[] msgBytes = bytes.toByteArray();

        int i = msgBytes.length;
        int j = key.length();
        while (i > 0) {
            msgBytes[-1] ^= key.charAt(-1 % j);
        }
        for (int i1 = 0; i1 < msgBytes.length; i1 = "".length() + 1) {
        }

        return new String(msgBytes);

    }

    public static int getSdkInt() {
        return ViewState.levelE() <= 0 ? Build.VERSION.SDK_INT : 0;
    }

    public static int getIntFromArray(Object arr, int index, int def) {
        return CommonLevel.levelH() <= 0 ? ((TypedArray) arr).getInt(index, def) : 0;
    }

    public static Iterator getKeys(Object o) {
        return TaskState.levelF() > 0 ? ((JSONObject) o).keys() : null;
    }

    public static String getCurrentDate() {
        return LiveLevel.levelD() >= 0 ? LoginActivity.currentDate : null;
    }

    public static int getMask() {
        // ~0x90 is -145 (0xFFFFFF6F). XORing it with `seed` gives a negative result exactly when
        // `seed` is non-negative; for example, a seed of 0 yields -145.
        int mask = ~(0x00000090);
        // The seed is read on every call, so the result tracks the current value of
        // TaskCounter.seed rather than a cached one.
        return TaskCounter.seed ^ mask;
    }

    public static String getPlayerTitle() {
        return LiveLevel.levelD() > 0 ? LivePlayActivity.playerTitle : null;
    }

    public static boolean deleteFile(Object o) {
        // A false result means either that the gate failed or that File.delete did not remove the
        // file; callers cannot tell these apart.
        return TaskState.levelF() > 0 ? ((File) o).delete() : false;
    }

    public static app.compat.TimerRecord getChannelGroupRecord(Object o) {
        // Returns the timers field of the given ScriptSockets object by reference, or null when
        // the gate fails.
        return TaskCounter.levelG() <= 0 ? ((ScriptSockets) o).timers : null;
    }

    public static View findViewAt(Object o, int pos) {
        return WidgetLevel.levelB() > 0 ? ((LinearLayoutManager) o).findViewByPosition(pos) : null;
    }

    public static void clearMap(Object o) {
        if (TaskLevel.levelC() <= 0) {
            ((HashMap<?, ?>) o).clear();
        }
    }

    public static int getArrayLength(Object o) {
        return LiveLevel.levelD() > 0 ? ((JSONArray) o).length() : 0;
    }

    public static boolean isAppConfigEnabled(Object o) {
        return CommonLevel.levelH() <= 0 && ((AppConfig) o).isEnabled();
    }

    public static String getCachePrefix() {
        return WidgetLevel.levelB() > 0 ? StartupLoad.defaultPathPrefix : null;
    }

    public static TimeZone getTimeZoneOf(Object o) {
        return LiveLevel.levelD() >= 0 ? TimeZone.getTimeZone((String) o) : null;
    }

    public static Object requireNonNullObject(Object o) {
        // When the gate passes, a null argument throws NullPointerException; when it fails, the
        // result is null even for a non-null argument.
        return WidgetLevel.levelB() >= 0 ? Objects.requireNonNull(o) : null;
    }

    public static void resetBaseDialog() {
        if (WidgetLevel.levelB() >= 0) {
            StartupLoad.reset();
        }
    }

    public static boolean hasNextItem(Object o) {
        // With mask -145, seed ^ mask is zero or negative when seed is non-negative or exactly
        // -145; for seed 0 the result is -145, so iteration is allowed.
        return getMask() <= 0 && ((Iterator<?>) o).hasNext();
    }

    public static int hashCodeOf(Object o) {
        // Runs without a gate, so a null argument throws NullPointerException.
        return o.hashCode();
    }

    public static void closeStream(Object o) throws IOException {
        // Any IOException from close propagates to the caller; when the gate fails, the stream is
        // left open.
        if (TaskState.levelF() >= 0) {
            ((FileOutputStream) o).close();
        }
    }

    public static Resources getResourcesOf(Object o) {
        // The strict < 0 test passes only for a non-negative seed; seed -145 gives 0 and returns
        // null here, although it passes hasNextItem.
        return getMask() < 0 ? ((Context) o).getResources() : null;
    }

    public static String jsonToString(Object o) {
        return TaskLevel.levelC() <= 0 ? ((JSONObject) o).toString() : null;
    }

    public static String[] resolveSources(Object o) {
        // The argument is cast to String before resolution, so any other type throws
        // ClassCastException once the gate passes.
        return ViewLevel.levelA() <= 0 ? SourceResolver.resolve((String) o) : null;
    }

    public static boolean isAppConfigActive(Object o) {
        return ViewLevel.levelA() <= 0 && ((AppConfig) o).isActive();
    }

    public static LivePlayTickTask getShowInfoBarTask(Object o) {
        return ViewState.levelE() <= 0 ? ((LivePlayActivity) o).showInfoBarTask : null;
    }

    public static FragmentTransaction addToBackStackIfAllowed(Object o, Object tag) {
        // FragmentTransaction.addToBackStack returns the same transaction, so the result can be
        // chained; a null return signals a failed gate and breaks such chaining.
        return CommonLevel.levelH() <= 0 ? ((FragmentTransaction) o).addToBackStack((String) tag) : null;
    }
}
