package app.data.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the name text and the delete and copy icons of one URL row.
 */
public final class UrlViewHolder2 extends RecyclerView.ViewHolder {

    public TextView nameView;
    public ImageView deleteButton;
    public ImageView copyButton;

    public UrlViewHolder2(View itemView) {
        super(itemView);
    }
}
