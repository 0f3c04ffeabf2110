/*
 * Holds one track-list row: it finds the row's icon, sets the row height from a shared display
 * setting and sends each tap to the owning adapter's select listener with the row's layout
 * position.
 */
package app.data.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.DisplayConfig;
import app.live.TrackAdapter;
import com.player.ku9py.mg.R;

public final class AppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TrackAdapter adapter;
    public final ImageView iconView;

    public AppHolder(TrackAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconView = itemView.findViewById(R.id.menuIcon);
        // The height is replaced with DisplayConfig.pointerX whenever a holder is built;
        // getLayoutParams is only non-null when the row was inflated against a parent.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = (DisplayConfig.pointerX);
        itemView.setLayoutParams(params);
        itemView.setOnClickListener(this);
    }


    /**
     * Reports the layout position to the list's select listener.
     */
    @Override
    public void onClick(View v) {
        // selectListener must already be set on the adapter before the first tap reaches this
        // line.
        adapter.selectListener.onTrackSelected(getLayoutPosition());
    }
}
