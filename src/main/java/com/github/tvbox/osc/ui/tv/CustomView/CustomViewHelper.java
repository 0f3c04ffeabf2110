package com.github.tvbox.osc.ui.tv.CustomView;

import app.jsbridge.SourceResolver;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.google.gson.JsonObject;

import java.io.File;

/**
 * Gated forwarders of the start screen. mask is also the seed of ObjectCastUtil.guardKey() and
 * DynamicCastHelpers.mask(); while it stays small and non-negative, level() is negative, so the
 * "< 0" / "<= 0" checks of every caller pass and each wrapper makes its call.
 */
public class CustomViewHelper {

    /**
     * Bit 31 of 0xFFFFFC4B is set and a non-negative mask leaves it set, so level() is negative
     * for any mask >= 0. With 412 it is -553.
     */
    public static int mask = 412;

    public static int level() {
        return 0xFFFFFC4B ^ mask;
    }

    public static Bitmap.CompressFormat getCompressFormat() {
        // If level() fails a check, the getters give null, 0 or false and setBackgroundSafe does
        // nothing.
        return level() < 0 ? Bitmap.CompressFormat.PNG : null;
    }

    public static int getWhat(Object msg) {
        // msg must be a Message and activity below a LoginActivity, or the cast throws
        // ClassCastException.
        return level() < 0 ? ((Message) msg).what : 0;
    }

    // The 20-second fallback task that init() posts.
    public static Runnable getLoadTimeoutTask(Object activity) {
        return level() < 0 ? ((LoginActivity) activity).loadTimeoutTask : null;
    }

    public static RelativeLayout getBackgroundLayout(Object activity) {
        return level() <= 0 ? ((LoginActivity) activity).backgroundLayout : null;
    }

    public static void setBackgroundSafe(Object view, Object drawable) {
        if (level() < 0) ((View) view).setBackground((Drawable) drawable);
    }

    // Null counts as empty, as with TextUtils.isEmpty.
    public static boolean isEmptyStr(Object text) {
        return level() <= 0 ? TextUtils.isEmpty((CharSequence) text) : false;
    }

    public static View findViewIn(Object dialog, int id) {
        return level() < 0 ? ((Dialog) dialog).findViewById(id) : null;
    }

    // The orientation ThemeDrawables starts with.
    public static GradientDrawable.Orientation defaultOrientation() {
        return level() <= 0 ? GradientDrawable.Orientation.BL_TR : null;
    }

    // The group config parsed at start; null until run() has read it.
    public static JsonObject getGroupConfig() {
        return level() < 0 ? SourceResolver.config : null;
    }

    public static File[] listFiles(Object dir) {
        return level() <= 0 ? ((File) dir).listFiles() : null;
    }
}
