/*
 * Lists the large groups as column 5 of the channel popup. setValue copies the given groups into
 * the adapter's own list and redraws. Each bind sends the group name to
 * ChannelGroupDialog.bindRow, selected when the row is the popup's menuIndex and focused when
 * column 5 has the focus. A click reports column 5 and the row's position to the listener.
 */
package app.data.service;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.PopupCallbacks;

import com.github.tvbox.osc.bean.LargeLiveGroup;

import java.util.ArrayList;

/**
 * Large groups of the channel popup (column 5).
 */
public final class FirstGroupAdapter extends RecyclerView.Adapter<TitleHolder> {
    public final ArrayList<LargeLiveGroup> largeGroupList = new ArrayList<>();
    public PopupCallbacks listener;

    public void setValue(ArrayList<LargeLiveGroup> largeGroups) {
        largeGroupList.clear();
        // The groups are copied, so later changes to the caller's list do not show until setValue
        // runs again.
        largeGroupList.addAll(largeGroups);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PopupCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = ChannelGroupDialog.newRow(parent);
        TitleHolder holder = new TitleHolder(row);
        holder.title = row;
        // The listener must be set before rows are bound or clicked, since both go through it.
        row.setOnClickListener(v -> listener.onItemClick(5, holder.getLayoutPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        LargeLiveGroup group = largeGroupList.get(position);
        boolean selected = position == ChannelGroupDialog.menuIndex;
        ChannelGroupDialog.bindRow(listener.controller, holder.title, group.getGroupName(), selected,
                ChannelGroupDialog.focusColumn == 5);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return largeGroupList.size();
    }
}
