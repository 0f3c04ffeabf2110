/*
 * Holds the views of one URL row, a name label and delete and copy buttons, looked up by id once
 * when the holder is created so that later binds can reuse them.
 */
package app.data.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.ku9py.mg.R;

public final class UrlViewHolder extends RecyclerView.ViewHolder {
    public final ImageView copyButton;
    public final ImageView deleteButton;
    public final TextView nameText;

    public UrlViewHolder(View view) {
        super(view);
        this.nameText = view.findViewById(R.id.urlName);
        this.deleteButton = view.findViewById(R.id.urlDeButton);
        this.copyButton = view.findViewById(R.id.urlCopyButton);
    }
}
