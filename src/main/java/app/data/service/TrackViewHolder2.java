package app.data.service;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.ku9py.mg.R;

public final class TrackViewHolder2 extends RecyclerView.ViewHolder {

    public final TextView trackName;

    /**
     * Looks up tvTrack once per holder so binding avoids repeated findViewById.
     */
    public TrackViewHolder2(View itemView) {
        super(itemView);
        this.trackName = itemView.findViewById(R.id.tvTrack);
    }

}
