package app.data.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.live.TrackViewHolder;
import app.live.dialog.ItemClickListener;
import app.live.dialog.LiveSettingDialog;

import com.github.tvbox.osc.bean.LiveSettingItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

/**
 * Item list of the settings popup: the rows of the chosen group, held in a static list that the
 * popup refills in place. A marked row (chosen option, toggle on, hidden group) shows in the
 * highlight colour; the row at LiveSettingDialog.channelIndex gets the selected background while
 * the item list has the keys. A click applies the row through OptionClickListener action 1.
 */
public final class LiveSettingItemAdapter extends RecyclerView.Adapter {
    /**
     * Static and shared by every instance. It holds only the chosen group's rows, so a position
     * here has no meaning once another group is loaded.
     */
    public static final ArrayList items = new ArrayList();
    public LivePlayActivity activity;
    public ItemClickListener listener;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Marks a row. With single, every other row is unmarked first (a one-of-many choice);
     * otherwise only this row's mark changes (a toggle).
     */
    public final void setSelected(int position, boolean selected, boolean single) {
        // Clearing every mark first means that, when selected is true, exactly one row is marked
        // afterwards.
        if (single) {
            for (Object item : items) {
                ((LiveSettingItem) item).setItemSelected(false);
            }
        }
        ((LiveSettingItem) items.get(position)).setItemSelected(selected);
        // The whole list is redrawn because a single choice may have unmarked any row, not just
        // this one.
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        // The popup's root view takes the remote keys, so rows never hold the focus.
        view.setFocusable(false);
        return new TrackViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TrackViewHolder row = (TrackViewHolder) viewHolder;
        LiveSettingItem item = (LiveSettingItem) items.get(position);
        row.trackText.setText(item.getItemName());
        row.trackText.setTextColor(item.isItemSelected() ? activity.getHighlightColor() : -1);
        // activeGroupIndex 0 means the item list has the keys. While the group list is active, no
        // item row shows the selected background.
        if (position == LiveSettingDialog.channelIndex && LiveSettingDialog.activeGroupIndex == 0) {
            row.itemView.setBackgroundResource(R.drawable.shape_recycleview_item_selected);
        } else {
            row.itemView.setBackgroundResource(R.drawable.shape_recycleview_item_no_selected);
        }
        // Each bind makes a new listener that captures this position, so rows must be rebound
        // after the list changes.
        row.itemView.setOnClickListener(new OptionClickListener(this, position, 1));
    }

    public final void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }
}
