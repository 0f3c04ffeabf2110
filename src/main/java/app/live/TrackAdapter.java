package app.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.player.ku9py.mg.R;

import app.data.service.OptionClickListener;
import app.live.tasks.LiveCasts;

import java.util.ArrayList;

/**
 * Lists plain strings. Subclasses supply which row is currently playing, and this class marks that
 * row and the focused one.
 */
public abstract class TrackAdapter extends RecyclerView.Adapter {
    private static final short[] encryptedData = {11243, 2513};
    public final ArrayList items;
    public final LivePlayActivity activity;
    public OnTrackSelectListener selectListener;
    public int selectedPosition = -1;

    public TrackAdapter(LivePlayActivity livePlayActivity, ArrayList arrayList) {
        this.items = arrayList;
        this.activity = livePlayActivity;
        // Ids are just positions, so an inserted or removed item shifts every id after it.
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        // A null list counts as empty rather than failing.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    public void bindItem(TrackViewHolder trackViewHolder, int i) {
        String str = (String) this.items.get(i);
        // The playing row gets a decoded prefix and the highlight color. Every other row gets
        // plain text in white (-1).
        if (getCurrentIndex() == i) {
            trackViewHolder.trackText.setText(new StringBuilder(LiveCasts.xorDecode(encryptedData, 0, 2, 2545)).append(str).toString());
            int color = this.activity.getHighlightColor();
            trackViewHolder.trackText.setTextColor(color);
        } else {
            trackViewHolder.trackText.setText(str);
            trackViewHolder.trackText.setTextColor(-1);
        }
        // The selection check runs after the playing-row check, so a selected row is always white
        // on the selected background, even when it is also playing.
        if (this.selectedPosition == i) {
            trackViewHolder.trackText.setTextColor(-1);
            trackViewHolder.itemView.setBackgroundResource(R.drawable.shape_recycleview_item_selected);
        } else {
            trackViewHolder.itemView.setBackgroundResource(R.drawable.shape_recycleview_item_no_selected);
        }
        // The listener is rebuilt on every bind so the stored position matches the row's current
        // position.
        trackViewHolder.itemView.setOnClickListener(new OptionClickListener(this, i, 4));
    }

    public void onPositionChanged(int i) {
    }

    public abstract int getCurrentIndex();

    /**
     * Both the old and new positions are refreshed so only those two rows redraw. -1 means no
     * selection and is never notified.
     */
    public final void setSelectedPosition(int i) {
        int i2 = this.selectedPosition;
        this.selectedPosition = i;
        if (i2 != -1) {
            notifyItemChanged(i2);
        }
        int i3 = this.selectedPosition;
        if (i3 != -1) {
            notifyItemChanged(i3);
        }
    }

    /**
     * The caller refreshes the old playing row and the new one, and must call this before
     * getCurrentIndex() changes value.
     */
    public final void updateSelection(int i) {
        int currentIndex = getCurrentIndex();
        if (currentIndex != -1) {
            notifyItemChanged(currentIndex);
        }
        if (i != -1) {
            notifyItemChanged(i);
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
