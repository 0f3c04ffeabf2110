package app.crypto;

import app.data.service.SourceHandler;
import app.data.service.TaskRunnable;
import app.jsbridge.AppSettings;
import app.render.api.RenderTypeMarker;
import app.stream.StreamSource;

import cache.ContextProvider;
import cache.PoolEntry;

import epgShowEpgTextDrawable.ProgressUpdateTask;

import format.groupv2DepData;

import groupEpgLayout.DataEncoder;
import groupEpgLayout.EncodeOptions;

import groupEpgTextLayout.AssetLoader;
import groupEpgTextLayout.ChannelGridView;
import groupEpgTextLayout.DataReader;
import groupEpgTextLayout.GroupEditClickListener;
import groupEpgTextLayout.OpenUriFetcher;
import groupEpgTextLayout.PopupListener;
import groupEpgTextLayout.ResourceLoader;
import groupEpgTextLayout.ViewLoader;
import groupEpgTextLayout.WrappedLoader;

import loaders.StreamSourceLoader;

import slot.Slot;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO_2;
import com.bumptech.glide.load.data.O000000ooOO0oOoOo00OoooOOo0OO00o0000o0oO_2;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;

/**
 * Multi-purpose implementation: the id given at construction decides what
 * shortcutsMenuGrid holds and which loader newReader builds.
 */
