package app.live.tasks;

import app.jsbridge.AppHolder.PathHolder;
import app.jsbridge.AppHolder.ToastHelper;

import android.graphics.Bitmap;

import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.room.QueryInterceptorDatabase;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.google.common.util.concurrent.O00000o00OOOOo0o00Oo00OooOoooOO0OOOoOoo0_2;
import com.google.common.util.concurrent.O0000O0OOoo00o0Oo0ooOOo0o0oOooooOOO00000_2;
import com.google.common.util.concurrent.O0000O0oOoO0oOoO0oO0oOo0000OO00oO00Oo0O0_2;
import com.quickjs.O00000O00oOOo000000OOOo00OOOo0OooOO00OO0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Runnable that carries one receiver and two arguments as untyped fields, and picks the action
 * from currentId when run. The casts in each case fix what types the constructor arguments must
 * have for that id; a mismatch only fails at run time with a ClassCastException.
 */
public final class ChannelListener implements Runnable {
    public final Object shortcutsMenuGrid;
    public final Object channelGroupDrawable;
    public final Object channelNameRightDrawable;
    public final int currentId;
    /**
     * Only ever read through decrypt with the offsets and keys used below; the slices 0..4 and
     * 4..12 are separate strings.
     */
    private static final short[] encryptedData = {3094, 3144, 3158, 3167, 2615, 2576, 2572, 2571, -32319, 29969, 21326, -30886};

    /**
     * The argument order differs from the field order: currentId comes second here.
     */
    public ChannelListener(Object shortcutsMenuGrid, int currentId, Object channelGroupDrawable, Object channelNameRightDrawable) {
        this.currentId = currentId;
        this.shortcutsMenuGrid = shortcutsMenuGrid;
        this.channelGroupDrawable = channelGroupDrawable;
        this.channelNameRightDrawable = channelNameRightDrawable;
    }

