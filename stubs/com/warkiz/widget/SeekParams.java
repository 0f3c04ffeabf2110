package com.warkiz.widget;

// Stand-in for warkiz's seek event (com.warkiz.widget.SeekParams): the bar, its new progress and
// whether the user moved it.

public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
