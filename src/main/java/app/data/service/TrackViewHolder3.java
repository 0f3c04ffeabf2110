package app.data.service;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the label that the click handler retitles and recolors.
 */
public final class TrackViewHolder3 extends RecyclerView.ViewHolder {
    /**
     * Never assigned in this constructor; it must be set before a click happens.
     */
    public TextView label;

    public TrackViewHolder3(View itemView) {
        super(itemView);
    }
}
