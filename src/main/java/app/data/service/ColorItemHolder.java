/*
 * Holds one colour-swatch row: it looks up two marquee text views and a badge image, gives the
 * badge its drawable once and reports each tap to the owning ColorOwnerAdapter's listener as a
 * text-colour choice at the row's layout position.
 */
package app.data.service;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.tv.CustomView.MarqueeTextView;
import com.player.ku9py.mg.R;

public final class ColorItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ColorOwnerAdapter adapter;
    public final MarqueeTextView colorView;
    public final MarqueeTextView backgroundView;
    public final ImageView badgeView;

    public ColorItemHolder(ColorOwnerAdapter colorOwnerAdapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = colorOwnerAdapter;
        colorView = itemView.findViewById(R.id.viewColor);
        backgroundView = itemView.findViewById(R.id.backgroundLayer);
        badgeView = itemView.findViewById(R.id.badgeContainer);
        // The badge drawable is set only at construction, so every recycled row shows the same
        // badge unless binding code changes it.
        badgeView.setImageResource(R.drawable.shape_subscript_drawable);
        itemView.setOnClickListener(this);
    }


    /**
     * Layout position is passed with true, which marks a text colour swatch.
     */
    @Override
    public void onClick(View v) {
        // getLayoutPosition gives the row's place as currently drawn, which can differ from the
        // adapter position while updates are pending.
        adapter.listener.onColorSelected(getLayoutPosition(),true);
    }
}
