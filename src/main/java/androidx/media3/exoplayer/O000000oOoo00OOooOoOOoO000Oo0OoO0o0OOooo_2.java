package androidx.media3.exoplayer;

import android.content.Context;

// Shared runnable; the index picks which action runs on the two captured values.
public final class O000000oOoo00OOooOoOOoO000Oo0OoO0o0OOooo_2 implements Runnable {
    /**
     * Selects the action in run; the two captured objects must match the types that case casts
     * them to.
     */
    public final int O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO;
    public final Object O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o;
    public final Object O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO;

    /**
     * Target and argument are stored as Object and cast only when run executes, so a wrong pairing
     * fails late, on the thread that runs it.
     */
    public O000000oOoo00OOooOoOOoO000Oo0OoO0o0OOooo_2(int i, Object target, Object argument) {
        this.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO = i;
        this.O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o = target;
        this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO = argument;
    }

    @Override
    public final void run() {
        switch (this.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO) {
            case 0:
                DefaultSuitableOutputChecker.ImplApi23.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO((DefaultSuitableOutputChecker.ImplApi23) this.O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o, (Context) this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO);
                return;
            case 1:
                DefaultSuitableOutputChecker.ImplApi35.O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o((DefaultSuitableOutputChecker.ImplApi35) this.O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o, (Context) this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO);
                return;
            case 2:
                ExoPlayerImpl.O00000oOOOooooo0ooO0O0OO0o00o0OooOOOo00O((ExoPlayerImpl) this.O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o, (ExoPlayerImplInternal.PlaybackInfoUpdate) this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO);
                return;
            // Any index other than 0 to 2 runs this case, so an unknown index silently acts on
            // ExoPlayerImplInternal and PlayerMessage.
            default:
                ExoPlayerImplInternal.O000000o0o00OOO0OoOo00oo0oo0ooo0o0Oo0OOo((ExoPlayerImplInternal) this.O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o, (PlayerMessage) this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO);
                return;
        }
    }
}
