package com.github.tvbox.osc.base;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.live.dialog.CrashDialog;

import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.player.ku9py.mg.R;

/**
 * Base activity of the app's screens: sets the layout a screen names, then calls its init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    // The screen itself, as the context its loads run in.
    public BaseActivity activity;

    // The layout resource this screen shows.
    public abstract int getLayoutResID();

    // Looks up the views and starts the screen's jobs, once the layout is set.
    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // An uncaught exception shows its stack trace on the crash screen over the screen started
        // last; after a crash on the main thread, that thread loops on so the screen takes keys.
        DynamicCastHelpers.setUncaughtHandler((Thread.UncaughtExceptionHandler) (thread, e) -> {
            runOnUiThread(() -> {
                CrashDialog crash = new CrashDialog(this);
                ((TextView) crash.findViewById(R.id.Crash_text)).setText(Log.getStackTraceString(e));
                crash.show();
            });
            // On the main thread, runOnUiThread has already shown the dialog. Looper.loop() then
            // never returns, so the crashed thread keeps handling messages. On other threads the
            // handler returns and that thread ends.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Looper.loop();
            }
        });
        // The layout goes in before init, so that init's findViewById calls find the screen's
        // views.
        setContentView(getLayoutResID());
        init();
    }

    // Immersive mode: hides the status and navigation bars over the given window's view, or
    // shows them again.
    public final void setImmersive(boolean immersive, View view) {
        // Without a view, the bars stay as they are.
        if (view == null) {
            return;
        }
        // With IMMERSIVE_STICKY, a swipe brings the bars back for a moment and they hide again
        // without the app acting.
        view.setSystemUiVisibility(immersive ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
