/*
 * Holds a row inflated from item_track and caches its tvTrack TextView, so binding sets the text
 * and color without looking the view up again.
 */
package app.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.ku9py.mg.R;

public final class TrackViewHolder extends RecyclerView.ViewHolder {
    public final TextView trackText;

    public TrackViewHolder(View view) {
        super(view);
        trackText = view.findViewById(R.id.tvTrack);
    }
}
