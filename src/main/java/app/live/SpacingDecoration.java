package app.live;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.App;

/**
 * Splits a fixed gap among items. With spanCount fixed at 1, only the grid branch runs.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount = 1;
    /**
     * Unit 1 is dip, so this is 6dp converted to pixels once, when the decoration is created.
     */
    public final int spacing = ((int) TypedValue.applyDimension(1, 6, App.instance.getResources().getDisplayMetrics()));

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int i2;
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int i3 = this.spanCount;
        int i4 = this.spacing;
        // This horizontal-list branch needs spanCount -1, so it never runs while spanCount is 1.
        if (childAdapterPosition >= 0 && i3 == -1) {
            rect.left = childAdapterPosition == 0 ? 0 : i4 / 2;
            if (childAdapterPosition == recyclerView.getAdapter().getItemCount() - 1) {
                i2 = 0;
            } else {
                i2 = i4 / 2;
            }
            rect.right = i2;
        } else if (childAdapterPosition < 0 || spanCount <= 0) {
            rect.left = 0;
            rect.right = 0;
            rect.top = 0;
            rect.bottom = 0;
        } else {
            // With one column, i5 is 0, so left is 0 and right is 6 - 6 = 0. Every row after the
            // first gets top spacing.
            int i5 = childAdapterPosition % spanCount;
            rect.left = (i5 * i4) / spanCount;
            rect.right = i4 - ((i5 + 1) * i4) / spanCount;
            if (childAdapterPosition >= spanCount) {
                rect.top = i4;
            }
        }
    }
}
