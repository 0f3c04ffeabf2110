/*
 * Lists the group names of the browsed large group as column 0 of the channel popup. Rows are
 * built by ChannelGroupDialog.newRow and styled by ChannelGroupDialog.bindRow. bindRow gets the
 * popup controller through the listener, whether the row is the popup's groupPosition, and whether
 * column 0 has the focus. A click reports column 0 and the row's layout position to the listener.
 */
package app.data.service;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.PopupCallbacks;

import com.github.tvbox.osc.bean.LiveChannelGroup;

import java.util.ArrayList;

/**
 * Groups of the browsed large group in the channel popup (column 0).
 */
public final class ChannelGroupAdapter extends RecyclerView.Adapter<TitleHolder> {
    public ArrayList<LiveChannelGroup> groupList;
    public PopupCallbacks listener;

    public void setOnItemClickListener(PopupCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Replaces the contents of the existing list in place, so groupList must already refer to a
     * list; every row is then redrawn.
     */
    public void setChannelGroupData(ArrayList<LiveChannelGroup> groups) {
        groupList.clear();
        groupList.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = ChannelGroupDialog.newRow(parent);
        TitleHolder holder = new TitleHolder(row);
        holder.title = row;
        // The position is read at click time rather than captured here, so it stays right after
        // rows move.
        row.setOnClickListener(v -> listener.onItemClick(0, holder.getLayoutPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        boolean selected = position == ChannelGroupDialog.groupPosition;
        ChannelGroupDialog.bindRow(listener.controller, holder.title, groupList.get(position).getGroupName(), selected,
                ChannelGroupDialog.focusColumn == 0);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same id can name a different group after a refill.
        return position;
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }
}
