package com.github.tvbox.osc.ui.tv.CustomView;

/**
 * Gate of ObjectCasts' ViewState checks: negative while CustomViewHelper.mask is small and
 * non-negative, so the "< 0" / "<= 0" checks pass.
 */
public class ViewState {

    public static int levelE() {
        // ~0x359 is -858; with mask 412 the result is -710.
        return ~0x359 ^ CustomViewHelper.mask;
    }
}
