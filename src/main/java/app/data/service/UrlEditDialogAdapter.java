/*
 * Shows the saved live-source addresses (AddressItem entries) as rows in the URL edit dialog and
 * handles what the user does with each row. Binding stores the row index as a tag on the row's
 * name, copy and delete views, and the handlers read that tag to find the entry. Clicking a name
 * makes it the current entry through the dialog, and a long press copies its name and URL into the
 * dialog's inputs. The copy icon puts the URL on the clipboard. The delete icon opens a
 * confirmation dialog whose ok button removes the entry and saves the whole list with Hawk.
 */
package app.data.service;

import app.util.TextUtil;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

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
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import app.jsbridge.AppConfig;
import app.jsbridge.ToastHelper;
import app.live.dialog.BaseDialog;
import app.live.dialog.UrlEditDialog;
import app.live.dialog.SnapshotSupplier;

import java.util.ArrayList;

 /**
  * One instance listens for clicks, long clicks and focus changes on every row and on the delete
  * dialog's buttons, and tells them apart by view id.
  */
 public final class UrlEditDialogAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {
     // Encoded string data, decoded at runtime by the helper classes.
     public static final short[] ENCODED_STRINGS = {11060, 2318, 3198, 3195, 3172, 3191, 23298, 23410, 23031, -31864, 23760,
             23712, 22034, 23015, 26754, 26049, 22472, 20942, -27254, 974, 2275, 2300, 20796, -27272, 24780, 31270, 828,
             829, 29387, 20799, 20808, 28438, 2599, 2600, 2605, 2612, 2598, 2603, 2597, 2614, 2592, 2088, 2105, 2084,
             2088, 21912, 20839, 23132, 23165, 20806, 23105, -29099, -900, -30585, -27971, 26304, 23165, 20806, 24934,
             -27971, 26304, 24867, 23664, 30268, -27630, 21245, 23165, 20806, -900, -27031, -30561, 19601, 25375, -918,
             2474, 2479, 2480, 2467, 2457, 2483, 2484, 2474, 2457, 2474, 2479, 2485, 2482};
     /**
      * Compared with each layout position during binding to choose the selected or unselected
      * background.
      */
     public int selectedPosition;
     public LivePlayActivity playActivity;
     public UrlEditDialog dialog;
     /**
      * Set to true by a long press on a name, after its text has been copied into the dialog's
      * inputs.
      */
     public boolean nameEdited;
     public ArrayList addressList;
     /**
      * onClick casts this to SnapshotSupplier and its owner to UrlEditDialog, so any other
      * listener type throws ClassCastException on a name click.
      */
     public UrlEditCallback selectListener;
     /**
      * Written only by onLongClick, together with isSelectedUrl.
      */
     public AddressItem selectedItem;
     public boolean isSelectedUrl;
     /**
      * Created on the first delete press and reused afterwards; its content view is set again each
      * time.
      */
     public BaseDialog deleteDialog;

     @Override // androidx.recyclerview.widget.RecyclerView.Adapter
     public final int getItemCount() {
         // A null list counts as zero rows, so the adapter can be attached before a list is
         // assigned.
         ArrayList addresses = this.addressList;
         if (addresses == null) {
             return 0;
         }
         return addresses.size();
     }

     @Override // androidx.recyclerview.widget.RecyclerView.Adapter
     public final long getItemId(int position) {
         // The id is just the position, so it moves with the item when earlier rows are removed.
         return position;
     }

     @Override // androidx.recyclerview.widget.RecyclerView.Adapter
     public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
         UrlEditViewHolder holder = (UrlEditViewHolder) viewHolder;
         int layoutPosition = holder.getLayoutPosition();
         // Every handler reads the row from this tag, so all three views get the same index on
         // each bind.
         holder.nameView.setTag(Integer.valueOf(layoutPosition));
         holder.copyButton.setTag(Integer.valueOf(layoutPosition));
         holder.deleteButton.setTag(Integer.valueOf(layoutPosition));
         holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
         String name = ((AddressItem) this.addressList.get(layoutPosition)).getLiveUrlName();
         holder.nameView.setText(name);
         AppConfig.getInstance().getClass();

         // indexOf uses equals and returns -1 when the current entry is not in the list, so then
         // no row gets the prefix and highlight. For example, with list [A, B, C] and B current,
         // only row 1 is marked.
         if (this.addressList.indexOf(this.dialog.current()) == layoutPosition) {
            holder.nameView.setText(new StringBuilder(DynamicCastHelpers.decodeShorts(ENCODED_STRINGS, 0, 2, 2350)).append(name).toString());
            holder.nameView.setTextColor(this.playActivity.getHighlightColor());
            holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
         } else {
             holder.nameView.setText(name);
             holder.nameView.setTextColor(-1);
         }
         // This runs after the current-entry check, so a selected row's text goes back to white
         // (-1) even when it is also the current one.
         if (this.selectedPosition == layoutPosition) {
             holder.nameView.setTextColor(-1);
             holder.nameView.setBackgroundResource(R.drawable.shape_recycleview_item_selected);
             holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
         } else {
            holder.nameView.setBackgroundResource(R.drawable.shape_recycleview_item_no_selected);
         }
         // Listeners are set again on every bind because recycled holders get new rows.
         holder.nameView.setOnLongClickListener(this);
         holder.nameView.setOnClickListener(this);
         holder.nameView.setOnFocusChangeListener(this);
         holder.deleteButton.setOnClickListener(this);
         holder.copyButton.setOnClickListener(this);
     }

     @Override // android.view.View.OnClickListener
     public final void onClick(View view) {
         // The ok and cancel buttons of the delete dialog also carry this tag, set when that
         // dialog opens.
         final int position = (Integer) view.getTag();
         LivePlayActivity livePlayActivity = this.playActivity;
         ArrayList addresses = this.addressList;

         String currentKey = this.dialog.currentKey;

         switch (view.getId()) {
             case R.id.cancel:
                 BaseDialog baseDialog2 = this.deleteDialog;
                 if (baseDialog2 != null) {
                     baseDialog2.dismiss();
                     return;
                 }
                 return;
             case R.id.ok:
                 // A position equal to the size points past the last entry, so nothing is removed.
                 if (position == addresses.size()) {
                     return;
                 }
                 AppConfig.getInstance().getClass();
                 // The check runs before the removal because removing would shift indexOf results.
                 // If the deleted entry is current, its stored key is removed too.
                 if (addresses.indexOf(this.dialog.current()) == position) {
                     AppConfig.getInstance().getClass();
                     Hawk.delete(currentKey);
                 }

                 addresses.remove(position);
                 // After removal the later rows move up, for example old rows 2 and 3 of four
                 // become 1 and 2. The range notify rebinds them so their tags match again.
                 notifyItemRemoved(position);
                 notifyItemRangeChanged(position, addresses.size());
                 AppConfig.getInstance().getClass();
                 // The whole list is saved again after each removal, under the key the dialog
                 // loads it with, so the stored copy always matches the adapter.
                 Hawk.put(this.dialog.listKey, addresses);
                 BaseDialog baseDialog3 = this.deleteDialog;
                 if (baseDialog3 != null) {
                     baseDialog3.dismiss();
                     return;
                 }
                 return;
             case R.id.urlCopyButton:
                 // Any failure while reading the entry or setting the clipboard is shown as an
                 // error toast instead of being thrown.
                 try {
                     String liveUrl = ((AddressItem) addresses.get(position)).getLiveUrl();
                     ((ClipboardManager) view.getContext().getSystemService(ObjectCasts.decode(ENCODED_STRINGS, 32, 9, 2628))).setPrimaryClip(ClipData.newPlainText(ObjectCasts.decode(ENCODED_STRINGS, 41, 4, 2140), liveUrl));
                     ToastHelper.showToast(0, LiveCasts.xorDecode(ENCODED_STRINGS, 45, 3, 2154));
                     return;
                 } catch (Exception e) {
                     ToastHelper.showToast(ToastHelper.STYLE_ERROR, TextUtil.formatError(e, new StringBuilder(LiveViewBridge.decodeShorts(ENCODED_STRINGS, 48, 26, 880))));
                     return;
                 }
             case R.id.urlDeButton:
                 // The row index is copied onto the ok and cancel buttons below, so the ok branch
                 // knows which entry to remove.
                 String url = ((AddressItem) addresses.get(position)).getLiveUrl();
                 if (this.deleteDialog == null) {
                     this.deleteDialog = new BaseDialog(livePlayActivity, R.style.CustomDialogStyleDim);
                 }
                 this.deleteDialog.setContentView(R.layout.dialog_delete);
                 this.deleteDialog.setCanceledOnTouchOutside(true);
                 TextView titleView = this.deleteDialog.findViewById(androidx.media.R.id.title);
                 TextView messageView = this.deleteDialog.findViewById(R.id.mes);
                 messageView.setText(new StringBuilder(LiveViewBridge.decodeShorts(ENCODED_STRINGS, 15, 5, 1006)).append(url).append(ObjectCasts.decode(ENCODED_STRINGS, 20, 2, 2243)).toString());
                 TextView okButton = this.deleteDialog.findViewById(R.id.ok);
                 TextView cancelButton = this.deleteDialog.findViewById(R.id.cancel);
                 // Cancel gets focus first, so confirming with a remote needs a deliberate move to
                 // ok.
                 cancelButton.requestFocus();
                 titleView.setText(ObjectCasts.decode(ENCODED_STRINGS, 22, 6, 796));
                 okButton.setText(LiveCasts.xorDecode(ENCODED_STRINGS, 28, 2, 2725));
                 cancelButton.setText(DynamicCastHelpers.decodeShorts(ENCODED_STRINGS, 30, 2, 670));
                 this.deleteDialog.show();
                 okButton.setTag(Integer.valueOf(position));
                 cancelButton.setTag(Integer.valueOf(position));
                 okButton.setOnClickListener(this);
                 cancelButton.setOnClickListener(this);
                 return;
             case R.id.urlName:
                 UrlEditDialogAdapter urlEditAdapter = ((UrlEditDialog) ((SnapshotSupplier) this.selectListener).owner).adapter;
                 urlEditAdapter.getClass();
                 AppConfig.getInstance().getClass();
                 AddressItem current = this.dialog.current();
                 // These notifications only schedule rebinds, which run after apply has changed
                 // the current entry. The old current row loses its marker and the clicked row
                 // gains it.
                 int currentIndex = urlEditAdapter.addressList.indexOf(current);
                 if (currentIndex != -1) {
                     urlEditAdapter.notifyItemChanged(currentIndex);
                 }
                 if (position != -1) {
                     urlEditAdapter.notifyItemChanged(position);
                 }

                 AddressItem picked = (AddressItem) addresses.get(position);
                 AppConfig.getInstance().getClass();
                 // The chosen item is stored under the same key that the ok branch deletes, which
                 // makes it the current entry, and applied.
                 this.dialog.apply(picked);
                 // The toast appears only while the dialog's live flag is set.
                 if (this.dialog.live) {
                     ToastHelper.showToast(0, ObjectCasts.decode(ENCODED_STRINGS, 8, 7, 3040));
                 }
                 return;
             default:
                 return;
         }
     }

     @Override // androidx.recyclerview.widget.RecyclerView.Adapter
     public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // The three child views are looked up once here and kept in the holder, so binding does
         // not search the layout again.
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_url_edit, parent, false);
         UrlEditViewHolder holder = new UrlEditViewHolder(view);
         holder.nameView = view.findViewById(R.id.urlName);
         holder.deleteButton = view.findViewById(R.id.urlDeButton);
         holder.copyButton = view.findViewById(R.id.urlCopyButton);
         return holder;
     }

     @Override // android.view.View.OnFocusChangeListener
     public final void onFocusChange(View view, boolean hasFocus) {
         int row = (Integer) view.getTag();
         // Gaining focus passes the row index and losing it passes -1. The work is posted to the
         // activity's handler and runs later rather than inside this callback.
         int position = !hasFocus ? -1 : row;
         LivePlayActivity.instance.handler.post(new NotifyItemRunnable(this, position, 4));
     }

     @Override // android.view.View.OnLongClickListener
     public final boolean onLongClick(View view) {
         boolean selected;

         int id = view.getId();
         int position = (Integer) view.getTag();
         AddressItem addressItem = (AddressItem) this.addressList.get(position);
         this.selectedItem = addressItem;
         String liveUrlName = addressItem.getLiveUrlName();
         String liveUrl = addressItem.getLiveUrl();
         AppConfig.getInstance().getClass();
         // A null current URL or a different URL both leave isSelectedUrl false. Only an equal URL
         // sets it to true.
         String currentUrl = this.dialog.current().getLiveUrl();
         if (currentUrl == null || !currentUrl.equals(liveUrl)) {
             selected = false;
         } else {
             selected = true;
         }
         this.isSelectedUrl = selected;
         // Only a long press on the name fills the inputs. Both paths return true, which consumes
         // the press so no click follows it.
         if (id == R.id.urlName) {
             UrlEditDialog urlEditDialog = this.dialog;
             urlEditDialog.nameInput.setText(liveUrlName);
             urlEditDialog.urlInput.setText(liveUrl);
             this.nameEdited = true;
             return true;
         }
         return true;
     }

     /**
      * The listener must be a SnapshotSupplier whose owner is a UrlEditDialog, as onClick casts it
      * that way.
      */
     public void setOnSelectListener(UrlEditCallback listener) {
         this.selectListener = listener;
     }
 }
