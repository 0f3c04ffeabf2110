package app.compat;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.MediaPlayer;

// Static helpers that wrap single framework calls and field writes.

public abstract class FrameworkCalls {

    /**
     * Wraps the intent unchanged, so the returned item carries whatever extras the caller put on
     * it.
     */
    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    /**
     * The item joins the job's work queue; the job is scheduled if it is not already.
     */
    public static void enqueueJobWork(JobScheduler jobScheduler, JobInfo job,
            JobWorkItem work) {
        jobScheduler.enqueue(job, work);
    }

    /**
     * Writes the field directly, so the change takes effect only where this Configuration is
     * applied afterwards.
     */
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    /**
     * A null preferred color space lets the decoder pick one itself.
     */
    public static void clearPreferredColorSpace(BitmapFactory.Options bitmapOptions) {
        bitmapOptions.inPreferredColorSpace = null;
    }

    /**
     * Set this before decoding; only decodes that use these same options are affected.
     */
    public static void setPreferredColorSpace(BitmapFactory.Options bitmapOptions,
            ColorSpace colorSpace) {
        bitmapOptions.inPreferredColorSpace = colorSpace;
    }

    /**
     * SEEK_CLOSEST lands on the exact frame nearest positionMs, not just a sync frame, so it can be
     * slower than a plain seekTo.
     */
    public static void seekToClosest(MediaPlayer mediaPlayer, long positionMs) {
        mediaPlayer.seekTo(positionMs, MediaPlayer.SEEK_CLOSEST);
    }

    /**
     * Clearing outColorSpace and outConfig keeps values from a previous decode from being read as
     * the result of the next one.
     */
    public static void clearOutColorSpace(BitmapFactory.Options bitmapOptions) {
        bitmapOptions.outColorSpace = null;
    }

    /**
     * Paired with clearOutColorSpace; call both before reusing the options for another decode.
     */
    public static void clearOutConfig(BitmapFactory.Options bitmapOptions) {
        bitmapOptions.outConfig = null;
    }
}
