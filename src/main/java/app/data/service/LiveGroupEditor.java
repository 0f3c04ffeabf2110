/*
 * Shows the groups of the group configuration editor as a list of names. A click loads the group
 * into the editor: it stores the group as selectedGroup and writes its name and configuration into
 * the dialog's two inputs. It also sets editing to true, and nothing in this adapter sets it back.
 */
package app.data.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.live.TrackViewHolder;
import app.live.dialog.GroupConfigDialog;

import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

/**
 * The group configuration editor's list of groups. A click loads the group's name and
 * configuration into the editor and starts editing that group.
 */
public final class LiveGroupEditor extends RecyclerView.Adapter {
    public final GroupConfigDialog dialog;
    public ArrayList groups;
    public LiveChannelGroup selectedGroup;
    public boolean editing;

    public LiveGroupEditor(GroupConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final int getItemCount() {
        // groups may stay null until the dialog assigns it; the list then shows no rows.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        return new TrackViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveChannelGroup group = (LiveChannelGroup) groups.get(position);
        ((TrackViewHolder) holder).trackText.setText(group.getGroupName());
        // The listener captures this bind's group, so each rebind replaces it with the group now
        // at that position.
        holder.itemView.setOnClickListener(v -> {
            selectedGroup = group;
            dialog.nameInput.setText(group.getGroupName());
            dialog.valueInput.setText(group.getGroupConfiguration());
            editing = true;
        });
    }
}
