/*
 * Binds a list of string labels into rows inflated from the item_track layout, one label per row.
 * Clicking a row passes the row's position to an OptionClickListener with action 0, so the label
 * list and the click handling must keep the same row order.
 */
package app.data.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

/**
 * The cache clearing list of the settings popup: a click on a row opens its CacheClearDialog
 * (OptionClickListener action 0).
 */
public final class CacheClearAdapter extends RecyclerView.Adapter {
    public LivePlayActivity activity;
    public ArrayList items;

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        // A null list counts as zero rows, so the adapter can be attached before items is
        // assigned.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TrackViewHolder trackViewHolder = (TrackViewHolder) viewHolder;
        // Items are cast to String here, so the list must hold only strings.
        trackViewHolder.trackText.setText((String) this.items.get(i));
        // A new listener is made on each bind so that it carries the position of the row being
        // shown.
        viewHolder.itemView.setOnClickListener(new OptionClickListener(this, i, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_track, viewGroup, false);
        TrackViewHolder trackViewHolder = new TrackViewHolder(inflate);
        trackViewHolder.trackText = inflate.findViewById(R.id.tvTrack);
        return trackViewHolder;
    }
}
