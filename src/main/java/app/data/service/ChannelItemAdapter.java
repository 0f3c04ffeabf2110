/*
 * Builds one text row per channel in channelList, sized from textView and styled by
 * ChannelGroupDialog.bindRow, and reports clicks to listener as column 1 with the row's position.
 * The selected row and focus come from ChannelGroupDialog's static channelPosition and
 * focusColumn, and channelList, textView and listener must be set before rows are created or
 * bound.
 */
package app.data.service;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppConfig;
import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.PopupCallbacks;

import com.github.tvbox.osc.bean.LiveChannelItem;

import java.util.ArrayList;

/**
 * Channels of the browsed group in the channel popup (column 1), numbered as in the playlist
 * unless the channel numbers are hidden (settings row 7/13).
 * textView carries the text size the popup sets for channel rows.
 */
public final class ChannelItemAdapter extends RecyclerView.Adapter<TitleHolder> {
    public ArrayList<LiveChannelItem> channelList;
    public int playingIndex;
    public TextView textView;
    public PopupCallbacks listener;

    public void setOnItemClickListener(PopupCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = ChannelGroupDialog.newRow(parent);
        // COMPLEX_UNIT_PX is needed because getTextSize returns pixels; the default sp unit would
        // scale the size again.
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
        TitleHolder holder = new TitleHolder(row);
        holder.title = row;
        // The position is read at click time, so the row's current position is reported after
        // rebinding.
        row.setOnClickListener(v -> listener.onItemClick(1, holder.getLayoutPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        LiveChannelItem item = channelList.get(position);
        boolean selected = position == ChannelGroupDialog.channelPosition;
        // With numbers shown, channel 5 "News" reads "5  News"; when hidden, just "News".
        String number = AppConfig.getInstance().isHideChannelNum() ? "" : item.getChannelNum() + "  ";
        // The row is styled as focused only while column 1 holds focus.
        ChannelGroupDialog.bindRow(listener.controller, holder.title, number + item.getChannelName(),
                selected, ChannelGroupDialog.focusColumn == 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }
}
