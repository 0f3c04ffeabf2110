package app.stream;

import app.crypto.MiscUtilsKt;
import app.io.InputSource;
import app.jsbridge.AppSettings;
import app.pool.PooledItem;
import ExecutorTypes.Buffers;
import groupEpgTextLayout.AssetLoader;
import groupEpgTextLayout.ConfigMap;
import groupEpgTextLayout.DataReader;
import groupEpgTextLayout.Loader;
import groupEpgTextLayout.LoaderFactory;
import groupEpgTextLayout.RefreshTimer;
import groupEpgTextLayout.Settings;
import popupWindow.ByteSource;
import popupWindow.EndOfStreamException;

import android.content.res.AssetManager;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videoplayer.player.VideoView;

public final class StreamSource implements DataReader, LoaderFactory, ByteSource, InputSource {
    public static int counter;
    public static int sequence;
    public static HashMap playerCache;
    public final int kind;
    public Object source;

    public StreamSource(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public StreamSource(ConfigMap config) {
        // The map is copied, so later changes to config do not reach this source.
        this(Collections.unmodifiableMap(new HashMap<>(config.map)), 8);
    }

    public StreamSource(int kind) {
        this.kind = kind;
        // Kind 4 holds a timer, 6 an empty deque, and 7 leaves source null; any other kind gets a
        // HashMap.
        switch (kind) {
            case 4:
                this.source = new RefreshTimer(500L);
                return;
            case 6:
                {
                    char[] chars = Buffers.CHARS;
                    this.source = new ArrayDeque<>(0);
                    return;
                }
            case 7:
                return;
            default:
                this.source = new HashMap<>();
                new HashMap<>();
                return;
        }
    }

    @Override
    public int readUShort() throws IOException {
        // High byte comes first, so bytes 0x12 then 0x34 give 0x1234; each readByte throws at end
        // of stream.
        return (this.readByte() << 8) | this.readByte();
    }

    @Override
    public short readByte() throws IOException {
        // InputStream.read returns 0 to 255 or -1 at end, so any other value fits the short
        // unchanged.
        int result = ((InputStream) this.source).read();
        if (result == -1) {
            throw new EndOfStreamException();
        }

        return (short) result;
    }

    @Override
    public com.bumptech.glide.load.data.O000000o0ooOOOOoO0OO0000OOOoo0oo0OOOOoo0_2 openAssetFetcher(AssetManager assets, String path) {
        return new com.bumptech.glide.load.data.O000000ooOO0oOoOo00OoooOOo0OO00o0000o0oO_2(assets, path, 1);
    }

    public void applyPlayerConfig(VideoView playerView, String channelName, LiveChannelGroup channelGroup) {
    try {
        AppSettings appSettings = AppSettings.getInstance();

        // Retrieves the per-channel player map from the cache
        playerCache = Hawk.get("playerHashMap", new HashMap<>());

        // Check if cache is enabled
        boolean isCacheEmable = appSettings.isCacheEmable();
        
        // A null source becomes a new JSONObject so the player type can be stored on it.
        if(source==null) source = new JSONObject();

        ((JSONObject) source).put("pl", AppSettings.getInstance().getPlayerType());
        
        // With caching on, a config already stored for this channel replaces the fresh one,
        // dropping the player type just set.
        if (isCacheEmable && playerCache.containsKey(channelName)) {
            source = playerCache.get(channelName);
        }
        // The channel's entry is written back and the whole map is saved to Hawk storage on every
        // call.
        playerCache.put(channelName, source);

        Hawk.put("playerHashMap", playerCache);

        MiscUtilsKt.applyPlayerConfig(playerView,(JSONObject) source,channelName,channelGroup,isCacheEmable);

    } catch (JSONException e) {
        e.printStackTrace();
    }
  }

  /**
   * Synchronized so that concurrent recycle calls do not corrupt the deque; the fields are cleared
   * before the item is queued again.
   */
  public synchronized void recycle(PooledItem item) {
        item.first = null;
        item.second = null;
        ((ArrayDeque) this.source).offer(item);
    }

  @Override
    public Loader newLoader(Settings settings) {
        return new AssetLoader((AssetManager) this.source, this);
    }

    @Override
    public int read(byte[] buffer, int length) throws IOException {
        int bytesRead = 0;
        int read = 0;

        // A single read may return fewer bytes than asked, so this loops until length bytes arrive
        // or the stream ends.
        while (bytesRead < length) {
            read = ((InputStream) this.source).read(buffer, bytesRead, length - bytesRead);
            if (read == -1) {
                break;
            }
            bytesRead += read;
        }

        // End of stream is an error only when nothing was read; a short final chunk is returned as
        // a partial count.
        if (bytesRead == 0 && read == -1) {
            throw new EndOfStreamException();
        }

        return bytesRead;
    }

    @Override
    public long skip(long amount) throws IOException {
        // A negative amount skips nothing and returns 0.
        if (amount < 0L) {
            return 0L;
        }

        long remaining = amount;
        while (remaining > 0L) {
            InputStream inputStream = (InputStream) this.source;
            long skipped = inputStream.skip(remaining);
            if (skipped > 0L) {
                remaining -= skipped;
                continue;
            }
            // InputStream.skip may return 0 before the end, so one byte is read to tell a stall
            // from end of stream.
            if (inputStream.read() == -1) {
                break;
            }
            remaining--;
        }

        // The result is the number of bytes actually skipped, which is below amount only if the
        // stream ended.
        return amount - remaining;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 11:
                return "<" + (String) source + ">";
            default:
                return super.toString();
        }
    }
}
