/*
 * Holds one track row's text label, which the constructor leaves null for the caller to assign.
 */
package app.data.service;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TrackSelectViewHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public TrackSelectViewHolder(View itemView) {
        super(itemView);
    }
}
