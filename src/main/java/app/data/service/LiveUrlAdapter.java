/*
 * Lists the stored user agents of UserAgentDialog and handles each row's name, copy and delete
 * views. Each view carries its row position as a tag, set at every bind, and one onClick sorts the
 * click by view id. The index of the current entry is kept in Hawk under currentKey() with a
 * default of 0, so with nothing stored the first row counts as current and is highlighted. A long
 * click fills the dialog's inputs and leaves itemLongClicked, currentItem and isCurrentUrl set.
 */
package app.data.service;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.live.dialog.LiveAddressClickHandler;
import app.live.dialog.LiveSettingDialog;
import app.live.dialog.UserAgentDialog;
import app.live.dialog.UrlEditDialog;
import app.live.tasks.LiveViewBridge;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

/**
 * The user agent editor's list. A click makes the row the current user agent and sends it as the
 * live address's request header; copy puts it on the clipboard, delete removes it; a long click
 * loads it into the inputs so that the next save replaces it.
 */
public final class LiveUrlAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    public final UserAgentDialog dialog;
    public boolean itemLongClicked;
    public AddressItem currentItem;
    public boolean isCurrentUrl;

    public LiveUrlAdapter(UserAgentDialog dialog) {
        this.dialog = dialog;
    }

    // The current row's position, stored under the key the settings popup reads it back with.
    public static String currentKey() {
        return LiveViewBridge.decodeShorts(LiveSettingDialog.encryptedData, 1537, 10, 1951);
    }

    @Override
    public final int getItemCount() {
        return dialog.addresses.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_url_edit, parent, false);
        UrlEditViewHolder holder = new UrlEditViewHolder(view);
        holder.nameView = view.findViewById(R.id.urlName);
        holder.deleteButton = view.findViewById(R.id.urlDeButton);
        holder.copyButton = view.findViewById(R.id.urlCopyButton);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UrlEditViewHolder holder = (UrlEditViewHolder) viewHolder;
        holder.nameView.setText(dialog.addresses.get(position).getLiveUrlName());
        holder.nameView.setTextColor(position == Hawk.get(currentKey(), 0) ? dialog.activity.getHighlightColor() : -1);
        // Tags are rewritten at each bind, and each change here ends in notifyDataSetChanged, so a
        // tag holds the row's position at the time of the click.
        holder.nameView.setTag(position);
        holder.copyButton.setTag(position);
        holder.deleteButton.setTag(position);
        holder.nameView.setOnClickListener(this);
        holder.nameView.setOnLongClickListener(this);
        holder.copyButton.setOnClickListener(this);
        holder.deleteButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int position = (Integer) view.getTag();
        AddressItem item = dialog.addresses.get(position);
        int id = view.getId();
        // The clip's label is the entry's name and its text the entry's value.
        if (id == R.id.urlCopyButton) {
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(item.getLiveUrlName(), item.getLiveUrl()));
        } else if (id == R.id.urlDeButton) {
            dialog.addresses.remove(position);
            // If the deleted row was the current one its stored index is removed, so later reads
            // fall back to 0. The shortened list is then saved under UserAgentDialog.listKey() and
            // every row redrawn.
            if (position == Hawk.get(currentKey(), 0)) {
                Hawk.delete(currentKey());
            }
            Hawk.put(UserAgentDialog.listKey(), dialog.addresses);
            notifyDataSetChanged();
        } else {
            // A click on the name makes the row current and redraws so the highlight moves. It
            // then saves a header value built from the entry's value placed between two fixed
            // strings.
            Hawk.put(currentKey(), position);
            notifyDataSetChanged();
            // The header JSON that LiveAddressClickHandler builds around an edited current entry.
            UrlEditDialog.saveLiveHeaders(dialog.activity,
                    LiveViewBridge.decodeShorts(LiveAddressClickHandler.encryptedData, 28, 16, 2127) + item.getLiveUrl()
                            + DynamicCastHelpers.decodeShorts(LiveAddressClickHandler.encryptedData, 44, 2, 2279));
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        int position = (Integer) view.getTag();
        currentItem = dialog.addresses.get(position);
        // isCurrentUrl records whether the row being edited is the current one, using the same
        // default of 0.
        isCurrentUrl = position == Hawk.get(currentKey(), 0);
        dialog.nameInput.setText(currentItem.getLiveUrlName());
        dialog.urlInput.setText(currentItem.getLiveUrl());
        itemLongClicked = true;
        // Returning true consumes the long press, so no click follows it and the row is not made
        // current.
        return true;
    }
}
