import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program the way Android would, with Robolectric as the device: the application and
 * the launcher activity from the manifest, the main looper run so the splash hands over to the
 * player, then the remote keys and typed text of -Dinput (comma separated, e.g.
 * MENU,DOWN,ENTER,text:http://127.0.0.1:8000/list.txt,ENTER). After each step it writes the screen
 * to target/start-NN.png and prints the activity and the dialog or popup on top.
 * Run: mvn -q test -Dtest=StartExample -Dinput=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartExample {
    /**
     * The activity in front. launch replaces it, and run tears it down when it finishes with
     * nothing after it.
     */
    private ActivityController<? extends Activity> current;
    private int step;
    private boolean activityFocused;

    @Test
    public void start() throws Exception {
        registerCodecs();
        // Frames come only as device time passes, so an endless animation (a scrolling title)
        // does not run the clock ahead.
        ShadowChoreographer.setPaused(true);
        // A TV has no touch screen: windows give focus to their first focusable view.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        launch(main);
        show("start");
        // The splash hands over within its 20 s fallback at the latest.
        for (int i = 0; i < 250 && current.get().getClass().getName().equals(launcher.activityInfo.name); i++) {
            run(100);
        }
        run(3000);
        show("hand-over");
        String input = System.getProperty("input", "");
        // An empty -Dinput splits into one empty item, so an empty -Dinput and doubled commas add
        // no step.
        for (String item : input.split(",")) {
            if (item.isEmpty()) {
                continue;
            }
            if (item.startsWith("text:")) {
                View focused = topWindow().findFocus();
                // text: goes only into a focused EditText; with anything else focused, the text is
                // dropped.
                if (focused instanceof EditText) {
                    ((EditText) focused).append(item.substring(5));
                }
            } else {
                press(keyCode(item));
            }
            run(1000);
            show(item);
        }
        // What the last step started (a load, a channel) has time to come in.
        run(5000);
        show("settled");
    }

    // Media decoders for the device: Robolectric's codecs pass the stream's bytes through.
    private static void registerCodecs() {
        String[] types = {MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC};
        for (String type : types) {
            // Input and output buffers of 1 << 20 = 1,048,576 bytes; the codec copies each input
            // buffer to its output unchanged.
            ShadowMediaCodec.addDecoder(type, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, type);
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format);
            // Only video declares a profile, AVC High at level 5.2, and a flexible YUV420 color
            // format.
            if (type.startsWith("video")) {
                MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
                level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
                level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel52;
                caps.setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
            }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("robolectric." + type).setCapabilities(caps.build()).build());
        }
    }

    // Creates and resumes an activity, finishing the one before as Android does when it starts
    // another; a permission request is answered "allow", as the user would.
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = current;
        // The old activity is paused before the new one is created and stopped after it, the order
        // Android uses. It is destroyed only if it finished.
        if (previous != null) {
            previous.pause();
        }
        current = Robolectric.buildActivity(type, intent).setup();
        // The new window has not had focus yet, so run reports it as a change.
        activityFocused = false;
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        ShadowActivity.PermissionsRequest request = shadowOf(current.get()).getLastRequestedPermission();
        if (request != null) {
            shadowOf(current.get().getApplication()).grantPermissions(request.requestedPermissions);
            // All zeros, which is PERMISSION_GRANTED for every permission asked.
            int[] granted = new int[request.requestedPermissions.length];
            current.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    // Lets `millis` of device time pass, with the app's threads running; starts the activity the
    // app asked for, and tells the activity when its window gains or loses the focus.
    private void run(long millis) throws Exception {
        // 50 ms steps: run(1000) is 20 steps, and a length that is not a multiple of 50 rounds up.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // idleFor only advances device time; the real 20 ms sleep lets background threads make
            // progress between steps.
            Thread.sleep(20);
            boolean focused = topWindow() == current.get().getWindow().getDecorView();
            if (focused != activityFocused) {
                activityFocused = focused;
                current.windowFocusChanged(focused);
            }
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
            } else if (current.get().isFinishing()) {
                current.pause().stop().destroy();
                return;
            }
        }
    }

    // Delivers a key to the window on top; an arrow key that nothing takes moves the focus, as the
    // window does on a device.
    private void press(int keyCode) {
        View root = topWindow();
        boolean handled = root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focused = root.findFocus();
        // Focus moves only when DOWN went unhandled and an arrow key was pressed.
        View next = handled || direction == 0 || focused == null ? null : focused.focusSearch(direction);
        if (next != null) {
            next.requestFocus(direction);
        }
    }

    private static int keyCode(String name) {
        String key = name.trim().toUpperCase();
        switch (key) {
            case "UP": case "DOWN": case "LEFT": case "RIGHT": case "CENTER":
                key = "DPAD_" + key;
                break;
            case "OK":
                key = "DPAD_CENTER";
                break;
            default:
        }
        // Other names pass through as they are, e.g. back gives KEYCODE_BACK; an unknown name
        // gives KEYCODE_UNKNOWN.
        return KeyEvent.keyCodeFromString("KEYCODE_" + key);
    }

    // The windows on screen, bottom first: the activity, then dialogs and popups.
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        // Read through reflection, since WindowManagerGlobal and its mViews list are not public
        // API.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> shown = new ArrayList<>();
        for (View view : (List<View>) views.get(instance)) {
            // Windows that are added but hidden are left out, so the last entry is the one on top.
            if (view.isShown()) {
                shown.add(view);
            }
        }
        return shown;
    }

    private View topWindow() {
        // With no window shown, or when reflection fails, the activity's own window counts as the
        // top one.
        try {
            List<View> shown = windows();
            return shown.isEmpty() ? current.get().getWindow().getDecorView() : shown.get(shown.size() - 1);
        } catch (Exception e) {
            return current.get().getWindow().getDecorView();
        }
    }

    // Draws every window into target/start-NN.png and prints what is showing.
    private void show(String label) throws Exception {
        int width = 1280;
        int height = 720;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The display under the windows, where video surfaces show: black with no frame decoded.
        canvas.drawColor(Color.BLACK);
        StringBuilder top = new StringBuilder();
        for (View root : windows()) {
            // A window not yet laid out is measured to fit the 1280×720 screen, the size the mdpi
            // qualifiers give.
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            int gravity = root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).gravity : Gravity.CENTER;
            // Placed by window gravity: a 400-wide centered dialog lands at x = (1280 - 400) / 2 =
            // 440.
            int x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT || (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END ? width - root.getWidth()
                    : (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER ? (width - root.getWidth()) / 2 : 0;
            int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? height - root.getHeight()
                    : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER ? (height - root.getHeight()) / 2 : 0;
            // Each window is drawn on its own layer, so a video surface's hole shows the display.
            Bitmap layer = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(layer));
            canvas.drawBitmap(layer, x, y, null);
            String owner = owner(root);
            // Windows come bottom first, so top keeps the owner of the highest non-activity
            // window.
            if (owner != null) {
                top.setLength(0);
                top.append(owner);
            }
        }
        String file = String.format("target/start-%02d.png", step++);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = current.get();
        System.out.println(label + ": activity " + (activity == null || activity.isDestroyed() ? "none" : activity.getClass().getSimpleName())
                + ", on top " + (top.length() == 0 ? "nothing" : top) + ", screen " + file);
    }

    // The dialog, or the object holding the popup, that a window belongs to.
    private String owner(View root) throws Exception {
        // Dialogs are matched first, by their window; a popup is traced through fields below.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow().getDecorView() == root) {
                return dialog.getClass().getSimpleName();
            }
        }
        Activity activity = current.get();
        if (activity == null || activity.getWindow().getDecorView() == root) {
            return null;
        }
        List<Object> holders = new ArrayList<>();
        // The fields of the activity's own classes, up to Activity and static ones included, are
        // the objects searched for a popup.
        for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(Modifier.isStatic(field.getModifiers()) ? null : activity);
                if (value != null && !field.getType().isPrimitive()) {
                    holders.add(value);
                }
            }
        }
        for (Object holder : holders) {
            // Only the holder's own declared fields are checked, not those of its superclasses.
            for (Field field : holder.getClass().getDeclaredFields()) {
                if (PopupWindow.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    PopupWindow popup = (PopupWindow) field.get(holder);
                    if (popup != null && popup.isShowing() && popup.getContentView() != null && popup.getContentView().getRootView() == root) {
                        return holder.getClass().getSimpleName();
                    }
                }
            }
        }
        // A popup that no field leads to is still reported, under this name.
        return "popup";
    }
}
