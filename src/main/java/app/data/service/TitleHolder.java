/*
 * Keeps a row's view for RecyclerView reuse with one title slot, which stays null until a caller
 * assigns it.
 */
package app.data.service;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleHolder
extends RecyclerView.ViewHolder {

    public TextView title;

    public TitleHolder(View itemView) {
        super(itemView);
    }
}
