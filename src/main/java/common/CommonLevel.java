package common;

import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;

/**
 * Gate of ObjectCasts' CommonLevel checks: negative while LiveViewHelper.seed is small and
 * non-negative, so the "< 0" / "<= 0" checks pass.
 */
public class CommonLevel {

    public static int levelH() {
        // ~0x1f0 is -497; a non-negative seed keeps bit 31 set.
        return ~0x1f0 ^ LiveViewHelper.seed;
    }
}
