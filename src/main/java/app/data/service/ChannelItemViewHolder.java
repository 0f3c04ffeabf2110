/*
 * Holds the views of one channel search result row and handles its click. The constructor looks up
 * the number, name, group and logo views once. onClick turns the holder's current adapter position
 * into a channel from the adapter's list and passes it to the adapter's listener.
 */
package app.data.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.LiveChannelItem;
import com.player.ku9py.mg.R;

/**
 * One channel search result: number, logo, name and group. A click plays the channel.
 */
public final class ChannelItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ChannelSearchAdapter adapter;
    // The number, shown or hidden by the settings, and its text.
    public final TextView numberView;
    public final TextView nameView;
    public final TextView groupView;
    public final ImageView logoView;

    public ChannelItemViewHolder(ChannelSearchAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        numberView = itemView.findViewById(R.id.tvChannelNum);
        nameView = itemView.findViewById(R.id.tvChannelName);
        groupView = itemView.findViewById(R.id.tvChannelGroup);
        logoView = itemView.findViewById(R.id.ivChannelLogo);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition gives NO_POSITION while the row is being removed or the data is
        // changing; such clicks, and clicks with no listener set, are dropped.
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && adapter.listener != null) {
            adapter.listener.onItemClick((LiveChannelItem) adapter.channels.get(position));
        }
    }
}
