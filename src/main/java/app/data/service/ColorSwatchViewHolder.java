/*
 * Holds the views of one swatch row in a RecyclerView and reports taps through the owning
 * BackgroundAdapter's listener. The constructor finds the views, sets the badge drawable and
 * registers the holder as the row's click listener.
 */
package app.data.service;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.tv.CustomView.MarqueeTextView;
import com.player.ku9py.mg.R;


public final class ColorSwatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final BackgroundAdapter backgroundThemeAdapter;
    public final MarqueeTextView backgroundView;
    public final ImageView badgeView;
    public final MarqueeTextView colorView;

    public ColorSwatchViewHolder(BackgroundAdapter backgroundadapter, View itemView) {
        super(itemView);
        backgroundThemeAdapter = backgroundadapter;
        colorView = itemView.findViewById(R.id.viewColor);
        backgroundView = itemView.findViewById(R.id.backgroundLayer);
        badgeView = itemView.findViewById(R.id.badgeContainer);
        badgeView.setImageResource(R.drawable.shape_subscript_drawable);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Layout position is the row's place as currently drawn, which can differ from the
        // adapter's data position while updates are pending.
        int i = getLayoutPosition();
        // Forward the clicked position to the adapter's listener
        backgroundThemeAdapter.listener.onColorSelected(i, false);
    }
}
