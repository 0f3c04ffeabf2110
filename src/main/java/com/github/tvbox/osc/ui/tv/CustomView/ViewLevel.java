package com.github.tvbox.osc.ui.tv.CustomView;

/**
 * Gate of ObjectCasts' ViewLevel checks: negative while DynamicCastHelpers.checkValue is small and
 * non-negative, so the "< 0" / "<= 0" checks pass.
 */
public class ViewLevel {

    public static int levelA() {
        // ~0x92 is -147; a non-negative checkValue keeps bit 31 set.
        return ~0x92 ^ DynamicCastHelpers.checkValue;
    }
}
