package androidx.media3.datasource.cache;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.obsez.android.lib.filechooser.ChooserDialog;

import java.io.File;
import java.util.Comparator;

// Shared comparator; the index picks which of several comparisons is used.
public final class O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o_2 implements Comparator {
    /**
     * Selects the comparison in compare; fixed at construction, so one instance always compares
     * one kind of element.
     */
    public final int O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO;

    public O000000OoooOoo0Ooo0OO00o00oOOo0O0ooooO0o_2(int i) {
        this.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO = i;
    }

    @Override
    public final int compare(Object left, Object right) {
        // Any index other than 0 to 2 falls through to the File comparison. Both arguments are
        // cast to the type of the chosen case, so mixing kinds throws ClassCastException.
        switch (this.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO) {
            case 0:
                return LeastRecentlyUsedCacheEvictor.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO((CacheSpan) left, (CacheSpan) right);
            case 1:
                return HlsMediaPlaylist.Interstitial.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO((HlsMediaPlaylist.ClientDefinedAttribute) left, (HlsMediaPlaylist.ClientDefinedAttribute) right);
            case 2:
                return SlowMotionData.Segment.O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO((SlowMotionData.Segment) left, (SlowMotionData.Segment) right);
            default:
                return ChooserDialog.O000000o0o00OOO0OoOo00oo0oo0ooo0o0Oo0OOo((File) left, (File) right);
        }
    }
}
