/*
 * Startup screen that prepares display metrics, theme, channel and EPG data, then hands over to
 * LivePlayActivity. init() checks the task root, arms a 20-second timeout, styles the title and
 * progress bar from the app config, starts a Glide splash-image load and ends by checking runtime
 * permissions. Once permissions are settled, this activity is posted as a Runnable, and run()
 * loads theme colours, group config, channel files and the EPG index, then sends message 22 after
 * the configured hand-over delay. handleMessage() reacts to 22 by cancelling the timeout, starting
 * LivePlayActivity and finishing. Every displayed or looked-up string is read from a slice of
 * encryptedData by a decode helper given an offset, a length and a key.
 */
package com.github.tvbox.osc.ui.activity;

import app.util.MainThreadPoster;
import app.util.TextUtil;
import app.live.tasks.BuildFlagsA;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;
import app.live.tasks.SplashImageTarget;
import app.live.tasks.TaskDispatcher;

import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;

import app.live.dialog.PermissionDialog;

import app.crypto.MiscUtilsKt;
import app.jsbridge.Marker;
import app.jsbridge.StartupLoad;
import app.jsbridge.CachePaths;
import app.jsbridge.ThemeDrawables;
import app.jsbridge.SourceResolver;
import app.jsbridge.DisplayConfig;
import app.jsbridge.CastHelper;
import app.jsbridge.AppLogger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Handler.Callback receives message 22, Runnable carries the loading work posted after the
 * permission check, and Marker lets the activity be registered as the base dialog's load-done
 * listener in init() and removed in onDestroy().
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, Marker, Runnable {

    /**
     * Set once per init() by formatting the current time with a pattern read from the table and
     * the Chinese locale.
     */
    public static String currentDate;
    /**
     * Filled in init() by buildPath, which yields null when its flag check fails; the background
     * file is loaded only while this is non-null.
     */
    public static String backgroundPath;
    /**
     * Shared string table. Each call reads a run of entries given as offset and length and decodes
     * it with its own key, so editing or reordering entries changes every string whose run covers
     * them.
     */
    private static final short[] encryptedData = {1749, 1758, 1709, 1734, 1755, 1743, 1687, 1755, 1680, 1719, 1755, 1712, 1707, 1677, 1728, 1675, 1674, 1709, 1734, 1755, 1743, 1687, 1755, 1680, 1719, 1755, 1712, 1707, 1677, 1742, 1675, 1759, 2762, 2761, 2753, 2761, 2696, 2774, 2760, 2753, 501, 506, 496, 486, 507, 509, 496, 442, 484, 497, 486, 505, 509, 487, 487, 509, 507, 506, 442, 454, 465, 469, 464, 459, 465, 460, 448, 465, 454, 474, 469, 472, 459, 455, 448, 475, 454, 469, 467, 465, 482, 493, 487, 497, 492, 490, 487, 429, 499, 486, 497, 494, 490, 496, 496, 490, 492, 493, 429, 468, 465, 458, 471, 454, 476, 454, 475, 471, 454, 465, 461, 450, 463, 476, 464, 471, 460, 465, 450, 452, 454, 2047, 2047, 2047, 2047, 1995, 1995, 2018, 2018, 1998, 1998, 2027, 2027, 2037, 2037, 539, 600, 603, 595, 603, 1260, 1199, 1196, 1188, 1196, 1261, 1203, 1197, 1188, 25549, 24454, 23054, -30765, 28126, 27584, -2142, -31911, 29347, 23712, 2176, 2176, 2176, 1105, 1127, 1149, 1064, 1131, 1129, 1126, 1126, 1127, 1148, 1064, 1147, 1148, 1129, 1146, 1148, 1064, 1129, 1064, 1124, 1127, 1129, 1132, 1064, 1127, 1126, 1064, 1129, 1064, 1126, 1127, 1148, 1064, 1137, 1133, 1148, 1064, 1129, 1148, 1148, 1129, 1131, 1120, 1133, 1132, 1064, 1118, 1121, 1133, 1151, 1064, 1127, 1146, 1064, 1129, 1064, 1102, 1146, 1129, 1135, 1125, 1133, 1126, 1148, 1064, 1151, 1120, 1133, 1146, 1133, 1064, 1135, 1133, 1148, 1097, 1131, 1148, 1121, 1150, 1121, 1148, 1137, 1056, 1057, 1064, 1146, 1133, 1148, 1149, 1146, 1126, 1147, 1064, 1126, 1149, 1124, 1124, 1064, 1056, 1151, 1120, 1121, 1131, 1120, 1064, 1149, 1147, 1149, 1129, 1124, 1124, 1137, 1064, 1127, 1131, 1131, 1149, 1146, 1147, 1064, 1151, 1120, 1133, 1126, 1064, 1135, 1133, 1148, 1097, 1131, 1148, 1121, 1150, 1121, 1148, 1137, 1056, 1057, 1064, 1121, 1147, 1064, 1131, 1129, 1124, 1124, 1133, 1132, 1064, 1130, 1133, 1134, 1127, 1146, 1133, 1064, 1148, 1120, 1133, 1064, 1102, 1146, 1129, 1135, 1125, 1133, 1126, 1148, 1064, 1121, 1147, 1064, 1129, 1148, 1148, 1129, 1131, 1120, 1133, 1132, 1064, 1127, 1146, 1064, 1129, 1134, 1148, 1133, 1146, 1064, 1148, 1120, 1133, 1064, 1102, 1146, 1129, 1135, 1125, 1133, 1126, 1148, 1064, 1121, 1147, 1064, 1132, 1133, 1147, 1148, 1146, 1127, 1137, 1133, 1132, 1057, 1062, -29439, 23030, 21209, 22110, 23982, 25013, -28506, 18761, 18552, 28053, 22734, 18825, 29662, -1545, 22160, 23904, 24955, -28568, 26088, -26710, 1560, 1561, 28913, 21253, 21756, 27298, 3170, 397, 314, 322, -29555, 27182, -29133, 28858, -29465, 27204, -29095, 28880, 24118, 21984, 24381, 24017, -26318, 2972, 2953, 2974, 2982, 2973, 2968, 2957, 2968, 3031, 2963, 2954, 2966, 2967, 2544, 2533, 2546, 2534, 2917, 2922, 2918, 2926, 1075, 1210, 1273, 1274, 1266, 1274, 2127, 1904};
    /**
     * Compiled once at class load from the first 32 entries of the table.
     */
    public static final Pattern colorPattern = CastHelper.compilePattern(DynamicCastHelpers.decodeShorts(getEncryptedData(), 0, 32, 1782));
    /**
     * Runs on the main looper with this activity as callback, so its messages reach
     * handleMessage().
     */
    public final Handler handler = new Handler(LiveViewBridge.mainLooper(), this);
    /**
     * Stays null unless the app config supplies a non-empty splash image URL; it is passed as the
     * Glide model either way.
     */
    public String imageUrl = null;
    public TextView loadingText;
    public RelativeLayout backgroundLayout;
    public ProgressBar loadingProgress;
    /**
     * Created with argument 2 and posted 20000 ms after init(); handleMessage() and onDestroy()
     * remove it through CustomViewHelper.getLoadTimeoutTask.
     */
    public TaskDispatcher loadTimeoutTask;

    // Writes the bitmap into the base directory, replacing an existing file of the same name.
    public static void saveBitmap(Bitmap bitmap) {
        // Creates the base directory first so the file can be opened even on a first run.
        File dir = new File(CachePaths.basePath);
        if (!ObjectCastUtil.fileExists(dir)) {
            ObjectCastUtil.mkdirs(dir);
        }
        File imageFile = new File(dir, LiveCasts.xorDecode(getEncryptedData(), 32, 8, 2726));
        // The old file is deleted before the null check, so a null bitmap leaves no saved image
        // behind.
        if (ObjectCastUtil.fileExists(imageFile)) {
            ObjectCasts.deleteFile(imageFile);
        }
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream stream = new FileOutputStream(imageFile);
            try {
                // Quality 100 is passed; the format comes from
                // CustomViewHelper.getCompressFormat().
                LiveViewHelper.compressBitmap(bitmap, CustomViewHelper.getCompressFormat(), 100, stream);
            } catch (Throwable e) {
                // On a failed compress the stream is still closed, any close error is attached to
                // the first one as suppressed, and the first error is rethrown.
                try {
                    ObjectCasts.closeStream(stream);
                } catch (Throwable closeError) {
                    MiscUtilsKt.addSuppressed(e, closeError);
                }
                throw e;
            }
            ObjectCasts.closeStream(stream);
        } catch (IOException e) {
            // An IOException from opening, writing or closing is printed and not passed on.
            ObjectCastUtil.printTrace(e);
        }
    }

    /**
     * On API 23 and above two permission names are read from the table; if any of them is not
     * granted, both are requested and run() is left to onRequestPermissionsResult. If all are
     * granted, or the SDK is older, this activity is posted to run at once.
     */
    public final void checkPermissions() {
        if (ObjectCasts.getSdkInt() >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{DynamicCastHelpers.decodeShorts(getEncryptedData(), 40, 40, 404),LiveCasts.xorDecode(getEncryptedData(), 80, 41, 387)};
            for (String perm : permissions) {
                if (DynamicCastHelpers.checkPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    LoginActivity.requestPerms(this, permissions);
                    return;
                }
            }
            LoginActivity.postRunnable(this);
        } else {
            LoginActivity.postRunnable(this);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Message 22 is sent from run() with the configured hand-over delay. Every message returns
        // true, including other codes, which are ignored.
        if (CustomViewHelper.getWhat(msg) == 22) {
            ObjectCastUtil.removeCallbacks(SafeCalls.getHandler(this), CustomViewHelper.getLoadTimeoutTask(this));
            
            // 直接进入LivePlayActivity
            LiveViewHelper.startActivityFrom(this, new Intent(this, LivePlayActivity.class));
            // Enter animation 0 and the activity_out_style exit animation are applied before
            // finishing.
            LiveViewBridge.overrideTransition(this, 0, R.anim.activity_out_style);
            SafeCalls.finishSafe(this);
        }
        return true;
    }


    @Override
    public final int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public final void init() {
        // When another activity already sits below this one in the task, the screen closes before
        // the timeout is armed or any loading starts.
        if (!LiveViewBridge.isTaskRoot(this)) {
            SafeCalls.finishSafe(this);
            return;
        }
        loadTimeoutTask = new TaskDispatcher(this, 2);
        // If neither message 22 nor onDestroy() removes it first, the timeout task runs 20 seconds
        // after init().
        DynamicCastHelpers.postDelayed(SafeCalls.getHandler(this), loadTimeoutTask, 20000);
        
        // Calculate responsive screen dimensions
        Display display = SafeCalls.getDisplay(DynamicCastHelpers.getWindowManager(this));
        Point pt = SafeCalls.newPoint();
        LiveCasts.getDisplaySize(display, pt);
        // Worked example for 1920x1080: screenHeight 1080, DisplayConfig.screenWidth 1920 / 55 =
        // 34 by integer division, pointerY (int)(1080 * 0.9) = 972, pointerX 972 divided by
        // defaultLimit(). A zero divisor would throw ArithmeticException.
        int screenWidth = ObjectCastUtil.pointX(pt);
        int screenHeight = DisplayConfig.screenHeight = LiveViewBridge.pointY(pt);
        // DisplayConfig.screenWidth holds the width divided by 55, not the width itself.
        DisplayConfig.screenWidth = screenWidth / 55;
        DisplayConfig.pointerY = (int) (screenHeight * 0.9);
        int divisor = LiveViewBridge.defaultLimit();
        DisplayConfig.pointerX = DisplayConfig.pointerY / divisor;
        // The date pattern is read from the table; currentDate is formatted with it just below.
        SimpleDateFormat format = new SimpleDateFormat(ObjectCasts.decode(getEncryptedData(), 121, 14, 1926), LiveCasts.getChineseLocale());

        LoginActivity.currentDate = CastHelper.formatDate(format, new Date());
        backgroundLayout = (RelativeLayout) LiveViewBridge.findViewById(this, R.id.loginBackground);
        loadingText = (TextView) LiveViewBridge.findViewById(this, R.id.loadingText);
        loadingProgress = (ProgressBar) LiveViewBridge.findViewById(this, R.id.loadingProgress);

        // The background path is the cache prefix plus a name read from the table.
        LoginActivity.backgroundPath = buildPath(new StringBuilder(), ObjectCasts.getCachePrefix(), ObjectCastUtil.decodeShorts(getEncryptedData(), 135, 5, 564));
        Drawable loginBackground = null;
        if (LoginActivity.backgroundPath != null) {
            StringBuilder sb = new StringBuilder();
            ObjectCastUtil.appendString(sb, CachePaths.basePath);
            // The drawable is loaded from basePath plus a file name from the table and is applied
            // only when both the layout and the drawable exist.
            ObjectCastUtil.appendString(sb, LiveViewHelper.decodeXor(getEncryptedData(), 140, 9, 1219));
            loginBackground = LiveCasts.loadDrawable(LiveViewHelper.builderToString(sb));
            RelativeLayout bg = CustomViewHelper.getBackgroundLayout(this);
            if (bg != null && loginBackground != null) {
                CustomViewHelper.setBackgroundSafe(bg, loginBackground);
            }
        }

        LiveCasts.refreshLogin(this);
        // A configured splash URL replaces the null default; an empty one leaves imageUrl null.
        String savedId = LiveCasts.getSplashImageUrl(CastHelper.getAppConfig());
        if (!CustomViewHelper.isEmptyStr(savedId)) {
            this.imageUrl = savedId;
        }
        String loginInfo = LiveCasts.getTitle(CastHelper.getAppConfig());
        if (CustomViewHelper.isEmptyStr(loginInfo)) {
            // A title read from the table is used when the config gives none.
            loginInfo = DynamicCastHelpers.decodeShorts(getEncryptedData(), 149, 13, 2222);
        }
        boolean hideLoading = LiveCasts.getHideLoading(CastHelper.getAppConfig());
        String titleColor = DynamicCastHelpers.getTitleColor(CastHelper.getAppConfig());
        Pattern pattern = DynamicCastHelpers.getColorPattern();
        // The title and progress colours are applied only when they are non-empty and match the
        // colour pattern.
        if (!CustomViewHelper.isEmptyStr(titleColor) && CastHelper.isMatch(LiveViewHelper.patternMatcher(pattern, titleColor))) {
            LiveViewBridge.setTextColorOf(ObjectCastUtil.loginGroupText(this), SafeCalls.parseColor(titleColor));
        }

        String progressColor = LiveCasts.getProgressColor(CastHelper.getAppConfig());
        if (!CustomViewHelper.isEmptyStr(progressColor) && CastHelper.isMatch(LiveViewHelper.patternMatcher(pattern, progressColor))) {
            // The bar is switched to indeterminate mode so the colour filter tints the
            // indeterminate drawable that is on screen, using the Porter-Duff mode from
            // getPorterMode().
            LiveCasts.setIndeterminateMode(SafeCalls.getProgressBar(this), true);
            LiveViewBridge.setColorFilterOf(SafeCalls.getIndeterminateDrawable(SafeCalls.getProgressBar(this)), SafeCalls.parseColor(progressColor), DynamicCastHelpers.getPorterMode());
        }
        // The title text is set even when hideLoading then hides it.
        DynamicCastHelpers.setTextView(ObjectCastUtil.loginGroupText(this), loginInfo);

        // With hideLoading the title and the progress bar are hidden (GONE). Otherwise they
        // are made VISIBLE.
        if (hideLoading) {
            CastHelper.setVisibility(ObjectCastUtil.loginGroupText(this), View.GONE);
            CastHelper.setVisibility(SafeCalls.getProgressBar(this), View.GONE);
        } else {
            CastHelper.setVisibility(ObjectCastUtil.loginGroupText(this), View.VISIBLE);
            CastHelper.setVisibility(SafeCalls.getProgressBar(this), View.VISIBLE);
        }

        BaseActivity activity = activityOf(this);
        // This chain builds a bitmap image request for the saved image URL, keyed by the current
        // date. The result is delivered into SplashImageTarget.
        RequestManager requestManager = requestFor(getGlideManager(glideWith(activity)), activity);
        ObjectCasts.requireNonNullObject(requestManager);
        RequestBuilder toBitmap = requestManager.asBitmap();
        RequestBuilder withUrl = loadModel(toBitmap, this.imageUrl);
        // Glide treats a changed signature as a new cache entry, so the cached bitmap is reused
        // only while getCurrentDate() returns the same value.
        String signature = ObjectCasts.getCurrentDate();
        RequestBuilder signedRequest = (RequestBuilder) withSignature(withUrl, new ObjectKey(signature));
        loadInto(signedRequest, new SplashImageTarget(this));
        // Registered so the base dialog can reach this activity; onDestroy() clears it.
        ObjectCasts.setLoadDoneListener(DynamicCastHelpers.getBaseDialog(), this);
        // Loading starts once the permissions are settled.
        checkPermissions();
    }

    // Lays the splash out over the whole screen, the system bars hidden.
    public final void refresh() {
        setImmersive(true, getWindow().getDecorView());
    }

    @Override
    public final void onDestroy() {
        // The timeout is removed so it cannot run after the activity is gone, the background
        // drawable is detached, and the load-done listener is cleared.
        super.onDestroy();
        ObjectCastUtil.removeCallbacks(SafeCalls.getHandler(this), CustomViewHelper.getLoadTimeoutTask(this));
        RelativeLayout bg = CustomViewHelper.getBackgroundLayout(this);
        if (bg != null) {
            CustomViewHelper.setBackgroundSafe(bg, null);
        }
        ObjectCasts.setLoadDoneListener(DynamicCastHelpers.getBaseDialog(), null);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int r : grantResults) {
            if (r == PackageManager.PERMISSION_DENIED) {
                PermissionDialog dialog = new PermissionDialog(this, R.style.CustomDialogStyleDim);
                ObjectCastUtil.setDialogLayout(dialog, R.layout.dialog_delete);
                LiveViewBridge.setCancelOnTouchOutside(dialog, true);
                TextView title = (TextView) CustomViewHelper.findViewIn(dialog, androidx.media.R.id.title);
                TextView message = (TextView) CustomViewHelper.findViewIn(dialog, R.id.mes);
                DynamicCastHelpers.setTextView(message, LiveViewHelper.decodeXor(getEncryptedData(), 379, 14, 1782));
                TextView okButton = (TextView) CustomViewHelper.findViewIn(dialog, R.id.ok);
                TextView cancelButton = (TextView) CustomViewHelper.findViewIn(dialog, R.id.cancel);
                DynamicCastHelpers.setTextView(title, LiveViewHelper.decodeXor(getEncryptedData(), 393, 8, 1592));
                DynamicCastHelpers.setTextView(okButton, LiveViewBridge.decodeShorts(getEncryptedData(), 401, 2, 2207));
                DynamicCastHelpers.setTextView(cancelButton, DynamicCastHelpers.decodeShorts(getEncryptedData(), 403, 2, 1834));
                // The dialog holds this activity and handles clicks on both buttons, with title,
                // message and button texts read from the table.
                dialog.activity = this;
                DynamicCastHelpers.setOnClick(okButton, dialog);
                DynamicCastHelpers.setOnClick(cancelButton, dialog);
                CastHelper.showDialog(dialog);
                return;
            }
        }
        LoginActivity.postRunnable(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Immersive mode is applied again on each resume, since the system bars can return while
        // the activity is in the background.
        applyImmersive(this, true, ObjectCastUtil.decorView(LiveViewBridge.windowOf(this)));
    }

    @Override
    public final void run() {
        // This one-character separator splits theme colours, group names and nothing else in
        // run().
        String separator = ObjectCasts.decode(getEncryptedData(), 405, 1, 3150);
        String cachedConfig = CachePaths.sourceCachePath;
        File configFile;
        // If there is no cache path, or the file is missing or fails the validity check, the
        // prefix is reset and the load state starts over. The rest of run() then starts without
        // it.
        if (cachedConfig == null || !LiveViewBridge.canReadFile(configFile = new File(cachedConfig)) || !DynamicCastHelpers.canWriteFile(configFile)) {
            StartupLoad.pathPrefix = ObjectCasts.getCachePrefix();
            ObjectCasts.resetBaseDialog();
        }
        // The base dialog is reset again here whatever the cache check found.
        ObjectCasts.requireNonNullObject(DynamicCastHelpers.getBaseDialog());
        ObjectCasts.resetBaseDialog();
        ObjectCastUtil.refreshChannels(CastHelper.getAppConfig());
        ObjectCasts.requireNonNullObject(CachePaths.tempDir);
        try {
            String content = LiveViewBridge.getThemeColors(CastHelper.getAppConfig());
            if (!CustomViewHelper.isEmptyStr(content)) {
                // Content holding the marker is split into a colours part and a GradientDrawable
                // orientation name; without the marker only fallbackColors is set and
                // gradientOrientation keeps its previous value.
                if (LiveViewHelper.stringContains(content, LiveCasts.xorDecode(getEncryptedData(), 406, 1, 425))) {
                    String[] parts = LiveCasts.splitString(content, DynamicCastHelpers.decodeShorts(getEncryptedData(), 407, 2, 358));
                    // Content that ends with the marker splits into a single part: its orientation
                    // name is empty, which falls back to the default below.
                    String[] colors = LiveCasts.splitString(parts[0], separator);
                    String orientationName = parts.length > 1 ? parts[1] : "";
                    GradientDrawable.Orientation orientation;
                    try {
                        // An unknown orientation name raising IllegalArgumentException falls back
                        // to CustomViewHelper.defaultOrientation().
                        orientation = LiveViewBridge.orientationOf(orientationName);
                    } catch (IllegalArgumentException e) {
                        orientation = CustomViewHelper.defaultOrientation();
                    }
                    ThemeDrawables.gradientOrientation = orientation;
                    ThemeDrawables.fallbackColors = colors;
                } else {
                    ThemeDrawables.fallbackColors = LiveCasts.splitString(content, separator);
                }
            }
            Integer themeIndex = LiveViewHelper.toInteger(DynamicCastHelpers.getThemeIndex(CastHelper.getAppConfig()));
            // The config's theme index is only the default for the Hawk lookup; a value already
            // stored under the key wins.
            DynamicCastHelpers.applyTheme(LiveViewHelper.toInt(hawkGet(ObjectCasts.decode(getEncryptedData(), 409, 4, 3137), themeIndex)));
        } catch (Exception e2) {
            // Any exception while parsing or applying the theme is logged with a prefix from the
            // table, and run() goes on to load data.
            String errorFormat = formatError(e2, new StringBuilder(ObjectCastUtil.decodeShorts(getEncryptedData(), 413, 9, 3115)));
            ObjectCastUtil.logError(AppLogger.TAG, errorFormat);
        }
        DynamicCastHelpers.showBaseDialog(DynamicCastHelpers.getBaseDialog());
        // Message 22 is sent only when the base dialog reports an active activity; without one,
        // nothing here leads to handleMessage().
        Marker ref = SafeCalls.getActiveActivity(DynamicCastHelpers.getBaseDialog());
        if (ref != null) {
            LiveCasts.sendDelayedMessage(SafeCalls.getHandler(ref), 22, LiveViewBridge.getHandOverDelay(CastHelper.getAppConfig()));
        }

        // Group config is parsed only while getGroupConfig() returns null.
        if (CustomViewHelper.getGroupConfig() == null) {
            String config = readConfig(LiveViewHelper.decodeXor(getEncryptedData(), 422, 13, 3065));
            if (!CustomViewHelper.isEmptyStr(config)) {
                SourceResolver.config = (JsonObject) fromJson(new Gson(), config, JsonObject.class);
                // Each element of the member array is a group object whose names member holds
                // names joined by the separator; the whole string is trimmed once, then split, and
                // each name is put as a key with its group as value.
                Iterator groups = jsonIterator(toJsonArray(getJsonMember(SourceResolver.config, LiveViewBridge.decodeShorts(getEncryptedData(), 435, 4, 2453))));
                while (ObjectCasts.hasNextItem(groups)) {
                    JsonObject group = (JsonObject) ObjectCastUtil.nextItem(groups);
                    JsonElement names = getJsonMember(group, LiveViewHelper.decodeXor(getEncryptedData(), 439, 4, 2827));
                    for (String name : LiveCasts.splitString(CastHelper.trimString(asString(names)), separator)) {
                        LiveViewHelper.mapPut(LiveViewHelper.getCache(), ObjectCasts.requireNonNullObject(name), group);
                    }
                }
            }
        }
        String storePath = CachePaths.logoPath;
        File file = new File(storePath);
        // The logo path file is loaded and indexed first, then each saved source's directory.
        LiveCasts.loadChannelFile(file, storePath);
        LiveViewHelper.indexFile(file);
        String[] sourceNames = ObjectCasts.getSavedSourceNames();
        if (sourceNames != null && sourceNames.length != 0) {
            for (String sourceName : sourceNames) {
                // Each source path is the source name, a one-character joiner, settingsName() and
                // a suffix from the table; only paths that exist and are directories are loaded.
                StringBuilder prefix = concatBuilder(sourceName, ObjectCastUtil.decodeShorts(getEncryptedData(), 443, 1, 1052));
                String saveFile = buildPath(prefix, ObjectCastUtil.settingsName(), ObjectCasts.decode(getEncryptedData(), 444, 5, 1173));
                File sourceDir = new File(saveFile);
                if (ObjectCastUtil.fileExists(sourceDir) && LiveCasts.isDirectory(sourceDir)) {
                    LiveCasts.loadChannelFile(sourceDir, saveFile);
                    LiveViewHelper.indexFile(sourceDir);
                }
            }
        }
        ObjectCasts.requireNonNullObject(CachePaths.epgCachePath);
        String epgCacheDir = CachePaths.epgCachePath;
        File epgDir = new File(epgCacheDir);
        // The EPG cache is walked two levels deep: each subfolder of epgCachePath and each file
        // inside it.
        File[] epgSubDirs = CustomViewHelper.listFiles(epgDir);
        if (epgSubDirs != null && epgSubDirs.length != 0) {
            for (File dir : epgSubDirs) {
                File[] dates = CustomViewHelper.listFiles(dir);
                if (dates != null && dates.length != 0) {
                    for (File epgFile : dates) {
                        String name = CastHelper.getFileName(epgFile);
                        int index = LiveViewHelper.lastIndexOf(name, ObjectCasts.decode(getEncryptedData(), 449, 1, 2145));
                        // A name is cut at the last occurrence of a character from the table only
                        // when that occurrence is past position 0; for example, with it at
                        // position 3 the first three characters remain, while a name starting with
                        // it stays whole.
                        if (index > 0) {
                            name = LiveViewBridge.substringOf(name, 0, index);
                        }
                        // The EPG file index: channel name and day (the folder's name) to the file.
                        HashMap epgIndex = ObjectCasts.getEpgFileIndex();
                        StringBuilder key = new StringBuilder();
                        ObjectCastUtil.appendString(key, ObjectCasts.requireNonNullObject(name));
                        // Key example: file name part N in folder F gives N, then a one-character
                        // joiner from the table, then F; the value is fileToString of the file.
                        ObjectCastUtil.appendString(key, LiveCasts.xorDecode(getEncryptedData(), 450, 1, 1839));
                        ObjectCastUtil.appendString(key, CastHelper.getFileName(dir));
                        LiveViewHelper.mapPut(epgIndex, LiveViewHelper.builderToString(key), CastHelper.fileToString(epgFile));
                    }
                }
            }
        }
    }

    /**
     * Posts the activity to the main thread only when mask() is negative; otherwise run() never
     * starts.
     */
    public static void postRunnable(Object obj) {
        if (DynamicCastHelpers.mask() < 0) {
            MainThreadPoster.post((Runnable) obj);
        }
    }

    /**
     * Concatenates builder and two strings through TextUtil only when checkState() is negative,
     * else null.
     */
    public static String buildPath(Object obj, Object obj2, Object obj3) {
        if (CastHelper.checkState() < 0) {
            return TextUtil.concat((StringBuilder) obj, (String) obj2, (String) obj3);
        }
        return null;
    }

    /**
     * Starts a builder from the first string and appends the second when baseFlag() is not
     * negative, else null.
     */
    public static StringBuilder concatBuilder(Object obj, Object obj2) {
        if (LiveCasts.baseFlag() >= 0) {
            return new StringBuilder((String) obj).append((String) obj2);
        }
        return null;
    }

    /**
     * Returns the Hawk value for the key, or the given default when none is stored, while
     * getMask() is at most zero; otherwise null.
     */
    public static Object hawkGet(Object obj, Object obj2) {
        if (ObjectCasts.getMask() <= 0) {
            return Hawk.get((String) obj, obj2);
        }
        return null;
    }

    /**
     * Parses the JSON text into the requested type only when flagValue() is negative, else null.
     */
    public static Object fromJson(Object obj, Object obj2, Object obj3) {
        if (LiveViewBridge.flagValue() < 0) {
            return ((Gson) obj).fromJson((String) obj2, (Type) obj3);
        }
        return null;
    }

    /**
     * Request code 0 is used; onRequestPermissionsResult() does not check the code.
     */
    public static void requestPerms(Object obj, Object obj2) {
        if (DynamicCastHelpers.mask() < 0) {
            ActivityCompat.requestPermissions((LoginActivity) obj, (String[]) obj2, 0);
        }
    }

    public static Iterator jsonIterator(Object obj) {
        if (ObjectCasts.getMask() < 0) {
            return ((JsonArray) obj).iterator();
        }
        return null;
    }


    /**
     * Starts the Glide load into the target only when flagValue() is positive; otherwise no splash
     * request runs.
     */
    public static void loadInto(Object obj, Object obj2) {
        if (LiveViewHelper.flagValue() > 0) {
            ((RequestBuilder) obj).into((Target) obj2);
        }
    }

    /**
     * The remaining wrappers follow one rule: each forwards to Glide, Gson, TextFetcher or
     * BaseActivity only when its own flag check passes, and otherwise returns null or does
     * nothing.
     */
    public static RequestManagerRetriever getGlideManager(Object obj) {
        if (ObjectCastUtil.guardKey() > 0) {
            return ((Glide) obj).getRequestManagerRetriever();
        }
        return null;
    }

    public static RequestManager requestFor(Object obj, Object obj2) {
        if (LiveViewHelper.flagValue() >= 0) {
            return ((RequestManagerRetriever) obj).get((Context) obj2);
        }
        return null;
    }

    /**
     * Returns the activity field declared in BaseActivity, not the argument itself.
     */
    public static BaseActivity activityOf(Object obj) {
        if (LiveViewHelper.flagValue() > 0) {
            return ((BaseActivity) obj).activity;
        }
        return null;
    }

    public static JsonArray toJsonArray(Object obj) {
        if (ObjectCasts.getMask() < 0) {
            return ((JsonElement) obj).getAsJsonArray();
        }
        return null;
    }

    /**
     * Reads the text for the given name through TextFetcher; an empty result leaves the group
     * config unset.
     */
    public static String readConfig(Object obj) {
        if (DynamicCastHelpers.mask() < 0) {
            return app.util.TextFetcher.readText((String) obj);
        }
        return null;
    }


    public static Object withSignature(Object obj, Object obj2) {
        if (ObjectCastUtil.guardKey() > 0) {
            return ((RequestBuilder) obj).signature((Key) obj2);
        }
        return null;
    }


    public static String formatError(Object obj, Object obj2) {
        if (ObjectCastUtil.guardKey() >= 0) {
            return TextUtil.formatError((Exception) obj, (StringBuilder) obj2);
        }
        return null;
    }

    public static Glide glideWith(Object obj) {
        if (CastHelper.checkState() < 0) {
            return Glide.get((Context) obj);
        }
        return null;
    }


    public static String asString(Object obj) {
        if (BuildFlagsA.state() < 0) {
            return ((JsonElement) obj).getAsString();
        }
        return null;
    }

    /**
     * Every decode call in this class reads the table through this accessor, so when the state
     * check fails each of them receives null.
     */
    public static short[] getEncryptedData() {
        if (BuildFlagsA.state() < 0) {
            return encryptedData;
        }
        return null;
    }

    public static JsonElement getJsonMember(Object obj, Object obj2) {
        if (ObjectCasts.getMask() <= 0) {
            return ((JsonObject) obj).get((String) obj2);
        }
        return null;
    }

    /**
     * Applies immersive mode to the given decor view when checkState() is zero or negative.
     */
    public static void applyImmersive(Object obj, boolean z, Object obj2) {
        if (CastHelper.checkState() <= 0) {
            ((BaseActivity) obj).setImmersive(z, (View) obj2);
        }
    }

    /**
     * Sets the model of the Glide request, which is imageUrl here, and may be null.
     */
    public static RequestBuilder loadModel(Object obj, Object obj2) {
        if (BuildFlagsA.state() < 0) {
            return ((RequestBuilder) obj).load(obj2);
        }
        return null;
    }
}