    @Override
    public final void run() {
        // The id selects which deferred action this runnable performs
        switch (this.currentId) {
            case 0:
                String progress = LivePlayActivity.progressText;
                ((LivePlayActivity) this.shortcutsMenuGrid).playChannel((LiveChannelItem) this.channelGroupDrawable, 3, (Date) this.channelNameRightDrawable);
                return;
            case 1:
                String domain = (String) this.channelGroupDrawable;
                String ipValue = (String) this.channelNameRightDrawable;
                String progressText = LivePlayActivity.progressText;
                ((LivePlayActivity) this.shortcutsMenuGrid).getClass();
                // A value that is not a JSON object maps the single domain directly
                try {
                    // Parsed only as a test. A non-JSON value takes the catch branch and is mapped
                    // to the single domain, while a JSON object falls through and is parsed again
                    // below.
                    new JSONObject(ipValue);
                } catch (Exception parseError) {
                    try {
                        DnsManager.Holder.currentId.setDomainIp(domain, ipValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Same message as the JSON branch below, so both mapping paths report
                        // failure with one toast.
                        String errorMsg = DynamicCastHelpers.decodeShorts(encryptedData, 4, 8, 2687);
                        ToastHelper.showToast(ToastHelper.STYLE_ERROR, errorMsg);
                    }
                    return;
                }
                try {
                    // Each key is a domain and its string value the address. A non-string value
                    // makes getString throw, which stops the loop, so entries already applied stay
                    // applied.
                    JSONObject jsonObject = new JSONObject(ipValue);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String ip = jsonObject.getString(key);
                        DnsManager.Holder.currentId.setDomainIp(key, ip);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMsg = DynamicCastHelpers.decodeShorts(encryptedData, 4, 8, 2687);
                    ToastHelper.showToast(ToastHelper.STYLE_ERROR, errorMsg);
                }
                return;
            case 2:
                Bitmap bitmap = (Bitmap) this.channelGroupDrawable;
                ChannelLogoLoader channelLogoBitmapLoader = (ChannelLogoLoader) this.shortcutsMenuGrid;
                channelLogoBitmapLoader.getClass();
                String progressValue = LivePlayActivity.progressText;

                channelLogoBitmapLoader.activity.getClass();
                // mkdirs result is not checked; if the directory still does not exist,
                // FileOutputStream throws and the error is only printed.
                File cacheDir = new File(PathHolder.cachePath);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // The file name is the third argument followed by a fixed suffix, so the same key
                // overwrites the earlier logo file.
                String fileName = ErrorReporter.TextUtil.join(new StringBuilder(), (String) this.channelNameRightDrawable, DynamicCastHelpers.decodeShorts(encryptedData, 0, 4, 3128));
                File logoFile = new File(cacheDir, fileName);

                // try-with-resources closes the stream even when compress fails. Quality 100 is
                // ignored for PNG, which is lossless.
                try(FileOutputStream fos = new FileOutputStream(logoFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                O0000O0oOoO0oOoO0oO0oOo0000OO00oO00Oo0O0_2 target = (O0000O0oOoO0oOoO0oO0oOo0000OO00oO00Oo0O0_2) this.channelGroupDrawable;
                O00000o00OOOOo0o00Oo00OooOoooOO0OOOoOoo0_2 supplier = (O00000o00OOOOo0o00Oo00OooOoooOO0OOOoOoo0_2) this.channelNameRightDrawable;
                Util.O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o((O0000O0OOoo00o0Oo0ooOOo0o0oOooooOOO00000_2) this.shortcutsMenuGrid, target, supplier);
                return;
            case 4:
                Util.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO((O0000O0oOoO0oOoO0oO0oOo0000OO00oO00Oo0O0_2) this.shortcutsMenuGrid, (Runnable) this.channelGroupDrawable, this.channelNameRightDrawable);
                return;
            case 5:
                Format format = (Format) this.channelGroupDrawable;
                DecoderReuseEvaluation reuseEvaluation = (DecoderReuseEvaluation) this.channelNameRightDrawable;
                AudioRendererEventListener.EventDispatcher.O000000oOoo00OOooOoOOoO000Oo0OoO0o0OOooo((AudioRendererEventListener.EventDispatcher) this.shortcutsMenuGrid, format, reuseEvaluation);
                return;
            case 6:
                DrmSessionEventListener eventListener = (DrmSessionEventListener) this.channelGroupDrawable;
                Exception exception = (Exception) this.channelNameRightDrawable;
                DrmSessionEventListener.EventDispatcher.O000000o0ooOOOOoO0OO0000OOOoo0oo0OOOOoo0((DrmSessionEventListener.EventDispatcher) this.shortcutsMenuGrid, eventListener, exception);
                return;
            case 7:
                PreloadException preloadException = (PreloadException) this.channelGroupDrawable;
                MediaSource mediaSource = (MediaSource) this.channelNameRightDrawable;
                BasePreloadManager.O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o((BasePreloadManager) this.shortcutsMenuGrid, preloadException, mediaSource);
                return;
            case 8:
                String sql = (String) this.channelGroupDrawable;
                Object[] bindArgs = (Object[]) this.channelNameRightDrawable;
                QueryInterceptorDatabase.O000000oOo0oOOOOoO0ooooo0oOOoO00Oo0Oo000((QueryInterceptorDatabase) this.shortcutsMenuGrid, sql, bindArgs);
                return;
            case 9:
                String query = (String) this.channelGroupDrawable;
                List<?> list = (List) this.channelNameRightDrawable;
                QueryInterceptorDatabase.O000000o0o00OOO0OoOo00oo0oo0ooo0o0Oo0OOo((QueryInterceptorDatabase) this.shortcutsMenuGrid, query, list);
                return;
            default:
                // results doubles as the lock. Slot 0 holds the return value and slot 1 the ready
                // flag, so it needs at least two elements; errors needs at least one.
                Object[] results = (Object[]) this.shortcutsMenuGrid;
                O00000O00oOOo000000OOOo00OOOo0OooOO00OO0_2 jsTask = (O00000O00oOOo000000OOOo00OOOo0OooOO00OO0_2) this.channelGroupDrawable;
                RuntimeException[] errors = (RuntimeException[]) this.channelNameRightDrawable;
                try {
                    Object jsRet = jsTask.run();
                    results[0] = jsRet;
                } catch (RuntimeException e) {
                    // Only RuntimeException is captured for the waiter; an Error escapes the
                    // runnable and the ready flag is never set.
                    errors[0] = e;
                }
                // Mark the result as ready and wake the waiting thread
                synchronized (results) {
                    // Writes to slots 0 and errors happen before this block, so a waiter that
                    // reads under the same lock after seeing the flag also sees them.
                    results[1] = true;
                    results.notifyAll();
                }
        }
    }
}
