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

 public final class UrlEditAdapter2 extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {
     // Encoded string data, decoded at runtime by the helper classes.
     public static final short[] ENCODED_STRINGS = {11060, 2318, 3198, 3195, 3172, 3191, 23298, 23410, 23031, -31864, 23760,
             23712, 22034, 23015, 26754, 26049, 22472, 20942, -27254, 974, 2275, 2300, 20796, -27272, 24780, 31270, 828,
             829, 29387, 20799, 20808, 28438, 2599, 2600, 2605, 2612, 2598, 2603, 2597, 2614, 2592, 2088, 2105, 2084,
             2088, 21912, 20839, 23132, 23165, 20806, 23105, -29099, -900, -30585, -27971, 26304, 23165, 20806, 24934,
             -27971, 26304, 24867, 23664, 30268, -27630, 21245, 23165, 20806, -900, -27031, -30561, 19601, 25375, -918,
             2474, 2479, 2480, 2467, 2457, 2483, 2484, 2474, 2457, 2474, 2479, 2485, 2482};
     public int selectedPosition;
     public LivePlayActivity playActivity;
     public UrlEditDialog urlHolder;
     public boolean nameEdited;
     public ArrayList addressList;
     public ListMarker selectListener;
     public AddressItem selectedItem;
     public boolean isSelectedUrl;
     public BaseDialog deleteDialog;

     @Override // androidx.recyclerview.widget.RecyclerView.Adapter
     public final int getItemCount() {
         // A null list counts as empty, so the adapter can exist before any addresses are set.
         ArrayList arrayList = this.addressList;
         if (arrayList == null) {
             return 0;
         }
         return arrayList.size();
     }

     @Override // androidx.recyclerview.widget.RecyclerView.Adapter
     public final long getItemId(int i) {
         // Ids equal the position, so they are not stable across removals.
         return i;
     }

     @Override // androidx.recyclerview.widget.RecyclerView.Adapter
     public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
         GridViewHolder gridViewHolder = (GridViewHolder) viewHolder;
         // The layout position is stored as a tag on all three views, because the shared click,
         // long-click and focus handlers read the row from it.
         int layoutPosition = gridViewHolder.getLayoutPosition();
         gridViewHolder.title.setTag(Integer.valueOf(layoutPosition));
         gridViewHolder.badge.setTag(Integer.valueOf(layoutPosition));
         gridViewHolder.thumbnail.setTag(Integer.valueOf(layoutPosition));
         gridViewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
         String str = ((AddressItem) this.addressList.get(layoutPosition)).getLiveUrlName();
         gridViewHolder.title.setText(str);
         AppConfig.getInstance().getClass();

         // Only the row equal to the current address gets the prefix, the accent color and marquee
         // scrolling.
         if (this.addressList.indexOf(this.urlHolder.current()) == layoutPosition) {
            gridViewHolder.title.setText(new StringBuilder(DynamicCastHelpers.decodeShorts(ENCODED_STRINGS, 0, 2, 2350)).append(str).toString());
            gridViewHolder.title.setTextColor(this.playActivity.getHighlightColor());
            gridViewHolder.title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
         } else {
             gridViewHolder.title.setText(str);
             gridViewHolder.title.setTextColor(-1);
         }
         // A selected row always ends with white text and the selected background, overriding the
         // current-address color set above.
         if (this.selectedPosition == layoutPosition) {
             gridViewHolder.title.setTextColor(-1);
             gridViewHolder.title.setBackgroundResource(R.drawable.shape_recycleview_item_selected);
             gridViewHolder.title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
         } else {
            gridViewHolder.title.setBackgroundResource(R.drawable.shape_recycleview_item_no_selected);
         }
         gridViewHolder.title.setOnLongClickListener(this);
         gridViewHolder.title.setOnClickListener(this);
         gridViewHolder.title.setOnFocusChangeListener(this);
         gridViewHolder.thumbnail.setOnClickListener(this);
         gridViewHolder.badge.setOnClickListener(this);
     }

     @Override // android.view.View.OnClickListener
     public final void onClick(View view) {
         // Every clickable view carries its row position as an Integer tag set during binding or
         // dialog setup; a view without one would throw here.
         final int intValue = ((Integer) view.getTag()).intValue();
         LivePlayActivity livePlayActivity = this.playActivity;
         ArrayList arrayList = this.addressList;

         String str2 = this.urlHolder.currentKey;

         switch (view.getId()) {
             case R.id.cancel:
                 BaseDialog baseDialog2 = this.deleteDialog;
                 if (baseDialog2 != null) {
                     baseDialog2.dismiss();
                     return;
                 }
                 return;
             case R.id.ok:
                 // A tag equal to the list size would point past the last row, so the delete is
                 // dropped instead of throwing.
                 if (intValue == arrayList.size()) {
                     return;
                 }
                 AppConfig.getInstance().getClass();
                 if (arrayList.indexOf(this.urlHolder.current()) == intValue) {
                     AppConfig.getInstance().getClass();
                     // Deleting the current address clears the stored selection, so after removal
                     // no row can still match it.
                     Hawk.delete(str2);
                 }

                 // Removing first and then notifying lets RecyclerView animate the gap; the range
                 // refresh rebinds later rows so their stored position tags shift down by one.
                 arrayList.remove(intValue);
                 notifyItemRemoved(intValue);
                 notifyItemRangeChanged(intValue, arrayList.size());
                 AppConfig.getInstance().getClass();
                 // The whole list is saved again after each removal, under the key the dialog
                 // loads it with, so the stored copy always matches the adapter.
                 Hawk.put(this.urlHolder.listKey, arrayList);
                 BaseDialog baseDialog3 = this.deleteDialog;
                 if (baseDialog3 != null) {
                     baseDialog3.dismiss();
                     return;
                 }
                 return;
             case R.id.urlCopyButton:
                 // Clipboard failures are caught and shown as an error toast instead of ending the
                 // click handler.
                 try {
                     String str = ((AddressItem) arrayList.get(intValue)).getLiveUrl();
                     ((ClipboardManager) view.getContext().getSystemService(ObjectCasts.decode(ENCODED_STRINGS, 32, 9, 2628))).setPrimaryClip(ClipData.newPlainText(ObjectCasts.decode(ENCODED_STRINGS, 41, 4, 2140), str));
                     ToastHelper.showToast(0, LiveCasts.xorDecode(ENCODED_STRINGS, 45, 3, 2154));
                     return;
                 } catch (Exception e) {
                     ToastHelper.showToast(ToastHelper.STYLE_ERROR, TextUtil.formatError(e, new StringBuilder(LiveViewBridge.decodeShorts(ENCODED_STRINGS, 48, 26, 880))));
                     return;
                 }
             case R.id.urlDeButton:
                 String url = ((AddressItem) arrayList.get(intValue)).getLiveUrl();
                 // One delete dialog is created lazily and reused; its content view and texts are
                 // reset on every open.
                 if (this.deleteDialog == null) {
                     this.deleteDialog = new BaseDialog(livePlayActivity, R.style.CustomDialogStyleDim);
                 }
                 this.deleteDialog.setContentView(R.layout.dialog_delete);
                 this.deleteDialog.setCanceledOnTouchOutside(true);
                 TextView textView = (TextView) this.deleteDialog.findViewById(androidx.media.R.id.title);
                 TextView textView2 = (TextView) this.deleteDialog.findViewById(R.id.mes);
                 textView2.setText(new StringBuilder(LiveViewBridge.decodeShorts(ENCODED_STRINGS, 15, 5, 1006)).append(url).append(ObjectCasts.decode(ENCODED_STRINGS, 20, 2, 2243)).toString());
                 TextView textView3 = (TextView) this.deleteDialog.findViewById(R.id.ok);
                 TextView textView4 = (TextView) this.deleteDialog.findViewById(R.id.cancel);
                 // Focus starts on cancel so that a stray confirm press on a remote does not
                 // delete at once.
                 textView4.requestFocus();
                 textView.setText(ObjectCasts.decode(ENCODED_STRINGS, 22, 6, 796));
                 textView3.setText(LiveCasts.xorDecode(ENCODED_STRINGS, 28, 2, 2725));
                 textView4.setText(DynamicCastHelpers.decodeShorts(ENCODED_STRINGS, 30, 2, 670));
                 this.deleteDialog.show();
                 // The dialog buttons get the same row tag, so the ok and cancel branches know
                 // which row they belong to.
                 textView3.setTag(Integer.valueOf(intValue));
                 textView4.setTag(Integer.valueOf(intValue));
                 textView3.setOnClickListener(this);
                 textView4.setOnClickListener(this);
                 return;
             case R.id.urlName:
                 UrlEditAdapter2 urlEditAdapter = ((UrlEditDialog) ((SnapshotSupplier) this.selectListener).owner).adapter;
                 urlEditAdapter.getClass();
                 AppConfig.getInstance().getClass();
                 AddressItem urlBean = this.urlHolder.current();
                 // The row for the old current address and the clicked row are both refreshed, so
                 // the marker and color move to the new choice.
                 int indexOf = urlEditAdapter.addressList.indexOf(urlBean);
                 if (indexOf != -1) {
                     urlEditAdapter.notifyItemChanged(indexOf);
                 }
                 if (intValue != -1) {
                     urlEditAdapter.notifyItemChanged(intValue);
                 }

                 AddressItem urlBean2 = (AddressItem) arrayList.get(intValue);
                 AppConfig.getInstance().getClass();
                 // The chosen item is stored under the same key that the ok branch deletes, which
                 // makes it the current entry, and applied.
                 this.urlHolder.apply(urlBean2);
                 if (this.urlHolder.live) {
                     ToastHelper.showToast(0, ObjectCasts.decode(ENCODED_STRINGS, 8, 7, 3040));
                 }
                 return;
             default:
                 return;
         }
     }

     @Override // androidx.recyclerview.widget.RecyclerView.Adapter
     public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
         View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_url_edit, viewGroup, false);
         GridViewHolder gridViewHolder = new GridViewHolder(inflate);
         // The three child views are looked up once here; binding then reuses them instead of
         // searching the layout again.
         gridViewHolder.title = (TextView) inflate.findViewById(R.id.urlName);
         gridViewHolder.thumbnail = (ImageView) inflate.findViewById(R.id.urlDeButton);
         gridViewHolder.badge = (ImageView) inflate.findViewById(R.id.urlCopyButton);
         return gridViewHolder;
     }

     @Override // android.view.View.OnFocusChangeListener
     public final void onFocusChange(View view, boolean z) {
         int intValue = ((Integer) view.getTag()).intValue();
         // Losing focus posts -1, and gaining it posts the row; posting to the list defers the
         // change until after the current layout pass.
         int position = !z ? -1 : intValue;
         LivePlayActivity.instance.handler.post(new NotifyItemRunnable(this, position, 4));
     }

     @Override // android.view.View.OnLongClickListener
     public final boolean onLongClick(View view) {
         boolean z;

         int id = view.getId();
         int intValue = ((Integer) view.getTag()).intValue();
         // The pressed row's item is kept in selectedItem for later use.
         AddressItem addressItem = (AddressItem) this.addressList.get(intValue);
         this.selectedItem = addressItem;
         String liveUrlName = addressItem.getLiveUrlName();
         String liveUrl = addressItem.getLiveUrl();
         AppConfig.getInstance().getClass();
         String str2 = this.urlHolder.current().getLiveUrl();
         // The current URL may be null; in that case the row is never marked as selected.
         if (str2 == null || !str2.equals(liveUrl)) {
             z = false;
         } else {
             z = true;
         }
         this.isSelectedUrl = z;
         // Only the name view fills the edit dialog with the row's name and URL and flags it as
         // editing; other views just record the item and return true.
         if (id == R.id.urlName) {
             UrlEditDialog urlEditDialog = this.urlHolder;
             urlEditDialog.nameInput.setText(liveUrlName);
             urlEditDialog.urlInput.setText(liveUrl);
             this.nameEdited = true;
             return true;
         }
         return true;
     }

     public void setOnSelectListener(ListMarker listMarker) {
         this.selectListener = listMarker;
     }
 }
