/*
 * Keeps a card row's view for RecyclerView reuse, along with slots for its title and two images.
 */
package app.data.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder
extends RecyclerView.ViewHolder {

    /**
     * The constructor leaves these fields null, so callers must assign them before binding.
     */
    public TextView title;
    public ImageView badge;
    public ImageView thumbnail;

    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
