/*
 * Holds one row view plus the TextView where an adapter writes the row's label.
 */
package app.data.service;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TrackViewHolder extends RecyclerView.ViewHolder {
    public TextView trackText;

    public TrackViewHolder(View view) {
        super(view);
    }
}
