/*
 * Lists EPG dates as column 2 of the channel popup. Each bind writes the day label and month into
 * the row. Both are coloured with the activity's highlight colour when the row is the popup's
 * epgDateIndex, and white otherwise. The focus background shows only when that row is selected and
 * column 2 has the focus.
 */
package app.data.service;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.PopupCallbacks;

import com.github.tvbox.osc.bean.LiveEpgDate;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

/**
 * The nine EPG dates of the channel popup (column 2): day label and month-day per row.
 */
public final class EpgDateAdapter extends RecyclerView.Adapter<EpgDateViewHolder> {
    public final ArrayList<LiveEpgDate> dateList = new ArrayList<>();
    public PopupCallbacks listener;

    public void setOnItemClickListener(PopupCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public EpgDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_epg_date, parent, false);
        // Rows never take the key focus; selection and focus are drawn from ChannelGroupDialog's
        // static indexes instead.
        row.setFocusable(false);
        return new EpgDateViewHolder(this, row);
    }

    @Override
    public void onBindViewHolder(EpgDateViewHolder holder, int position) {
        LiveEpgDate date = dateList.get(position);
        boolean selected = position == ChannelGroupDialog.epgDateIndex;
        boolean focused = ChannelGroupDialog.focusColumn == 2;
        // The listener must be set before the first bind, because the popup controller and its
        // activity are reached through it.
        ChannelGroupDialog dialog = listener.controller;
        int color = selected ? dialog.liveActivity.getHighlightColor() : Color.WHITE;
        holder.weekView.setText(date.getDatePresented());
        holder.dateView.setText(date.getMonth());
        ChannelGroupDialog.setTextColorIfChanged(dialog, holder.weekView, color);
        ChannelGroupDialog.setTextColorIfChanged(dialog, holder.dateView, color);
        // Selected alone only changes the text colour; the background also needs column 2 to be
        // focused.
        ChannelGroupDialog.setFocusBackground(dialog, holder.itemView, selected && focused);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }
}
