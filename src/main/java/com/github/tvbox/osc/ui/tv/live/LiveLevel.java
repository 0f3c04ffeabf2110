package com.github.tvbox.osc.ui.tv.live;

import app.jsbridge.CastHelper;

/**
 * Gate of ObjectCasts' LiveLevel checks. CastHelper.magicOffset is negative, so XORing it with
 * ~0x250 gives a positive value and the "> 0" / ">= 0" checks pass while it stays a small negative.
 */
public class LiveLevel {

    public static int levelD() {
        // ~0x250 is -593; the result is 0 when magicOffset equals it, which fails "> 0".
        return ~0x250 ^ CastHelper.magicOffset;
    }
}
