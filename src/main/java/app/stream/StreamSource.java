/*
 * Pairs a kind code with a mutable source and applies a per-channel player config to a video view.
 * applyPlayerConfig loads a channel-to-config map from Hawk, picks or builds the config, saves the
 * map back and passes the config to MiscUtilsKt.applyPlayerConfig.
 */
package app.stream;

import app.crypto.MiscUtilsKt;
import app.jsbridge.AppConfig;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videoplayer.player.VideoView;

public final class StreamSource {
    public static int playerType;
    public static int playerScale;
    public static HashMap playerCache;
    // Hawk key of the per-channel player map (channel name to config), and the config's player type.
    public static final String PLAYER_MAP_KEY = "playerHashMap";
    public static final String PLAYER_TYPE_KEY = "pl";
    public final int kind;
    public Object source;

    public StreamSource(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public void applyPlayerConfig(VideoView playerView, String channelName, LiveChannelGroup channelGroup) {
    try {
        // Retrieves the per-channel player map from the cache
        playerCache = Hawk.get(PLAYER_MAP_KEY, new HashMap<>());

        // Check if cache is enabled
        boolean isCacheEnabled = AppConfig.getInstance().isPerChannelPlayerEnabled();
        
        // The source must be null or a JSONObject, since the next step casts it.
        if(source==null) source = new JSONObject();

        ((JSONObject) source).put(PLAYER_TYPE_KEY, AppConfig.getInstance().getPlayerType());
        
        // With per-channel players on, a stored config for this channel replaces the source,
        // discarding the player type just written.
        if (isCacheEnabled && playerCache.containsKey(channelName)) {
            source = playerCache.get(channelName);
        }
        playerCache.put(channelName, source);

        Hawk.put(PLAYER_MAP_KEY, playerCache);

        MiscUtilsKt.applyPlayerConfig(playerView,(JSONObject) source,channelName,channelGroup,isCacheEnabled);

    } catch (JSONException e) {
        e.printStackTrace();
    }
  }

    @Override
    public String toString() {
        // Kind 11 prints the source in angle brackets, so NULL becomes <NULL>; other kinds fall
        // back to Object.toString.
        switch (this.kind) {
            case 11:
                return "<" + source + ">";
            default:
                return super.toString();
        }
    }
}
