/*
 * Shows address items as rows styled by two indexes: AppConfig's stored live index and
 * selectedPosition, which holds the focused row. Each bind reads both again, so after either
 * changes the adapter must be notified before the rows redraw.
 */
package app.data.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppConfig;
import app.live.OnTrackSelectListener;
import app.live.TrackViewHolder;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

/**
 * The time zone picker's list (LiveLoader fills its entries): the stored zone is drawn in the
 * highlight colour, the focused row on the selected background; a click goes to
 * OptionClickListener action 3, which stores the pick.
 */
public final class TimeZoneAdapter extends RecyclerView.Adapter {
    /**
     * A raw list whose entries are cast to AddressItem when bound, so an entry of another type
     * fails there.
     */
    public ArrayList items;
    public int selectedPosition;
    public LivePlayActivity activity;
    public OnTrackSelectListener selectListener;

    @Override
    public final int getItemCount() {
        // A null list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        return new TrackViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackViewHolder row = (TrackViewHolder) holder;
        row.trackText.setText(((AddressItem) items.get(position)).getLiveUrlName());
        // The stored row is highlighted only while it is not focused; all other rows use -1, which
        // is opaque white. For example, with live index 2 and focus on row 2, that row shows white
        // text on the selected background.
        row.trackText.setTextColor(position == AppConfig.getInstance().getLiveIndex() && selectedPosition != position
                ? activity.getHighlightColor() : -1);
        row.itemView.setBackgroundResource(selectedPosition == position
                ? R.drawable.shape_recycleview_item_selected : R.drawable.shape_recycleview_item_no_selected);
        // Each bind makes a new listener holding this row's position.
        row.itemView.setOnClickListener(new OptionClickListener(this, position, 3));
    }

    public final void setOnSelectListener(OnTrackSelectListener listener) {
        this.selectListener = listener;
    }
}
