package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.obsez.android.lib.filechooser.tool.DirAdapter;

// Serves both as an analytics listener event and as a file chooser adapter setter.
public final class O00000OOoOOO00O00o0ooooooooO000ooooO0000_2 implements ListenerSet.Event, ChooserDialog.AdapterSetter {
    /**
     * Holds an AnalyticsListener.EventTime when used as an event, or a ChooserDialog when used as
     * an adapter setter; each entry point casts it to its own type.
     */
    public final Object O000000o0o00OOO0OoOo00oo0oo0ooo0o0Oo0OOo;
    public final int O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO;
    public final boolean O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o;
    public final int O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO;

    /**
     * The constructor takes the two ints in the order first, second, but the fields store them
     * separately; both entry points pass first, then second, then the flag in that order.
     */
    public O00000OOoOOO00O00o0ooooooooO000ooooO0000_2(Object target, int first, int second, boolean flag) {
        this.O000000o0o00OOO0OoOo00oo0oo0ooo0o0Oo0OOo = target;
        this.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO = first;
        this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO = second;
        this.O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o = flag;
    }

    @Override
    public final void invoke(Object listener) {
        int i = this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO;
        // The second int is read into a local before the call; argument order is EventTime, first,
        // second, flag, listener.
        DefaultAnalyticsCollector.O000000oooOoo00ooo0O0000000o00O0Oooo0OOO((AnalyticsListener.EventTime) this.O000000o0o00OOO0OoOo00oo0oo0ooo0o0Oo0OOo, this.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO, i, this.O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o, (AnalyticsListener) listener);
    }

    @Override
    public final void apply(DirAdapter dirAdapter) {
        int i = this.O000000O000O00O0oOOo0o0oooO0oO0oOO00OooO;
        // Same argument order as invoke, with the adapter in place of the listener.
        ChooserDialog.O000000oOo0oOOOOoO0ooooo0oOOoO00Oo0Oo000((ChooserDialog) this.O000000o0o00OOO0OoOo00oo0oo0ooo0o0Oo0OOo, this.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO, i, this.O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o, dirAdapter);
    }
}
