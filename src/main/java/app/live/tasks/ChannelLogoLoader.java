package app.live.tasks;

import com.github.tvbox.osc.base.ObjectCasts;
import app.jsbridge.LiveCacheStore;
import app.jsbridge.AppConfig;

import android.graphics.Bitmap;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.orhanobut.hawk.Hawk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles a loaded bitmap: when the stored setting is non-zero and the URL
 * is not yet in the cache map, hands the bitmap to a background task on the
 * player's executor, creating a new cached thread pool when needed.
 */
public final class ChannelLogoLoader {

    private static final short[] encryptedData = {
        /*   0 */ 23126, 32495, 29627, 22512, 21416, 24027,
    };

    public final LivePlayActivity activity;
    public final String url;

    public ChannelLogoLoader(LivePlayActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public final void onBitmapLoaded(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        // The cache check on the URL means each logo is handed to the background task at most once
        // while it stays cached; a stored value of zero turns this off.
        if (Hawk.get(ObjectCasts.decode(encryptedData, 0, 6, 3240), AppConfig.getInstance().pickerDefault6) != 0 && !LiveCacheStore.fileByName.containsKey(this.url)) {
            LivePlayActivity liveActivity = this.activity;
            ExecutorService executorService = liveActivity.executor;
            // A pool that was shut down rejects new tasks, so a fresh cached pool replaces it, as
            // it does when none exists yet.
            if (executorService == null || executorService.isShutdown()) {
                liveActivity.executor = Executors.newCachedThreadPool();
            }
            // The bitmap and URL are passed with kind 2 to a task that runs off the main thread.
            liveActivity.executor.execute(new BackgroundTask(this, 2, bitmap, this.url));
        }
    }
}
