/*
 * Keeps a grid cell's view for RecyclerView reuse, along with slots for its title and two images.
 */
package app.data.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GridViewHolder
extends RecyclerView.ViewHolder {

    /**
     * The constructor never sets these fields, so they stay null until a caller looks up the
     * views.
     */
    public TextView title;
    public ImageView badge;
    public ImageView thumbnail;

    public GridViewHolder(View itemView) {
        super(itemView);
    }
}
