package app.live.tasks;

import app.image.BitmapTarget;
import app.util.MainThreadPoster;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.github.tvbox.osc.ui.activity.LoginActivity;

/**
 * Forwards avatar load results to the login screen via the main thread; the load start is ignored.
 */
public final class LoginAvatarTarget extends BitmapTarget {

    public final LoginActivity loginActivity;

    public LoginAvatarTarget(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // Failure is reported on the main thread with kind 3, without the error drawable.
        MainThreadPoster.post(new TaskDispatcher(this, 3));
    }

    @Override
    public final void onBitmapLoaded(Object resource) {
        MainThreadPoster.post(new channelGrid.BitmapTask(3, this, (Bitmap) resource));
    }
}
