/*
 * Sets up a web view that takes no input, and resets it between uses. initSettings installs the
 * client, the JavaScript interface, the cookie manager and the page settings. reset stops the
 * page, clears cookies and per-playback state, and hides the view. Callers store playback data
 * through the public fields and setters, then drive the page with setspeed, setposition and
 * setscale, which inject JavaScript only when LiveViewBridge.hasWebClient reports true. Every
 * platform call goes through a static wrapper that runs only when its flag check passes, so a
 * failed check skips that call silently.
 */
package com.github.tvbox.osc.ui.tv.live;

import app.live.tasks.BuildFlagsA;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;

import app.jsbridge.JsFunctionMarker;
import app.jsbridge.LiveWebViewClient;
import app.jsbridge.LiveWebJsInterface;
import app.jsbridge.CastHelper;
import app.jsbridge.AppLogger;

import app.util.TextUtil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * Only this constructor calls LiveViewHelper.resetWebView; views built from XML through the other two
 * constructors skip that step.
 */
public class SimpleWebView extends WebView {
    /**
     * Every constructor calls SafeCalls.initWebView right after super, so that step also applies
     * to views inflated from XML.
     */
    public SimpleWebView(@NonNull Context context) {
        super(context);
        SafeCalls.initWebView(this);
        LiveViewHelper.resetWebView(this);
    }

