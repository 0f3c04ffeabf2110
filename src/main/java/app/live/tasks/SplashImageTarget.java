package app.live.tasks;

import app.util.MainThreadPoster;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.tvbox.osc.ui.activity.LoginActivity;

/**
 * Forwards splash image load results to the login screen via the main thread; the load start is ignored.
 */
public final class SplashImageTarget extends CustomTarget<Bitmap> {

    public final LoginActivity loginActivity;

    public SplashImageTarget(LoginActivity activity) {
        this.loginActivity = activity;
    }

    /**
     * The load start is deliberately left without an action.
     */
    @Override
    public final void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // Failure is reported on the main thread with kind 3, without the error drawable.
        MainThreadPoster.post(new TaskDispatcher(this, 3));
    }

    // The loaded image is kept as the splash background of the next start.
    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Posting defers the save to a later turn of the main thread instead of running it inside
        // the callback.
        MainThreadPoster.post(() -> LoginActivity.saveBitmap(resource));
    }

    /**
     * CustomTarget requires this method. Nothing here keeps the bitmap once the save is posted.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
