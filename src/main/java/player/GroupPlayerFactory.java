package player;

import android.content.Context;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.player.IjkmPlayer;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

/**
 * ijkplayer for a channel's decoder setting: kind 0 hardware (MediaCodec) decoding, kind 1
 * software. The channel's group settings were already applied by applyPlayerConfig.
 */
public final class GroupPlayerFactory extends PlayerFactory<AbstractPlayer> {
    public final int kind;

    public GroupPlayerFactory(String name, LiveChannelGroup group, int kind) {
        this.kind = kind;
    }

    @Override
    public AbstractPlayer createPlayer(Context context) {
        // Only kind 0 passes true; every other kind passes false, as kind 1 does. Each call builds
        // a new player.
        return new IjkmPlayer(kind == 0);
    }
}
