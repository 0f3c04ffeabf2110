/*
 * Drives a RecyclerView list of live-source addresses (AddressItem) where the user picks, copies,
 * deletes or loads an entry for editing. onCreateViewHolder builds the rows, and onBindViewHolder
 * tags each row's name, copy and delete views with its position, then styles the row that matches
 * AppConfig.getLiveAddress() and the row at selectedPosition. One onClick sorts every click by
 * view id. The delete button opens a confirm dialog whose ok and cancel buttons carry the same tag
 * and call back into onClick, and ok removes the entry and saves the list with Hawk. A name click
 * makes that entry current, a long press fills editDialog's inputs, and focus changes are posted
 * to the activity's handler.
 */
package app.data.service;

import app.util.TextUtil;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.jsbridge.FlagChecks;

import app.jsbridge.AppConfig;
import app.jsbridge.ToastHelper;
import app.live.dialog.BaseDialog;
import app.live.dialog.LiveEditDialog;
import app.live.dialog.SnapshotSupplier;
import app.live.tasks.DispatchTask;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UrlEditAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {

    // Encoded text; each use decodes a slice by offset, length and key.
    public static final short[] STRING_DATA = {8331, 689, 1394, 1383, 1392, 20999, 21111, 1060, 1071, 1071, 1070, 1045,
            1070, 1061, 1085, 1060, 1062, 1061, 1067, 1070, 1045, 1074, 1063, 1062, 1086, 1084, 1071, 1082, 1069, 1865,
            1884, 1867, 20540, 20556, 23294, 21771, 25710, 27205, 22604, 24138, -26098, 3146, 2955, 2964, 21496, -26692,
            25096, 30946, 504, 505, 32068, 24240, 22487, 27017, 2273, 2286, 2283, 2290, 2272, 2285, 2275, 2288, 2278,
            2460, 2445, 2448, 2460, 22989, 23858, 22025, 24572, 21703, 24512, -29740, -1539, -29434, -26820, 25409,
            24572, 21703, 25831, -26820, 25409, 25762, 23025, 29629, -28269, 22396, 24572, 21703, -1539, -27672, -29410,
            18704, 26270, -1557, 1510, 1507, 1532, 1519, 1493, 1519, 1530, 1517, 1493, 1510, 1507, 1529, 1534};

    /**
     * Supplies the highlight color, the currentUrl field and the executor used when an address is
     * chosen.
     */
    public LivePlayActivity activity;
    /**
     * Confirmation dialog for deletes, created on first use and then reused.
     */
    public BaseDialog dialog;
    /**
     * Raw list of AddressItem; a null list shows as empty, but the click handlers index it
     * directly.
     */
    public ArrayList urls;
    /**
     * Must be set before a name is long-pressed, since onLongClick writes into its inputs.
     */
    public LiveEditDialog editDialog;
    /**
     * Only ever set to true in this class, by a long press on a name.
     */
    public boolean itemLongClicked;
    public AddressItem currentItem;
    /**
     * The row at this index gets the selected background and white text.
     */
    public int selectedPosition;
    /**
     * Set on each long press by comparing the pressed URL with the current address's URL.
     */
    public boolean isCurrentUrl;
    public UrlEditCallback selectListener;

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an item's id changes when a delete shifts the rows after it.
        return position;
    }

    @Override
    public final int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UrlEditViewHolder holder = (UrlEditViewHolder)viewHolder;
        // Uses the holder's layout position, and the tags below let the shared listeners recover
        // which row was touched.
        position = holder.getLayoutPosition();
        holder.nameView.setTag(Integer.valueOf(position));
        holder.copyButton.setTag(Integer.valueOf(position));
        holder.deleteButton.setTag(Integer.valueOf(position));
        holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
        String name = ((AddressItem)urls.get(position)).getLiveUrlName();
        holder.nameView.setText(name);
        // indexOf relies on AddressItem equality; if the current address is not in the list it
        // returns -1 and no row is highlighted.
        if (urls.indexOf(AppConfig.getLiveAddress()) == position) {
            holder.nameView.setText(ObjectCasts.decode(STRING_DATA, 0, 2, 657) + name);
            holder.nameView.setTextColor(activity.getHighlightColor());
            holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            holder.nameView.setText(name);
            // -1 is 0xFFFFFFFF, opaque white.
            holder.nameView.setTextColor(-1);
        }
        // Selection overrides the text color even on the current row, but that row keeps its
        // prefix.
        if (selectedPosition == position) {
            holder.nameView.setTextColor(-1);
            holder.nameView.setBackgroundResource(R.drawable.shape_recycleview_item_selected);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            holder.nameView.setBackgroundResource(R.drawable.shape_recycleview_item_no_selected);
        }
        // This adapter is the one listener for every row, and onClick tells the views apart by id.
        holder.nameView.setOnLongClickListener(this);
        holder.nameView.setOnClickListener(this);
        holder.nameView.setOnFocusChangeListener(this);
        holder.deleteButton.setOnClickListener(this);
        holder.copyButton.setOnClickListener(this);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_url_edit, parent, false);
        UrlEditViewHolder holder = new UrlEditViewHolder(view);
        holder.nameView = view.findViewById(R.id.urlName);
        holder.deleteButton = view.findViewById(R.id.urlDeButton);
        holder.copyButton = view.findViewById(R.id.urlCopyButton);
        return holder;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Every view routed here needs an Integer tag, which is why the dialog buttons are tagged
        // before they get this listener.
        Integer tag = (Integer)view.getTag();
        int position = tag.intValue();
        LivePlayActivity activity = this.activity;
        ArrayList urls = this.urls;
        // Hawk key for the current address: ok deletes it and a name click writes it.
        String encodedKey = ObjectCasts.decode(STRING_DATA, 2, 5, 1335);
        switch (id) {
            case R.id.cancel: {
                BaseDialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case R.id.ok:
                // A position equal to the size points past the last entry, so nothing is removed.
                if (position == urls.size()) {
                    return;
                }
                // The current-address check must run before the remove, while the index still
                // refers to the item being deleted.
                if (urls.indexOf(AppConfig.getLiveAddress()) == position) {
                    Hawk.delete(encodedKey);
                    activity.currentUrl = "";
                }
                urls.remove(position);
                notifyItemRemoved(position);
                // Rebinds the shifted rows so their tags match their new indexes; deleting index 1
                // from 5 gives (1, 4).
                notifyItemRangeChanged(position, urls.size());
                // Saves the whole changed list under its own Hawk key.
                Hawk.put(LiveViewBridge.decodeShorts(STRING_DATA, 96, 13, 1418), urls);
                BaseDialog dialog2 = this.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    return;
                }
                return;
            case R.id.urlCopyButton:
                try {
                    String liveUrl = ((AddressItem)urls.get(position)).getLiveUrl();
                    ((ClipboardManager)view.getContext().getSystemService(LiveViewBridge.decodeShorts(STRING_DATA, 54, 9, 2178)))
                            .setPrimaryClip(ClipData.newPlainText(ObjectCasts.decode(STRING_DATA, 63, 4, 2536), liveUrl));
                    ToastHelper.showToast(0, ObjectCasts.decode(STRING_DATA, 67, 3, 1087));
                    return;
                } catch (Exception e) {
                    String message = TextUtil.formatError(e, new StringBuilder(ObjectCasts.decode(STRING_DATA, 70, 26, 1777)));
                    ToastHelper.showToast(ToastHelper.STYLE_ERROR, message);
                    return;
                }
            case R.id.urlDeButton:
                String url = ((AddressItem)urls.get(position)).getLiveUrl();
                if (dialog == null) {
                    dialog = new BaseDialog(activity, R.style.CustomDialogStyleDim);
                }
                // The layout is set again each time, so the views found below belong to this
                // showing.
                dialog.setContentView(R.layout.dialog_delete);
                dialog.setCanceledOnTouchOutside(true);
                TextView urlTextView = dialog.findViewById(androidx.media.R.id.title);
                TextView messageTextView = dialog.findViewById(R.id.mes);
                messageTextView.setText(ObjectCasts.decode(STRING_DATA, 37, 5, 3178) + url + LiveViewBridge.decodeShorts(STRING_DATA, 42, 2, 2987));
                TextView okButton = dialog.findViewById(R.id.ok);
                TextView cancelButton = dialog.findViewById(R.id.cancel);
                // Focus starts on cancel rather than ok.
                cancelButton.requestFocus();
                urlTextView.setText(DynamicCastHelpers.decodeShorts(STRING_DATA, 44, 6, 472));
                okButton.setText(DynamicCastHelpers.decodeShorts(STRING_DATA, 50, 2, 1322));
                cancelButton.setText(ObjectCasts.decode(STRING_DATA, 52, 2, 1025));
                dialog.show();
                // Both buttons carry the row's tag so the ok case deletes the same position.
                okButton.setTag(tag);
                cancelButton.setTag(tag);
                okButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
                return;
            case R.id.urlName:
                // The listener must be a SnapshotSupplier whose owner is a LiveEditDialog, or
                // these casts throw.
                UrlEditAdapter urlAdapter = ((LiveEditDialog)((SnapshotSupplier)selectListener).owner).adapter;
                // Refreshes the old current row and the clicked row so the highlight can move.
                int currentIndex = urlAdapter.urls.indexOf(AppConfig.getLiveAddress());
                if (currentIndex != -1) {
                    urlAdapter.notifyItemChanged(currentIndex);
                }
                if (position != -1) {
                    urlAdapter.notifyItemChanged(position);
                }
                AddressItem addressItem = (AddressItem)urls.get(position);
                activity.currentUrl = addressItem.getLiveUrl();
                Hawk.put(encodedKey, addressItem);
                // In live mode 2 a flag is stored and a DispatchTask is started, making a new pool
                // first if the executor is missing or shut down, because a shut-down executor
                // rejects new work.
                if (AppConfig.getInstance().getLiveMode() == 2) {
                    Hawk.put(LiveCasts.xorDecode(STRING_DATA, 7, 22, 1098), Boolean.valueOf(true));
                    ExecutorService executorService = activity.executor;
                    if (executorService == null || executorService.isShutdown()) {
                        activity.executor = Executors.newCachedThreadPool();
                    }
                    activity.executor.execute(new DispatchTask(0));
                }
                // The static epgCache is cleared on every selection, whatever the mode.
                LivePlayActivity.epgCache.clear();
                ToastHelper.showToast(0, LiveCasts.xorDecode(STRING_DATA, 29, 8, 1804));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int position = (Integer)view.getTag();
        // Gaining focus posts the row's position and losing it posts -1, and the handler runs the
        // notify after this callback returns.
        LivePlayActivity.instance.handler.post(new NotifyItemRunnable(this, hasFocus ? position : -1, 1));
    }

    @Override
    public final boolean onLongClick(View view) {
        int id = view.getId();
        Integer tag = (Integer)view.getTag();
        int position = tag.intValue();
        currentItem = (AddressItem)urls.get(position);
        String urlName = currentItem.getLiveUrlName();
        String url = currentItem.getLiveUrl();
        // Assumes a current live address exists, since its URL is read without a null check.
        String currentLiveUrl = AppConfig.getLiveAddress().getLiveUrl();
        // Compares URL strings, unlike onBindViewHolder, which matches whole items with indexOf.
        isCurrentUrl = currentLiveUrl != null && currentLiveUrl.equals(url);
        switch (id) {
            case R.id.urlName:
                LiveEditDialog liveDialog = editDialog;
                liveDialog.nameInput.setText(urlName);
                liveDialog.urlInput.setText(url);
                itemLongClicked = true;
                return true;
            default:
                // Returning true in every case consumes the long press, so no click follows it.
                return true;
        }
    }

    /**
     * The listener's runtime type must pass the casts in onClick's urlName case.
     */
    public void setOnSelectListener(UrlEditCallback listener) {
        selectListener = listener;
    }
}
