package tv.danmaku.ijk.media.player;

// Stand-in for ijkplayer's player interface (tv.danmaku.ijk.media.player.IMediaPlayer): the
// listener the stand-in IjkMediaPlayer calls.

public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }
}
