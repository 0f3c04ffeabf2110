/*
 * Shows background colour swatches for the interface settings in a RecyclerView. Each bind paints
 * the row with the theme's hex colour and writes the theme's name. The name is white at
 * selectedPosition and blue-grey elsewhere. The badge shows only on the row whose index equals
 * InterfaceSettingDialog.listWidth. The listener is stored for the view holders, and
 * selectedPosition is set from outside; nothing in this adapter redraws rows when it changes.
 */
package app.data.service;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.live.dialog.InterfaceSettingDialog;
import app.live.dialog.SettingChangeListener;

import com.github.tvbox.osc.bean.ThemeColorsItem;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

/**
 * The background colour swatches of the interface settings: each theme's colour under its name;
 * the picked theme carries the badge, the focused one shows its name in white.
 */
public final class BackgroundAdapter extends RecyclerView.Adapter {
    public final ArrayList<ThemeColorsItem> items;
    public SettingChangeListener listener;
    /**
     * -1 matches no row, so until it is set no name is drawn white.
     */
    public int selectedPosition = -1;

    public BackgroundAdapter(ArrayList<ThemeColorsItem> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_swatch, parent, false);
        return new ColorSwatchViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorSwatchViewHolder holder = (ColorSwatchViewHolder) viewHolder;
        ThemeColorsItem item = items.get(position);
        // Color.parseColor throws IllegalArgumentException for text that is not a colour, so each
        // item's getHexValue() must parse.
        holder.backgroundView.setBackgroundColor(Color.parseColor(item.getHexValue()));
        holder.colorView.setText(item.name);
        // -1 is 0xFFFFFFFF, opaque white; 0xFFB0BEC5 is an opaque blue-grey.
        holder.colorView.setTextColor(position == selectedPosition ? -1 : 0xFFB0BEC5);
        holder.badgeView.setVisibility(position == InterfaceSettingDialog.listWidth ? View.VISIBLE : View.GONE);
    }

    public final void setOnSelectListener(SettingChangeListener listener) {
        this.listener = listener;
    }
}
