package app.data.service;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.tv.CustomView.MarqueeTextView;
import com.player.ku9py.mg.R;

/**
 * Holder for one colour swatch row that passes row clicks to the adapter's listener.
 */
public final class ColorItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ColorOwnerAdapter channelNameRightDrawable;
    public final MarqueeTextView currentId;
    public final MarqueeTextView shortcutsMenuGrid;
    public final ImageView channelGroupDrawable;

    public ColorItemHolder(ColorOwnerAdapter colorSwatchAdapter, @NonNull View itemView) {
        super(itemView);
        this.channelNameRightDrawable = colorSwatchAdapter;
        currentId = itemView.findViewById(R.id.viewColor);
        shortcutsMenuGrid = itemView.findViewById(R.id.backgroundLayer);
        channelGroupDrawable = itemView.findViewById(R.id.badgeContainer);
        // The badge image is set once at creation, so every recycled row shares it.
        channelGroupDrawable.setImageResource(R.drawable.shape_subscript_drawable);
        itemView.setOnClickListener(this);
    }


    /**
     * Layout position is passed with true, which marks a text colour swatch.
     */
    @Override
    public void onClick(View v) {
        channelNameRightDrawable.shortcutsMenuGrid.onColorSelected(getLayoutPosition(),true);
    }
}
