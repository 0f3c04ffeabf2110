package com.warkiz.widget;

// Stand-in for warkiz's seek listener (com.warkiz.widget.OnSeekChangeListener).

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
