/*
 * Shows channel search results in a RecyclerView, binding each LiveChannelItem in channels to a
 * row with a number, a name, a group label and an optional logo. AppConfig flags are read on every
 * bind, so changes to the hide-number or show-icon settings only appear once rows are rebound.
 * Rows are built as ChannelItemViewHolder, which is handed this adapter; its listener field is
 * filled through setOnItemClickListener.
 */
package app.data.service;

import com.github.tvbox.osc.base.ObjectCasts;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppConfig;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

public final class ChannelSearchAdapter extends RecyclerView.Adapter {

    /**
     * Encoded prefix, decoded on every bind and placed before the group name.
     */
    private static final short[] encryptedData = {-25296, -27150, 31589, -1349};

    /**
     * Raw list whose entries are cast to LiveChannelItem on bind; nothing here tells the
     * RecyclerView when its contents change.
     */
    public final ArrayList channels = new ArrayList();
    public final LivePlayActivity activity;
    public ChannelSearchListener listener;
    public TextView channelNameRightDrawable;

    public ChannelSearchAdapter(LivePlayActivity activity) {
        this.activity = activity;
        this.setHasStableIds(true); // 告诉RecyclerView数据项有稳定的ID
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids stay stable only while the list order is fixed; an
        // item moved to another index gets a new id.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelItemViewHolder row = (ChannelItemViewHolder) holder;
        LiveChannelItem channel = (LiveChannelItem) channels.get(position);

        if (AppConfig.getInstance().isHideChannelNum()) {
            row.numberView.setVisibility(View.GONE);
        } else {
            row.numberView.setVisibility(View.VISIBLE);
        }

        row.nameView.setEllipsize(TextUtils.TruncateAt.END);
        row.groupView.setEllipsize(TextUtils.TruncateAt.END);

        // Joining with an empty string turns the int into text, so 7 becomes "7"; passing the int
        // to setText directly would be read as a resource id.
        String s = "" + channel.getChannelNum();
        row.numberView.setText(s);
        row.nameView.setText(channel.getChannelName());
        // The group text is the decoded prefix followed by the channel's group name, rebuilt each
        // time the row binds.
        row.groupView.setText(ObjectCasts.decode(encryptedData, 0, 4, 1441) + channel.getChannelGroupName());
        if (AppConfig.getInstance().isShowGroupIcon()) {
            activity.loadChannelIcon(channel, row.logoView,false);
            row.logoView.setVisibility(View.VISIBLE);
        } else {
            row.logoView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row its layout params while
        // leaving the adding to the RecyclerView.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_search_channel, parent, false);
        return new ChannelItemViewHolder(this, inflate);
    }


    public void setOnItemClickListener(ChannelSearchListener itemClickListener) {
        this.listener = itemClickListener;
    }
}
