/*
 * Holds one row's name text and its delete and copy icons, which the adapter's onCreateViewHolder
 * fills in after construction.
 */
package app.data.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class UrlEditViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public ImageView deleteButton;
    public ImageView copyButton;

    public UrlEditViewHolder(View view) {
        super(view);
    }
}
