package com.github.tvbox.osc.ui.tv.CustomView;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear list in the given orientation, used for the horizontal theme rows.
 */
public class CustomLayoutManager extends LinearLayoutManager {
    /**
     * reverseLayout true lays the rows out from the last one, as LinearLayoutManager does.
     */
    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
