/*
 * Shows text colour swatches for the interface settings. Each bind applies the theme's text style,
 * writes its name, and shows the badge only on the row whose index equals
 * InterfaceSettingDialog.textSize. The row at selectedPosition gets the selected background
 * drawable and every other row the plain one. Rows are inflated with the context given to the
 * constructor rather than the parent's.
 */
package app.data.service;

import android.content.Context;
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
 * The text colour swatches of the interface settings: each theme's name drawn in its own text
 * style; the picked theme carries the badge, the focused one the selected background.
 */
public final class ColorOwnerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<ThemeColorsItem> items;
    public SettingChangeListener listener;
    /**
     * -1 matches no row, so at first every row has the plain background.
     */
    public int selectedPosition = -1;

    public ColorOwnerAdapter(Context context, ArrayList<ThemeColorsItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color_swatch, parent, false);
        return new ColorItemHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorItemHolder holder = (ColorItemHolder) viewHolder;
        ThemeColorsItem item = items.get(position);
        // The style resource sets the text's colour, size and style before the name is written, so
        // each swatch previews its own theme.
        holder.colorView.setTextAppearance(context, item.themeStyle);
        holder.colorView.setText(item.name);
        holder.badgeView.setVisibility(position == InterfaceSettingDialog.textSize ? View.VISIBLE : View.GONE);
        holder.backgroundView.setBackgroundResource(position == selectedPosition
                ? R.drawable.shape_recycleview_item_selected : R.drawable.shape_recycleview_item_no_selected);
    }

    public final void setOnSelectListener(SettingChangeListener listener) {
        this.listener = listener;
    }
}
