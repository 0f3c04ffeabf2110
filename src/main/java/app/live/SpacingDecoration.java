/*
 * Sets the gaps between RecyclerView items from a 6dp spacing and a span count. A span count of -1
 * gives a horizontal list that splits the spacing around inner items. An item with no adapter
 * position, or a non-positive span count, gets no offsets. Otherwise the offsets follow a column
 * grid.
 */
package app.live;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.App;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * The grid branch divides by this value, so the else-if above it guards against zero.
     */
    public final int spanCount = 1;
    /**
     * This is 6dp converted to pixels once, when the decoration is created.
     */
    public final int spacing = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, App.instance.getResources().getDisplayMetrics()));

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int right;
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int spans = this.spanCount;
        int space = this.spacing;
        if (childAdapterPosition >= 0 && spans == -1) {
            // Only inner edges get half the spacing. Example: 12px of spacing gives 6px on each
            // side, so neighbours end up 12px apart, and the first and last items stay flush with
            // the list ends.
            rect.left = childAdapterPosition == 0 ? 0 : space / 2;
            if (childAdapterPosition == recyclerView.getAdapter().getItemCount() - 1) {
                right = 0;
            } else {
                right = space / 2;
            }
            rect.right = right;
        } else if (childAdapterPosition < 0 || spanCount <= 0) {
            rect.left = 0;
            rect.right = 0;
            rect.top = 0;
            rect.bottom = 0;
        } else {
            // With one column, column is always 0, so left is 0 and right is 6 - 6 = 0. Every row after the
            // first gets top spacing.
            int column = childAdapterPosition % spanCount;
            rect.left = (column * space) / spanCount;
            rect.right = space - ((column + 1) * space) / spanCount;
            if (childAdapterPosition >= spanCount) {
                rect.top = space;
            }
        }
    }
}
