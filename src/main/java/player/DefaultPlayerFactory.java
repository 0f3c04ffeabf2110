package player;

import android.content.Context;

import com.github.tvbox.osc.player.EXOmPlayer;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

/**
 * Player for a decoder setting: kind 1 media3's ExoPlayer (the default), kind 0 the system
 * MediaPlayer.
 */
public final class DefaultPlayerFactory extends PlayerFactory<AbstractPlayer> {
    public final int kind;

    public DefaultPlayerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public AbstractPlayer createPlayer(Context context) {
        // Any kind but 1, not only 0, gets the system MediaPlayer. Each call builds a new player.
        return kind == 1 ? new EXOmPlayer(context) : new AndroidMediaPlayer(context);
    }
}
