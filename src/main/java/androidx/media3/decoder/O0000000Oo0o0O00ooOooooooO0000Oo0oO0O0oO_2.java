package androidx.media3.decoder;

import android.media.MediaCodec;
import android.os.LocaleList;

import java.util.Locale;
import java.util.function.Function;

public abstract class O0000000Oo0o0O00ooOooooooO0000Oo0oO0O0oO_2 {
    /**
     * Pattern with zero encrypted and zero skipped blocks.
     */
    public static MediaCodec.CryptoInfo.Pattern O000000o0ooOOOOoO0OO0000OOOoo0oo0OOOOoo0() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static MediaCodec.CryptoInfo.Pattern O000000oO0OOo0O00OoooOOoOO0o0o0000O0OOoO(int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    /**
     * Applies the function to the input and returns its result unchanged.
     */
    public static Object O000000oOoo00OOooOoOOoO000Oo0OoO0o0OOooo(Object input, Function function) {
        return function.apply(input);
    }

    /**
     * Takes the first locale in the list, which throws if the list is empty.
     */
    public static Locale O000000ooOO0oOoOo00OoooOOo0OO00o0000o0oO(LocaleList localeList) {
        return localeList.get(0);
    }

    public static void O00000OoOOoOoOOoo0oOoOoOOO0OooOoO0oOo0o0() {
    }
}
