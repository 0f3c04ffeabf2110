package com.github.tvbox.osc.ui.tv.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.IndexCallback;

/**
 * RecyclerView for remote-key lists: jumps to a row (and gives it focus), smooth-scrolls one row
 * at a time, and reports the row that takes focus to its item listener.
 */
public class CustomRecyclerView extends RecyclerView {
    public IndexCallback indexCallback;
    public int selectedPosition = -1;
    /**
     * Changes only when a different row takes focus, so focusing the same row again reports
     * nothing.
     */
    private int reportedPosition = -1;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lists without a layout manager in their layout are vertical lists.
        if (getLayoutManager() == null) {
            setLayoutManager(new TopLinearLayoutManager(context));
        }
    }

    public void setOnItemListener(IndexCallback listener) {
        this.indexCallback = listener;
    }

    // Scrolls the row to the top of the list without an animation.
    public void jumpToItem(int position) {
        selectedPosition = position;
        LayoutManager manager = getLayoutManager();
        // Offset 0 puts the row at the top edge; plain scrollToPosition only brings it into view,
        // wherever it lands.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }

    // Jumps to the row, then focuses it once it is laid out.
    public void setSelection(int position) {
        jumpToItem(position);
        // Posted because the row is only laid out on the next pass. If it is still not bound then,
        // holder is null and focus stays where it was.
        post(() -> {
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        });
    }

    // A position below 0 (no row selected) scrolls nowhere.
    public void smoothScrollToItem(int position) {
        if (position >= 0) {
            smoothScrollToPosition(position);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // NO_POSITION for a child being removed or not bound to a row; such a child is not
        // reported.
        int position = getChildAdapterPosition(child);
        // Reported once per row: a row redrawn on focus takes the focus again with a new view,
        // which would report it again and redraw it again without end.
        if (position != NO_POSITION && position != reportedPosition) {
            reportedPosition = position;
            selectedPosition = position;
            if (indexCallback != null) {
                // Posted: the row redraws after the focus change, not inside it.
                post(() -> indexCallback.onTrackSelected(position));
            }
        }
    }
}
