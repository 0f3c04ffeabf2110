package androidx.media3.exoplayer;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

// Shared listener event; the index picks which notification is sent for the playback info.
public final class O00000o0oO0O0o0Oo0Oo0O0Oo0o0O0oOooOoOO0O implements ListenerSet.Event {
    /**
     * Selects which listener callback invoke delivers; all ten cases receive the same playback
     * info.
     */
    public final int O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO;
    public final PlaybackInfo O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO;

    /**
     * The playback info comes first and the index second, the reverse of the other shared classes
     * here; swapping the arguments will not compile, but an index off by one sends the wrong
     * notification.
     */
    public O00000o0oO0O0o0Oo0Oo0O0Oo0o0O0oOooOoOO0O(PlaybackInfo playbackInfo, int i) {
        this.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO = i;
        this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO = playbackInfo;
    }

    @Override
    public final void invoke(Object listener) {
        // Cases 0 to 8 each map to a distinct static method; every index from 9 upward falls to
        // the default. The listener must be a Player.Listener or the cast throws.
        switch (this.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO) {
            case 0:
                ExoPlayerImpl.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO(this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO, (Player.Listener) listener);
                return;
            case 1:
                ExoPlayerImpl.O00000OoOOoOoOOoo0oOoOoOOO0OooOoO0oOo0o0(this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO, (Player.Listener) listener);
                return;
            case 2:
                ExoPlayerImpl.O000000oO0OOo0O00OoooOOoOO0o0o0000O0OOoO(this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO, (Player.Listener) listener);
                return;
            case 3:
                ExoPlayerImpl.O00000o0ooOoO0oO0Oo0O0Oo00O00OOooooo0000(this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO, (Player.Listener) listener);
                return;
            case 4:
                ExoPlayerImpl.O000000o0ooOOOOoO0OO0000OOOoo0oo0OOOOoo0(this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO, (Player.Listener) listener);
                return;
            case 5:
                ExoPlayerImpl.O00000o0oO0O0o0Oo0Oo0O0Oo0o0O0oOooOoOO0O(this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO, (Player.Listener) listener);
                return;
            case 6:
                ExoPlayerImpl.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO(this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO, (Player.Listener) listener);
                return;
            case 7:
                ExoPlayerImpl.O0000O0O0Ooo0O0ooOo0oOOOO000o0O0OOo0Oo0o(this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO, (Player.Listener) listener);
                return;
            case 8:
                ExoPlayerImpl.O00000OOoOOoOOOo00oo0000O00ooo0oO00O00oO(this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO, (Player.Listener) listener);
                return;
            default:
                ExoPlayerImpl.O00000o00OOOOo0o00Oo00OooOoooOO0OOOoOoo0(this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO, (Player.Listener) listener);
                return;
        }
    }
}
