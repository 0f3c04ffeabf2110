package app.data.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.live.TrackViewHolder;
import app.live.dialog.UrlEditDialog;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

/**
 * The backup dialog's list: one row per address, showing its name; a click adds it.
 */
public final class UrlListAdapter extends RecyclerView.Adapter {
    public ArrayList<AddressItem> addresses;
    public LivePlayActivity activity;

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before addresses is set, and
        // rows are never bound while it is null.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so a row's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        return new TrackViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressItem item = addresses.get(position);
        ((TrackViewHolder) holder).trackText.setText(item.getLiveUrlName());
        // A click adds the row to the live address list that the dialog's copy-all button fills,
        // unless it is there already.
        holder.itemView.setOnClickListener(view -> {
            // The dialog's list is read when the row is clicked, not when it is bound.
            UrlEditDialog list = activity.liveSettings.liveAddressDialog;
            // The duplicate check uses AddressItem's equals.
            if (!list.addresses.contains(item)) {
                list.addAddress(item);
            }
        });
    }
}
