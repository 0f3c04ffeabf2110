/*
 * Drives LoginActivity, the splash, through its startup paths: permissions granted, denied with a
 * dialog, or never answered, where a fallback timer hands over. Helpers answer the last permission
 * request with one result for every permission and read the next started screen. Other tests check
 * that loading rebuilds the EPG file index from files already written, that saveBitmap keeps one
 * splash image, and that a boot broadcast starts the splash.
 */
package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import app.jsbridge.XmlTvParser;
import app.jsbridge.CachePaths;
import app.jsbridge.EpgParser;
import app.live.dialog.PermissionDialog;

import com.player.ku9py.mg.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash screen: it loads once the permissions are settled and hands over to the player.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Gives every permission the same result: 0 is PackageManager.PERMISSION_GRANTED, -1 is
     * PERMISSION_DENIED.
     */
    private static void answer(LoginActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the splash asks for its permissions", request);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    // The next screen started, past the system's permission request.
    private static String next(LoginActivity activity) {
        // getNextStartedActivity removes each intent it returns, so intents with no component are
        // passed over until a screen intent or null comes up.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void grantedPermissionsLoadAndHandOverToThePlayer() {
        LoginActivity activity = start();
        answer(activity, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After loading, the splash starts LivePlayActivity and finishes itself.
        assertEquals(LivePlayActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutLoadingTheFallbackHandsOverAfterTwentySeconds() {
        LoginActivity activity = start();
        // With nothing answered, 19 seconds start nothing; two more, 21 in total, pass the
        // 20-second fallback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertNull(next(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LivePlayActivity.class.getName(), next(activity));
    }

    @Test
    public void deniedPermissionsShowTheDialogWhoseCancelStillLoads() {
        LoginActivity activity = start();
        answer(activity, -1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        // Idling with the dialog up shows that loading does not start by itself; the cancel button
        // is what resumes it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("loading waits for the dialog", next(activity));
        dialog.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LivePlayActivity.class.getName(), next(activity));
    }

    @Test
    public void loadingRebuildsTheEpgFileIndexThatTheGuideReads() {
        Date now = new Date();
        // Today's date and the local offset, such as +0800, form XMLTV times 20:00 to 21:30 today,
        // so the programme falls on the day loaded below.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now);
        String zone = new SimpleDateFormat("Z", Locale.ROOT).format(now);
        String xmltv = "<tv><channel id=\"1\"><display-name>One</display-name></channel><programme channel=\"1\" start=\""
                + day + "200000 " + zone + "\" stop=\"" + day + "213000 " + zone + "\"><title>Film</title></programme></tv>";
        // Parsing leaves the EPG files that remain after the clears below.
        new XmlTvParser().parseXmlTv(new ByteArrayInputStream(xmltv.getBytes(StandardCharsets.UTF_8)));
        // As after a restart: the files are there, the index and the loaded lists are not.
        EpgParser.fileIndex.clear();
        EpgParser.cache.clear();
        // With permissions granted, loading rebuilds fileIndex from those files, so EpgParser.load
        // finds the programme for channel One.
        answer(start(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Film", EpgParser.load("One", now).get(1).title);
    }

    @Test
    public void saveBitmapReplacesTheSplashImageAndNullDeletesIt() {
        start();
        File dir = new File(CachePaths.basePath);
        // The directory may already hold files, so counts are compared to the number found first.
        int before = dir.exists() ? dir.list().length : 0;
        LoginActivity.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The second save replaces the first, leaving one file more in total; saving null then
        // removes it.
        LoginActivity.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertEquals(before + 1, dir.list().length);
        LoginActivity.saveBitmap(null);
        assertEquals(before, dir.list().length);
    }

    @Test
    public void bootStartsTheSplash() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The boot-completed broadcast reaches the app's receiver, which starts LoginActivity;
        // idle runs the delivery.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