    public SimpleWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SafeCalls.initWebView(this);
    }

    public SimpleWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SafeCalls.initWebView(this);
    }

    /**
     * Assigned only by initSettings; the cookie calls in reset and initSettings reach it through
     * LiveCasts.getCookieManager rather than directly.
     */
    public CookieManager cookieManager;
    public AbstractPlayer.PlayerEventListener listener;
    /**
     * Kept non-negative by setTimeout; reset puts it back to 0.
     */
    public long timeout = 0;
    public String regex;
    public float duration;
    public float position;


    /**
     * Starts true and reset sets it back to true, so a reset view begins in the same state as a
     * new one.
     */
    public boolean isready = true;
    public String jsCode;


    /**
     * Tears down one use of the view: stop, load a fixed page, wipe cookies, restore the user
     * agent, clear playback fields, hide the view. Call it before reusing the view for another
     * source.
     */
    public final void reset() {
        stopLoading(this);
        // Loading a fixed address decoded from encryptedData replaces whatever page was showing,
        // so it stops running its scripts.
        loadUrl(this, LiveCasts.xorDecode(encryptedData(), 0, 11, 408));
        // The callback is null, so the outcome of the removal is not reported; flushCookies then
        // writes the now-empty store.
        removeAllCookies(LiveCasts.getCookieManager(this), null);
        flushCookies(LiveCasts.getCookieManager(this));
        // The user agent is set again here because a page session may have changed it; the string
        // is decoded from encryptedData.
        setUserAgentString(webSettings(this), DynamicCastHelpers.decodeShorts(encryptedData(), 11, 111, 3110));
        // Dropping the listener means later page events have no player to report to until
        // setPlayerEventListener is called again.
        listener = null;
        timeout = 0;
        regex = null;
        duration = 0;
        position = 0;
        isready = true;
        jsCode = null;
        // Hidden last, after all state is cleared.
        setVisibility(this, View.GONE);

    }
    /**
     * One-time setup that must run before reset, because reset and this method read the cookie
     * manager stored here. The whole body sits in one try, so an exception partway through logs an
     * error and leaves every later setting unapplied.
     */
    public final void initSettings() {
        try {
            // Assigned first, so the setAcceptCookie call further down reads a field that is
            // already filled.
            cookieManager = cookieManager();
            webClient(this, new LiveWebViewClient(this));
            // Exposes a LiveWebJsInterface bound to this view to page scripts, under a name
            // decoded from encryptedData.
            addJavascriptInterface(this, new LiveWebJsInterface(this), LiveCasts.xorDecode(encryptedData(), 122, 3, 2079));
            LiveViewBridge.setLayerTypeOf(this, View.LAYER_TYPE_HARDWARE, null);
            // Clickable, long-clickable, focusable, enabled and touch-focusable are all switched
            // off and focus is cleared, so remote navigation never lands on this view.
            CastHelper.setClickable(this, false);
            LiveCasts.setLongClickable(this, false);
            ObjectCastUtil.setFocusable(this, false);
            LiveViewBridge.setViewEnabled(this, false);
            LiveCasts.setFocusableInTouch(this, false);
            CastHelper.clearFocus(this);

            // Black shows while a page loads or when nothing is drawn.
            setBackgroundColor(this, Color.BLACK);

            WebSettings settings = webSettings(this);
            setDatabaseEnabled(settings, true);
            setDomStorageEnabled(settings, true);
            setJavaScriptEnabled(settings, true);
            setUseWideViewPort(settings, true);
            setLoadWithOverviewMode(settings, true);
            setSupportZoom(settings, false);
            setBuiltInZoomControls(settings, false);
            setDisplayZoomControls(settings, false);
            setUserAgentString(settings, ObjectCastUtil.decodeShorts(encryptedData(), 125, 111, 2368));
            setMediaPlaybackRequiresUserGesture(settings, false);
            // Automatic image loading is off and network images are blocked, so pages fetch no
            // pictures over the network.
            setLoadsImagesAutomatically(settings, false);
            setBlockNetworkImage(settings, true);
            setAcceptCookie(LiveCasts.getCookieManager(this), true);

            // getSettingsExtension can return null, and settingsExtension returns null when its
            // flag check fails, so the picture model is set only when an extension exists.
            if (settingsExtension(this) != null) {
                setPicModel(settingsExtension(this), 2);
            }

            setCacheMode(settings, WebSettings.LOAD_DEFAULT);
            setAppCacheEnabled(settings, true);
            setMixedContentMode(settings, 0);
            setRenderPriority(settings, renderPriorityLow());


        } catch (Exception exception) {
            // The error text is built from the exception plus a prefix decoded from encryptedData,
            // then logged under AppLogger.TAG.
            String error = describeError(exception, new StringBuilder(ObjectCasts.decode(encryptedData(), 236, 13, 1178)));
            ObjectCastUtil.logError(AppLogger.TAG, error);
        }
    }

    /**
     * Returns true when ObjectCastUtil.webPlayerListener gives a non-null value for this view.
     */
    public final boolean hasWebClient() {
        return ObjectCastUtil.webPlayerListener(this) != null;
    }

    public void setJscode(String jscode) {
        this.jsCode = jscode;
    }

    public void setPlayerEventListener(AbstractPlayer.PlayerEventListener listener) {
        this.listener = listener;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    // The sniffer listener is ignored.
    public synchronized void setSnifferListener(JsFunctionMarker listener) {

    }

    /**
     * Negative values are clamped to zero, so setTimeout(-5) stores 0 while setTimeout(3000)
     * stores 3000.
     */
    public void setTimeout(long timeout) {
        if (timeout >= 0) {
            this.timeout = timeout;
        } else {
            this.timeout = 0;
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of a confirm key is swallowed; its ACTION_UP and every other key
        // still reach super.dispatchKeyEvent.
        if (SafeCalls.action(event) == KeyEvent.ACTION_DOWN) {
            if (LiveViewBridge.keyCodeOf(event) == KeyEvent.KEYCODE_DPAD_CENTER ||
                    LiveViewBridge.keyCodeOf(event) == KeyEvent.KEYCODE_ENTER) {
                return true; // 拦截确认键事件
            }
        }
        return super.dispatchKeyEvent(event);
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false means this view never consumes a touch, so the gesture goes back to its
        // parent.
        return false; // 忽略所有触摸事件
    }
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every touch stops the web content inside this view group from receiving it,
        // and onTouchEvent then declines it, so pages cannot be touched.
        return true; // 拦截所有触摸事件
    }

    /**
     * Multiplies the value from CastHelper.getTouchDownX by 1000 and truncates it, so 12.5 becomes
     * 12500. It returns 0 when that value is not positive or LiveViewBridge.hasWebClient is false.
     */
    public long getduration() {
        return (CastHelper.getTouchDownX(this) > 0 && LiveViewBridge.hasWebClient(this)) ?
                (long) (CastHelper.getTouchDownX(this) * 1000) : 0;
    }

    /**
     * Same conversion as getduration, using LiveViewBridge.positionOf: 3.25 becomes 3250, and a
     * non-positive value or no web client gives 0.
     */
    public long getposition() {
        return (LiveViewBridge.positionOf(this) > 0 && LiveViewBridge.hasWebClient(this)) ?
                (long) (LiveViewBridge.positionOf(this) * 1000) : 0;
    }

    public void setspeed(float speed) {
        // The script is built from a template decoded from encryptedData with the boxed speed
        // filled in. It is built even when no web client exists, and its result is discarded
        // because the callback is null.
        String js = SafeCalls.format(LiveViewBridge.decodeShorts(encryptedData(), 300, 24, 1699), new Object[]{LiveCasts.boxFloat(speed)});
        if (LiveViewBridge.hasWebClient(this)) {
            evaluateJavascript(this, js, null);
        }
    }
    public void setposition(long position) {
        // Integer division turns milliseconds into whole seconds before formatting, so 65500
        // becomes 65 and anything under 1000 becomes 0.
        String js = SafeCalls.format(ObjectCastUtil.decodeShorts(encryptedData(), 249, 27, 1272), new Object[]{LiveViewHelper.toLong(position / 1000)});
        if (LiveViewBridge.hasWebClient(this)) {
            evaluateJavascript(this, js, null);
        }
    }
    public void setscale(int scale) {
        // The scale is boxed to an Integer and formatted into its template; like the other
        // setters, it runs only when LiveViewBridge.hasWebClient is true.
        String js = SafeCalls.format(ObjectCasts.decode(encryptedData(), 276, 24, 1526), new Object[]{LiveViewHelper.toInteger(scale)});
        if (LiveViewBridge.hasWebClient(this)) {
            evaluateJavascript(this, js, null);
        }
    }

    /**
     * Source for the URL, user agents, interface name, log prefix and script templates; the
     * methods decode them from this array at call time.
     */
    private final static short encryptedData[] = {505, 506, 503, 493, 492, 418, 506, 500, 505, 502, 499, 3179, 3145, 3164, 3151, 3146, 3146, 3143, 3081, 3091, 3080, 3094, 3078, 3086, 3185, 3151, 3144, 3138, 3145, 3153, 3157, 3078, 3176, 3186, 3078, 3095, 3094, 3080, 3094, 3101, 3078, 3185, 3151, 3144, 3088, 3090, 3101, 3078, 3166, 3088, 3090, 3087, 3078, 3175, 3158, 3158, 3146, 3139, 3185, 3139, 3140, 3181, 3151, 3154, 3081, 3091, 3093, 3089, 3080, 3093, 3088, 3078, 3086, 3181, 3182, 3186, 3179, 3178, 3082, 3078, 3146, 3151, 3149, 3139, 3078, 3169, 3139, 3141, 3149, 3145, 3087, 3078, 3173, 3150, 3156, 3145, 3147, 3139, 3081, 3095, 3093, 3093, 3080, 3094, 3080, 3094, 3080, 3094, 3078, 3189, 3143, 3136, 3143, 3156, 3151, 3081, 3091, 3093, 3089, 3080, 3093, 3088, 2164, 2154, 2086, 2317, 2351, 2362, 2345, 2348, 2348, 2337, 2415, 2421, 2414, 2416, 2400, 2408, 2327, 2345, 2350, 2340, 2351, 2359, 2355, 2400, 2318, 2324, 2400, 2417, 2416, 2414, 2416, 2427, 2400, 2327, 2345, 2350, 2422, 2420, 2427, 2400, 2360, 2422, 2420, 2409, 2400, 2305, 2352, 2352, 2348, 2341, 2327, 2341, 2338, 2315, 2345, 2356, 2415, 2421, 2419, 2423, 2414, 2419, 2422, 2400, 2408, 2315, 2312, 2324, 2317, 2316, 2412, 2400, 2348, 2345, 2347, 2341, 2400, 2311, 2341, 2339, 2347, 2351, 2409, 2400, 2307, 2344, 2354, 2351, 2349, 2341, 2415, 2417, 2419, 2419, 2414, 2416, 2414, 2416, 2414, 2416, 2400, 2323, 2337, 2342, 2337, 2354, 2345, 2415, 2421, 2419, 2423, 2414, 2419, 2422, 1261, 1279, 1272, 1260, 1267, 1279, 1261, 22151, 23889, 22412, 21856, -28285, 1210, 1170, 1177, 1166, 1177, 1163, 1179, 1162, 1169, 1160, 1164, 1218, 1240, 1163, 1181, 1164, 1160, 1175, 1163, 1169, 1164, 1169, 1175, 1174, 1232, 1245, 1180, 1233, 1436, 1431, 1408, 1431, 1413, 1429, 1412, 1439, 1414, 1410, 1484, 1494, 1413, 1427, 1410, 1413, 1429, 1431, 1434, 1427, 1502, 1491, 1426, 1503, 1737, 1730, 1749, 1730, 1744, 1728, 1745, 1738, 1747, 1751, 1689, 1667, 1744, 1734, 1751, 1744, 1747, 1734, 1734, 1735, 1675, 1670, 1733, 1674};


    // Static wrappers: each one only acts when its gate value passes the check.
    public static WebSettings webSettings(Object e) {
        // Returns null when BuildFlagsA.state() is positive, and callers pass that result straight
        // on to the setters below.
        return BuildFlagsA.state() <= 0 ? ((WebView) e).getSettings() : null;
    }
    public static void setJavaScriptEnabled(Object e, boolean v) {
        if (CastHelper.checkState() <= 0) ((WebSettings) e).setJavaScriptEnabled(v);
    }
    public static void setDisplayZoomControls(Object e, boolean v) {
        if (BuildFlagsA.state() <= 0) ((WebSettings) e).setDisplayZoomControls(v);
    }
    public static void setBackgroundColor(Object e, int v) {
        if (LiveCasts.baseFlag() > 0) ((WebView) e).setBackgroundColor(v);
    }
    public static void setVisibility(Object e, int v) {
        if (ObjectCastUtil.guardKey() >= 0) ((WebView) e).setVisibility(v);
    }
    public static void setBlockNetworkImage(Object e, boolean v) {
        if (CastHelper.checkState() <= 0) ((WebSettings) e).setBlockNetworkImage(v);
    }
    public static WebSettings.RenderPriority renderPriorityLow() {
        // Returns null when DynamicCastHelpers.mask() is positive; setRenderPriority then receives
        // that null.
        return DynamicCastHelpers.mask() <= 0 ? WebSettings.RenderPriority.LOW : null;
    }
    public static void setRenderPriority(Object e, Object v) {
        if (CastHelper.checkState() <= 0) ((WebSettings) e).setRenderPriority((WebSettings.RenderPriority) v);
    }
    public static void setDomStorageEnabled(Object e, boolean v) {
        if (LiveCasts.baseFlag() > 0) ((WebSettings) e).setDomStorageEnabled(v);
    }
    public static void setMediaPlaybackRequiresUserGesture(Object e, boolean v) {
        if (LiveCasts.baseFlag() > 0) ((WebSettings) e).setMediaPlaybackRequiresUserGesture(v);
    }
    public static void setAcceptCookie(Object e, boolean v) {
        if (ObjectCastUtil.guardKey() > 0) ((CookieManager) e).setAcceptCookie(v);
    }
    public static void setBuiltInZoomControls(Object e, boolean v) {
        if (CustomViewHelper.level() < 0) ((WebSettings) e).setBuiltInZoomControls(v);
    }
    public static void stopLoading(Object e) {
        if (ObjectCastUtil.guardKey() >= 0) ((WebView) e).stopLoading();
    }
    public static void addJavascriptInterface(Object e, Object a0, Object a1) {
        if (CastHelper.checkState() < 0) ((WebView) e).addJavascriptInterface(a0, (String) a1);
    }
    public static void evaluateJavascript(Object e, Object a0, Object a1) {
        // Used by setspeed, setposition and setscale; it runs only when CastHelper.checkState() is
        // zero or negative.
        if (CastHelper.checkState() <= 0) ((WebView) e).evaluateJavascript((String) a0, (ValueCallback<String>) a1);
    }
    public static void setDatabaseEnabled(Object e, boolean v) {
        if (ObjectCastUtil.guardKey() > 0) ((WebSettings) e).setDatabaseEnabled(v);
    }
    /**
     * Returns null instead of formatted text when ObjectCasts.getMask() is positive.
     */
    public static String describeError(Object e, Object sb) {
        return ObjectCasts.getMask() <= 0 ? TextUtil.formatError((Exception) e, (StringBuilder) sb) : null;
    }
    public static void setLoadWithOverviewMode(Object e, boolean v) {
        if (CustomViewHelper.level() <= 0) ((WebSettings) e).setLoadWithOverviewMode(v);
    }
    public static void removeAllCookies(Object e, Object cb) {
        if (CustomViewHelper.level() <= 0) ((CookieManager) e).removeAllCookies((ValueCallback<Boolean>) cb);
    }
    public static void setPicModel(Object e, int v) {
        if (CustomViewHelper.level() < 0) ((IX5WebSettingsExtension) e).setPicModel(v);
    }
    public static void setUseWideViewPort(Object e, boolean v) {
        if (CastHelper.checkState() < 0) ((WebSettings) e).setUseWideViewPort(v);
    }
    public static void setLoadsImagesAutomatically(Object e, boolean v) {
        if (LiveCasts.baseFlag() >= 0) ((WebSettings) e).setLoadsImagesAutomatically(v);
    }
    public static void flushCookies(Object e) {
        if (CustomViewHelper.level() <= 0) ((CookieManager) e).flush();
    }
    public static void setUserAgentString(Object e, Object v) {
        if (LiveCasts.baseFlag() >= 0) ((WebSettings) e).setUserAgentString((String) v);
    }
    public static void setSupportZoom(Object e, boolean v) {
        if (ObjectCasts.getMask() <= 0) ((WebSettings) e).setSupportZoom(v);
    }
    public static void setCacheMode(Object e, int v) {
        if (LiveCasts.baseFlag() > 0) ((WebSettings) e).setCacheMode(v);
    }
    /**
     * A null result leaves cookieManager unset. The cookie calls in this class read that field
     * through LiveCasts.getCookieManager.
     */
    public static CookieManager cookieManager() {
        return CastHelper.checkState() < 0 ? CookieManager.getInstance() : null;
    }
    public static void setMixedContentMode(Object e, int v) {
        if (CustomViewHelper.level() < 0) ((WebSettings) e).setMixedContentMode(v);
    }
    public static void webClient(Object e, Object client) {
        if (ObjectCasts.getMask() <= 0) ((WebView) e).setWebViewClient((WebViewClient) client);
    }
    public static void setAppCacheEnabled(Object e, boolean v) {
        if (LiveViewHelper.flagValue() > 0) ((WebSettings) e).setAppCacheEnabled(v);
    }
    public static IX5WebSettingsExtension settingsExtension(Object e) {
        return LiveViewBridge.flagValue() <= 0 ? ((WebView) e).getSettingsExtension() : null;
    }
    public static void loadUrl(Object e, Object url) {
        if (LiveViewHelper.flagValue() >= 0) ((WebView) e).loadUrl((String) url);
    }
    /**
     * Returns the shared array itself, not a copy, and null when ObjectCastUtil.guardKey() is
     * negative.
     */
    public static short[] encryptedData() {
        return (ObjectCastUtil.guardKey() >= 0) ? encryptedData : null;
    }
}
