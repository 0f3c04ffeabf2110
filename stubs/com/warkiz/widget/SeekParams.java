package com.warkiz.widget;

// Stand-in for warkiz's seek event (com.warkiz.widget.SeekParams): the bar and its new progress.

public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public int progress;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
