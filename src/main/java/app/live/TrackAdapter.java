/*
 * Abstract adapter that shows track names from items as rows. A subclass reports the playing row
 * through getCurrentIndex. selectedPosition tracks a separate highlighted row. bindItem styles
 * each row from both values and attaches a click listener. The two notify helpers redraw only the
 * rows whose state changed.
 */
package app.live;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.player.ku9py.mg.R;

import app.data.service.OptionClickListener;
import app.live.tasks.LiveCasts;

import java.util.ArrayList;

public abstract class TrackAdapter extends RecyclerView.Adapter {
    private static final short[] encryptedData = {11243, 2513};
    /**
     * This list may be null, and getItemCount then reports zero rows.
     */
    public final ArrayList items;
    public final LivePlayActivity activity;
    public OnTrackSelectListener selectListener;
    /**
     * -1 means no row is highlighted.
     */
    public int selectedPosition = -1;

    public TrackAdapter(LivePlayActivity livePlayActivity, ArrayList arrayList) {
        this.items = arrayList;
        this.activity = livePlayActivity;
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so they stay stable only while the list keeps its order.
        return position;
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    public void bindItem(TrackViewHolder trackViewHolder, int position) {
        String text = (String) this.items.get(position);
        // The playing row gets a decoded prefix and the highlight color. Every other row gets
        // plain text in white.
        if (getCurrentIndex() == position) {
            trackViewHolder.trackText.setText(new StringBuilder(LiveCasts.xorDecode(encryptedData, 0, 2, 2545)).append(text).toString());
            int color = this.activity.getHighlightColor();
            trackViewHolder.trackText.setTextColor(color);
        } else {
            trackViewHolder.trackText.setText(text);
            trackViewHolder.trackText.setTextColor(Color.WHITE);
        }
        // Selection wins over the playing color. Example: if row 3 is both playing and selected,
        // it keeps the prefix but shows white text on the selected background.
        if (this.selectedPosition == position) {
            trackViewHolder.trackText.setTextColor(Color.WHITE);
            trackViewHolder.itemView.setBackgroundResource(R.drawable.shape_recycleview_item_selected);
        } else {
            trackViewHolder.itemView.setBackgroundResource(R.drawable.shape_recycleview_item_no_selected);
        }
        // A fresh listener is bound on every bind, so the click always carries the row's current
        // position.
        trackViewHolder.itemView.setOnClickListener(new OptionClickListener(this, position, 4));
    }

    /**
     * An empty hook that subclasses may override.
     */
    public void onPositionChanged(int position) {
    }

    public abstract int getCurrentIndex();

    public final void setSelectedPosition(int position) {
        // The old row must be redrawn to drop its highlight, and -1 means there is nothing to
        // redraw.
        int previous = this.selectedPosition;
        this.selectedPosition = position;
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        int current = this.selectedPosition;
        if (current != -1) {
            notifyItemChanged(current);
        }
    }

    public final void updateSelection(int position) {
        // This reads the current index right now. Call it before getCurrentIndex returns the new
        // position, or the row that was playing is never redrawn.
        int currentIndex = getCurrentIndex();
        if (currentIndex != -1) {
            notifyItemChanged(currentIndex);
        }
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        return new TrackViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TrackViewHolder) holder, position);
    }

    public void setOnSelectListener(OnTrackSelectListener onTrackSelectListener) {
        this.selectListener = onTrackSelectListener;
    }
}
