/*
 * A LinearSmoothScroller that brings its target item to the top of the list. It asks the
 * TopLinearLayoutManager passed in for the direction in which to scroll.
 */
package app.live;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.github.tvbox.osc.ui.tv.CustomView.TopLinearLayoutManager;

public final class TopSmoothScroller extends LinearSmoothScroller {
    public final TopLinearLayoutManager layoutManager;

    public TopSmoothScroller(TopLinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getVerticalSnapPreference() {
        // SNAP_TO_START lines up the target's top edge with the list's top instead of the nearest
        // edge.
        return SNAP_TO_START;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        // The sign of this vector tells the scroller which way the target lies.
        return this.layoutManager.computeScrollVectorForPosition(targetPosition);
    }
}
