package app.data.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.live.TrackViewHolder;
import app.live.dialog.ItemClickListener;
import app.live.dialog.LiveSettingDialog;

import com.github.tvbox.osc.bean.LiveSettingGroup;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

/**
 * Group list of the settings popup. The list is static, so the popup refills it in place. The row
 * at LiveSettingDialog.channelGroupIndex is the chosen group: selected background while the group
 * list has the keys, highlight colour otherwise.
 */
public final class LiveSettingGroupAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every instance shows the same rows. After the popup refills this list, the
     * adapter on screen must be notified before it draws again.
     */
    public static final ArrayList groups = new ArrayList();
    public LivePlayActivity activity;
    public ItemClickListener listener;

    @Override
    public final int getItemCount() {
        return groups.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        // The popup's root view takes the remote keys, so rows never hold the focus.
        view.setFocusable(false);
        return new TrackViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackViewHolder row = (TrackViewHolder) holder;
        row.trackText.setText(((LiveSettingGroup) groups.get(position)).getGroupName());
        // Group rows carry no mark of their own. The chosen group is known only by its index in
        // LiveSettingDialog.
        boolean chosen = position == LiveSettingDialog.channelGroupIndex;
        if (chosen && LiveSettingDialog.activeGroupIndex == 1) {
            // -1 is opaque white (ARGB 0xFFFFFFFF), which stays readable on the selected
            // background.
            row.trackText.setTextColor(-1);
            row.itemView.setBackgroundResource(R.drawable.shape_recycleview_item_selected);
        } else {
            row.trackText.setTextColor(chosen ? activity.getHighlightColor() : -1);
            row.itemView.setBackgroundResource(R.drawable.shape_recycleview_item_no_selected);
        }
        // The lambda keeps this bind's position. Both listener and its inner listener must be set
        // before a click, or this throws NullPointerException.
        row.itemView.setOnClickListener(v -> listener.listener.selectGroup(position));
    }

    public final void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }
}
