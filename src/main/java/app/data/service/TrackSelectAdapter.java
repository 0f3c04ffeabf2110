package app.data.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.live.dialog.SnapshotSupplier;

import com.github.tvbox.osc.bean.TrackInfo;
import com.github.tvbox.osc.bean.TrackInfoBean;
import com.github.tvbox.osc.player.EXOmPlayer;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.player.ku9py.mg.R;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * The track picker's list: one row per video, audio or subtitle track of the playing stream. The
 * picked video and audio tracks, and the other tracks the player has selected, show in the
 * highlight colour, the focused row on the selected background; a click picks the track through
 * TrackClickListener.
 */
public final class TrackSelectAdapter extends RecyclerView.Adapter {
    public LivePlayActivity activity;
    public TrackInfo trackInfo;
    public AbstractPlayer player;
    public int videoIndex;
    public int audioIndex;
    // The focused row and the clicked row; -1 while there is none.
    public int selectedPosition = -1;
    public int currentPosition = -1;
    public SnapshotSupplier callback;

    @Override
    public final int getItemCount() {
        // A null trackInfo counts as empty, so the adapter can be attached before the stream
        // reports its tracks.
        return trackInfo == null ? 0 : trackInfo.getTrackList().size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        TrackSelectViewHolder holder = new TrackSelectViewHolder(view);
        holder.label = view.findViewById(R.id.tvTrack);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TrackSelectViewHolder holder = (TrackSelectViewHolder) viewHolder;
        TrackInfoBean bean = trackInfo.getTrackList().get(position);
        holder.label.setText(bean.name);
        // A stored video or audio pick marks its row; other rows show what the player plays.
        int picked = TrackInfo.picked(bean.type);
        holder.label.setTextColor((picked == -1 ? bean.selected : picked == position) ? activity.getHighlightColor() : -1);
        holder.itemView.setBackgroundResource(position == selectedPosition
                ? R.drawable.shape_recycleview_item_selected : R.drawable.shape_recycleview_item_no_selected);
        // The click handler uses holder's label, which onCreateViewHolder has already set.
        holder.itemView.setOnClickListener(new TrackClickListener(this, position, holder, bean.name, bean.name));
    }

    // After a video or audio pick: redraws the rows, whose marks follow the stored picks, and
    // plays the picked tracks.
    public final void notifyCurrentChanged() {
        // The full range is redrawn because a pick can move a mark to any row.
        notifyItemRangeChanged(0, getItemCount());
        // Only EXOmPlayer applies the stored picks; with any other player only the marks change.
        if (player instanceof EXOmPlayer) {
            ((EXOmPlayer) player).selectPickedTracks();
        }
    }

    public final void setOnTrackItemClickListener(SnapshotSupplier listener) {
        this.callback = listener;
    }
}
