/*
 * Bare row holder; its one field, currentId, is never assigned here and stays null until other
 * code sets it.
 */
package app.data.service;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ChannelSearchHolder extends RecyclerView.ViewHolder {
    public TextView currentId;
    public ChannelSearchHolder(@NonNull View itemView) {
        super(itemView);
    }

}
