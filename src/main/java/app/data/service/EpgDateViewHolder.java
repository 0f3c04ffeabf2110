/*
 * Item holder for one row of the EPG date list. It sets the row height from DisplayConfig.pointerX
 * and handles clicks on the row. A click moves the selected-date index kept in the static
 * ChannelGroupDialog.epgDateIndex and redraws the old and new rows. It then reloads the current
 * channel's EPG for the chosen date and posts a progress update. The menu, group and channel
 * positions are read from ChannelGroupDialog statics.
 */
package app.data.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.DisplayConfig;
import app.live.dialog.ChannelGroupDialog;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

/**
 * 创建TV的EPG日期的ViewHolder。
 */
public final class EpgDateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public final TextView weekView;
    public final TextView dateView;
    public final EpgDateAdapter adapter;


    public EpgDateViewHolder(EpgDateAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        weekView = itemView.findViewById(R.id.tvEpgWeek);
        dateView = itemView.findViewById(R.id.tvEpgMonthDay);

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = DisplayConfig.pointerX;
        itemView.setLayoutParams(layoutParams);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This can be NO_POSITION (-1) while a layout is pending; the check below then skips
        // redrawing the new row.
        int position = getLayoutPosition();
        ChannelGroupDialog channelList = adapter.listener.controller;
        RecyclerView.Adapter adapter = channelList.epgDateAdapter;

        // The old index is read before it is overwritten so that the previously selected row can
        // be redrawn too.
        final int oldPosition = ChannelGroupDialog.epgDateIndex;
        ChannelGroupDialog.epgDateIndex = position;
        // A non-null payload makes notifyItemChanged a partial rebind instead of a full one.
        Integer payload = Integer.valueOf(0);
        if (oldPosition != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(oldPosition, payload);
        }
        if (ChannelGroupDialog.epgDateIndex != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(ChannelGroupDialog.epgDateIndex, payload);
        }

        ArrayList channelItems = channelList.getChannelList(ChannelGroupDialog.menuIndex, ChannelGroupDialog.groupPosition);
        // Skip the EPG load when the list is empty, no channel is selected, or the index is past
        // the end (size 3, channelPosition 3).
        if (!(channelItems.isEmpty() || ChannelGroupDialog.channelPosition == RecyclerView.NO_POSITION
                || channelItems.size() <= ChannelGroupDialog.channelPosition)) {
            LiveChannelItem item = (LiveChannelItem) channelItems.get(ChannelGroupDialog.channelPosition);
            channelList.liveActivity.loadChannelEpg(item, 1, channelList.selectedEpgDate());
        }

        channelList.postProgressUpdate();
    }
}
