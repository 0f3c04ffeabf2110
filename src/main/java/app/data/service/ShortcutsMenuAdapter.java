/*
 * Lists shortcut names as column 4 of the channel popup. menuItems is static, so every instance
 * shows the same list. Each bind sends the name to ChannelGroupDialog.bindRow, selected when the
 * row equals the popup's epgDatePosition and focused when column 4 has the focus. A click reports
 * column 4 and the row's position to the listener.
 */
package app.data.service;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.PopupCallbacks;

import java.util.ArrayList;

/**
 * Shortcut names of the channel popup (column 4); the popup refills the shared list on build.
 */
public final class ShortcutsMenuAdapter extends RecyclerView.Adapter<TitleHolder> {
    public static final ArrayList<String> menuItems = new ArrayList<>();
    public PopupCallbacks listener;

    public void setOnItemClickListener(PopupCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = ChannelGroupDialog.newRow(parent);
        TitleHolder holder = new TitleHolder(row);
        holder.title = row;
        // getLayoutPosition is read when the click happens, so the reported index is the row's
        // place in the shown layout.
        row.setOnClickListener(v -> listener.onItemClick(4, holder.getLayoutPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        boolean selected = position == ChannelGroupDialog.epgDatePosition;
        ChannelGroupDialog.bindRow(listener.controller, holder.title, menuItems.get(position), selected,
                ChannelGroupDialog.focusColumn == 4);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow an entry when menuItems is refilled.
        return position;
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }
}
