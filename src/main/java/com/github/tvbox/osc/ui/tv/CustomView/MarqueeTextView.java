package com.github.tvbox.osc.ui.tv.CustomView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text that scrolls when too long, without needing focus.
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Always true, so the marquee runs whichever view holds the real focus.
     */
    @Override
    public boolean isFocused() {
        // A marquee only runs on a focused view; rows in TV lists rarely hold focus themselves.
        return true;
    }
}
