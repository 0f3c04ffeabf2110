/*
 * Holds the views of an EPG selector row. The constructor only stores the item view, so the three
 * view fields stay null until they are assigned.
 */
package app.data.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpgSelectorViewHolder extends RecyclerView.ViewHolder {
    public TextView currentId;
    public ImageView shortcutsMenuGrid;
    public ImageView channelGroupDrawable;

    public EpgSelectorViewHolder(View view) {
        super(view);
    }
}
