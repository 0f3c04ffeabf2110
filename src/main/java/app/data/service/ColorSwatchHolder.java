/*
 * Wraps one RecyclerView row; the constructor leaves the public label and badge fields null for
 * callers to assign.
 */
package app.data.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorSwatchHolder extends RecyclerView.ViewHolder {
    public TextView colorLabel;
    public ImageView badgeImage;

    public ColorSwatchHolder(View itemView) {
        super(itemView);
    }
}
