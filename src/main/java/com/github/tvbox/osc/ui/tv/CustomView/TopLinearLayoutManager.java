/*
 * Each smooth scroll the RecyclerView asks for is run by a new TopSmoothScroller built from this
 * manager and its context; CustomRecyclerView installs this manager when its layout sets none.
 */
package com.github.tvbox.osc.ui.tv.CustomView;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.TopSmoothScroller;

/**
 * Vertical list whose smooth scrolls end with the target row at the top.
 */
public class TopLinearLayoutManager extends LinearLayoutManager {
    /**
     * Kept to be passed to each new TopSmoothScroller, whose constructor takes it.
     */
    public final Context context;

    public TopLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        TopSmoothScroller scroller = new TopSmoothScroller(this, context);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
