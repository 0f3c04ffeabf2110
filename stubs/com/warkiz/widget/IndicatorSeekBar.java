package com.warkiz.widget;

// Stand-in for warkiz's IndicatorSeekBar (com.warkiz.widget.IndicatorSeekBar): a framework
// SeekBar with the float range setters and the change listener the app uses.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A key moves the bar one unit of its whole-number range (the framework would set a twentieth).
    public void setMin(float min) {
        // The cast drops any fraction (2.7 becomes 2) in this stub, whereas the library's bar
        // keeps float progress.
        setMin((int) min);
        setKeyProgressIncrement(1);
    }

    public void setMax(float max) {
        setMax((int) max);
        setKeyProgressIncrement(1);
    }

    public void setProgress(float progress) {
        setProgress((int) progress);
    }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SeekParams params = new SeekParams(IndicatorSeekBar.this);
                params.progress = progress;
                listener.onSeeking(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }
}
