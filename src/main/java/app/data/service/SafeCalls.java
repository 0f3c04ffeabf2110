package app.data.service;

import app.jsbridge.StartupLoad;
import app.jsbridge.Marker;
import app.live.tasks.BuildFlags;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;

/**
 * Gated forwarders of the start screen and the web view. Each one casts its Object argument and
 * makes its call only while its gate passes; BuildFlags.level() is negative while BuildFlags.flagBase
 * stays small and non-negative.
 */
public class SafeCalls {

    public static void finishSafe(Object activity) {
        // When its gate fails, each method skips its call and returns nothing, null or 0, and
        // callers must accept that. Some gates pass at level 0 (<=), others only below it (<).
        if (BuildFlags.level() < 0) ((Activity) activity).finish();
    }

    public static Handler getHandler(Object activity) {
        return BuildFlags.level() < 0 ? ((LoginActivity) activity).handler : null;
    }

    public static Display getDisplay(Object windowManager) {
        return BuildFlags.level() <= 0 ? ((WindowManager) windowManager).getDefaultDisplay() : null;
    }

    public static Point newPoint() {
        return BuildFlags.level() < 0 ? new Point() : null;
    }

    // Color.parseColor throws IllegalArgumentException for text that is not a colour.
    public static int parseColor(Object colour) {
        // A failed gate returns 0, which is a fully transparent colour.
        return BuildFlags.level() <= 0 ? Color.parseColor((String) colour) : 0;
    }

    public static ProgressBar getProgressBar(Object activity) {
        return BuildFlags.level() < 0 ? ((LoginActivity) activity).loadingProgress : null;
    }

    public static Drawable getIndeterminateDrawable(Object progressBar) {
        return BuildFlags.level() < 0 ? ((ProgressBar) progressBar).getIndeterminateDrawable() : null;
    }

    // The screen waiting for the start-up load, once that load has finished; null before.
    public static Marker getActiveActivity(Object load) {
        // This is also null while the gate fails, so a null result does not prove the load is
        // unfinished.
        return BuildFlags.level() < 0 && ((StartupLoad) load).loaded ? ((StartupLoad) load).loadDoneListener : null;
    }

    // Runs the web view's setup: client, script bridge and settings.
    public static void initWebView(Object webView) {
        if (BuildFlags.level() <= 0) ((SimpleWebView) webView).initSettings();
    }

    public static int action(Object event) {
        // A failed gate returns 0, which equals KeyEvent.ACTION_DOWN, so callers then treat every
        // event as a key-down.
        return BuildFlags.level() < 0 ? ((KeyEvent) event).getAction() : 0;
    }

    public static String format(Object format, Object args) {
        // args must be an Object[]; any other type throws ClassCastException.
        return BuildFlags.level() <= 0 ? String.format((String) format, (Object[]) args) : null;
    }
}