public final class LiveSourceManagerInstance implements DataReader, OpenUriFetcher,
        DataEncoder, PopupListener, RenderTypeMarker, SourceHandler {
    /**
     * Static field; it is never read or written inside this class.
     */
    public static LiveSourceManagerInstance channelGroupDrawable;
    public final int currentId;
    public Object shortcutsMenuGrid;

    /**
     * Wraps a caller-supplied object under an explicit id, so the id must match the object's type
     * for the casts in newReader, openUriFetcher or handleAction to succeed.
     */
    public LiveSourceManagerInstance(Object invoker, int id) {
        currentId = id;
        shortcutsMenuGrid = invoker;
    }

    /**
     * Id 12 marks a reflected field. setAccessible runs here so later reads of the field need no
     * further access setup.
     */
    public LiveSourceManagerInstance(Field field) {
        currentId = 12;
        shortcutsMenuGrid = field;
        field.setAccessible(true);
    }

    /**
     * Ids 2, 8 and 5 get a deque, a StreamSource or a GroupEditClickListener. Id 13 leaves
     * shortcutsMenuGrid null, and any other id gets a fresh Slot.
     */
    public LiveSourceManagerInstance(int id) {
        currentId = id;
        switch (id) {
            case 2: {
                shortcutsMenuGrid = new ArrayDeque<>();
                break;
            }
            case 8: {
                shortcutsMenuGrid = new StreamSource(4);
                break;
            }
            case 13:
                break;
            case 5:
                shortcutsMenuGrid = new GroupEditClickListener(7);
                break;
            default: {
                Slot slot = new Slot();
                slot.currentId = true;
                slot.shortcutsMenuGrid = false;
                slot.channelGroupDrawable = null;
                // The IndexListener built here is dropped at once; only its construction takes
                // effect.
                new IndexListener();
                shortcutsMenuGrid = slot;
                break;
            }
        }
    }

    public LiveSourceManagerInstance(Context context) {
        currentId = 3;
        shortcutsMenuGrid = new ContextProvider(context, 0);
    }

    @Override
    public DataFetcher openAssetFetcher(AssetManager assetManager, String path) {
        return new O000000ooOO0oOoOo00OoooOOo0OO00o0000o0oO_2(assetManager, path, 0);
    }

    @Override
    public DataFetcher openUriFetcher(Uri uri) {
        // Only valid when shortcutsMenuGrid holds a ContentResolver, otherwise a
        // ClassCastException is thrown.
        return new O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO_2((ContentResolver) shortcutsMenuGrid, uri, 1);
    }

    @Override
    public ResourceLoader newReader(ChannelGridView channelGridView) {
        // Ids 4, 5 and 7 pick a specific loader. Every other id falls to StreamSourceLoader, which
        // needs shortcutsMenuGrid to be a StreamSource (id 8 from the int constructor).
        switch (currentId) {
            case 4: {
                return new AssetLoader(
                        (AssetManager) shortcutsMenuGrid, this);
            }
            case 5:
                return new WrappedLoader((GroupEditClickListener) shortcutsMenuGrid, 1);
            case 7:
                return new ViewLoader(this);
            default: {
                return new StreamSourceLoader((StreamSource) shortcutsMenuGrid);
            }
        }
    }

    public void handleAction(int i) {
        LivePlayActivity mActivity = (LivePlayActivity) shortcutsMenuGrid;
        // The duration is cast to int before dividing, so it becomes whole seconds; 95500 ms gives
        // 95. A duration of 0 or less sends the seek actions to the source switch below.
        int durationTotalTime = (int) mActivity.channelGroupDrawable.getDuration() / 1000;
        switch (i) {
            case 3:
                // With reversed channel order, action 3 steps back and action 2 steps forward.
                if (AppSettings.getInstance().isChannelReverse()) {
                    mActivity.playPrevious();
                } else {
                    mActivity.playNext();
                }
                break;
            case 2:
                if (AppSettings.getInstance().isChannelReverse()) {
                    mActivity.playNext();
                } else {
                    mActivity.playPrevious();
                }
                break;
            case 1: {
                // Time-shift shows the seek panel without resetting its range. That happens when
                // it is disabled globally, or when the current channel supports it and the setting
                // is on.
                if (TaskRunnable.disabled || (LivePlayActivity.channelState
                        .currentChannel != null &&
                        LivePlayActivity.channelState
                        .currentChannel.getCanShiYi() &&
                        AppSettings.getInstance()
                                .isTimeShiftEnabled())) {
                    LivePlayActivity.seekPanel.show();
                    LivePlayActivity.refreshControls();
                } else {
                    if (durationTotalTime > 0) {
                        LivePlayActivity.refreshControls();
                        LivePlayActivity.seekPanel.slider.setMin(0.0F);
                        LivePlayActivity.seekPanel.slider.setMax(durationTotalTime);
                        // Seconds are turned back to milliseconds for formatting; 95 s gives
                        // 95000.
                        LivePlayActivity.seekPanel.durationText.setText(groupv2DepData.formatTime(durationTotalTime * 1000));
                        LivePlayActivity.seekPanel.show();
                        LivePlayActivity.refreshControls();
                    } else {
                        // No known duration means there is nothing to seek, so the source is
                        // switched and any open seek dialog is closed.
                        mActivity.playNextSource();
                        if (LivePlayActivity.seekPanel.dialog.isShowing()) {
                            LivePlayActivity.seekPanel.dialog.dismiss();
                        }
                    }
                }
                break;
            }
            case 0: {
                if (TaskRunnable.disabled || (LivePlayActivity.channelState
                        .currentChannel != null &&
                        LivePlayActivity.channelState
                                .currentChannel.getCanShiYi() &&
                        AppSettings.getInstance()
                                .isTimeShiftEnabled())) {
                    LivePlayActivity.seekPanel.show();
                    LivePlayActivity.refreshControls();
                } else {
                    if (durationTotalTime > 0) {
                        LivePlayActivity.refreshControls();
                        LivePlayActivity.seekPanel.slider.setMin(0.0F);
                        LivePlayActivity.seekPanel.slider.setMax(durationTotalTime);
                        LivePlayActivity.seekPanel.durationText.setText(groupv2DepData.formatTime(durationTotalTime * 1000));
                        LivePlayActivity.seekPanel.show();
                        LivePlayActivity.refreshControls();
                    } else {
                        mActivity.playPreviousSource();
                        if (LivePlayActivity.seekPanel.dialog.isShowing()) {
                            LivePlayActivity.seekPanel.dialog.dismiss();
                        }
                    }
                }
                break;
            }
        }
    }

    public void release(PoolEntry _generator) {
        // The deque is the lock for both release and acquire, so offers and polls never interleave
        // across threads.
        synchronized ((ArrayDeque) shortcutsMenuGrid) {
            final int size = ((ArrayDeque) shortcutsMenuGrid).size();
            // The pool holds at most 10 entries. Extra released entries are not kept.
            if (size < 10) {
                ((ArrayDeque) shortcutsMenuGrid).offer(_generator);
            }
        }
    }

    public PoolEntry acquire() {
        PoolEntry entry;
        synchronized ((ArrayDeque) shortcutsMenuGrid) {
            entry = (PoolEntry) ((ArrayDeque) shortcutsMenuGrid).poll();
        }
        // An empty pool still yields an entry, by making a new one.
        return entry == null ? new PoolEntry() : entry;
    }


    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        final InputStream input = (InputStream) data;
        final ProgressUpdateTask arrayPool = (ProgressUpdateTask) shortcutsMenuGrid;
        // A 64 KiB buffer is taken from the pool and must be given back in finally, even when the
        // copy fails.
        byte[] buffer = (byte[]) arrayPool.channelNameRightDrawable(65536, byte[].class);
        OutputStream os = null;
        boolean success = false;
        try {
            os = new FileOutputStream(file);
            int len;
            while ((len = input.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            // The stream is closed inside try so a failed flush on close counts as a failure. The
            // second close in finally only covers the exception path.
            os.close();
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }

            arrayPool.recycleBytes(buffer);
        }

        return success;
    }

    public void checkThread() {
        // Only valid when shortcutsMenuGrid holds the owning Thread. Any other thread gets an
        // Error, not an Exception.
        if ((Thread) shortcutsMenuGrid != Thread.currentThread()) {
            throw new Error("All QuickJS methods must be called on the same thread. Invalid QuickJS thread access: current thread is " + Thread.currentThread() + " while the locker has thread " + (Thread) shortcutsMenuGrid);
        }
    }

}
