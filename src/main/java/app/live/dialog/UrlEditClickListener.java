/*
 * Handles the three buttons of UrlEditDialog, choosing the action by the mode given at
 * construction. Mode 0 turns the two inputs into an AddressItem and either replaces the entry
 * being edited or appends a new one through the dialog, persisting the list with Hawk. Mode 1
 * resets the form, and any other mode passes the shared address to the activity and closes the
 * dialog. All state it reads or writes lives on the dialog and its adapter.
 */
package app.live.dialog;

import app.data.service.UrlEditDialogAdapter;
import app.data.service.ObjectCastUtil;
import app.jsbridge.AppConfig;
import app.jsbridge.ToastHelper;
import app.live.tasks.LiveCasts;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.orhanobut.hawk.Hawk;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

public final class UrlEditClickListener implements View.OnClickListener {
    /**
     * Slices of this table, picked by offset, length and key, give the toast texts shown below;
     * UrlEditDialog also reads one slice as the headers' current-entry key.
     */
    public static final short[] encryptedData = {-29670, -30594, 22152, 20701, 20653,
            21475, 18480, 23733, 22001, -28786, 23060, 23742, 20686, 28958, 21482, -24673, 2559, 2554, 2533, 2550, 2508, 2555, 2550,
            2546, 2551, 2550, 2529, 2528, 2508, 2559, 2554, 2528, 2535, 3280, 3293, 3289, 3292, 3293, 3274, 3275, 23464, 23512,
            17248, 27063, 28318, 24081, 22080, 26185, 22802};
    // 0: save the entered address, 1: clear the inputs, otherwise: send the shown address and close
    public final int mode;
    public final UrlEditDialog dialog;

    public UrlEditClickListener(UrlEditDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;

    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                UrlEditDialog dialog = this.dialog;
                // Both inputs are trimmed, so an address made only of spaces counts as empty.
                String data = dialog.nameInput.getText().toString().trim();
                String urlText;
                urlText = dialog.urlInput.getText().toString();
                String text1;
                text1 = urlText.trim();
                final String text = text1;
                AddressItem address = new AddressItem();
                // Without an address nothing is built or stored; a hint toast is shown and the
                // click ends.
                if (TextUtils.isEmpty(text)) {
                    urlText = DynamicCastHelpers.decodeShorts(encryptedData, 0, 8, 2029);
                    ToastHelper.showToast(ToastHelper.STYLE_HINT, urlText);
                    break;
                }
                String liveName = data.isEmpty() ? text : data;
                address.setLiveUrl(text);
                address.setLiveUrlName(liveName);
                final UrlEditDialogAdapter adapter = dialog.adapter;
                // Outside edit mode, an entry already in the list (by AddressItem's equality) is
                // refused with a hint. While editing, an equal entry may still replace the
                // selected one.
                boolean notEditAndExists = !adapter.nameEdited;
                ArrayList<AddressItem> addresses = dialog.addresses;
                if (notEditAndExists && addresses.contains(address)) {
                    urlText = LiveCasts.xorDecode(encryptedData, 8, 8, 2022);
                    ToastHelper.showToast(ToastHelper.STYLE_HINT, urlText);
                    break;
                }
                if (adapter.nameEdited) {
                    // Edit mode replaces the adapter's selected row in place and writes the whole
                    // list under the dialog's list key. Clearing nameEdited makes the next save
                    // add again.
                    int index = addresses.indexOf(adapter.selectedItem);
                    if (index != -1) {
                        addresses.set(index, address);
                        adapter.notifyItemChanged(index);
                        adapter.nameEdited = false;


                        AppConfig.getInstance().getClass();
                        Hawk.put(dialog.listKey,
                                addresses);
                        // When the edited entry is the current one, it is also stored on its own
                        // and applied again (a live address loads, header JSON is parsed).
                        if (adapter.isSelectedUrl) {
                            AppConfig.getInstance().getClass();
                            dialog.apply(address);

                        }
                    } else {
                        // If the selected row is no longer in the list, the entry is appended
                        // instead.
                        dialog.addAddress(address);
                    }
                    urlText = ObjectCastUtil.decodeShorts(encryptedData, 42, 4, 3214);
                    ToastHelper.showToast(0, urlText);
                    break;
                }
                // On the plain add path, addAddress does the appending, notifying, persisting and
                // scrolling.
                dialog.addAddress(address);
                urlText = LiveCasts.xorDecode(encryptedData, 46, 3, 2994);
                ToastHelper.showToast(0, urlText);
                break;
            case 1:
                dialog = this.dialog;
                dialog.nameInput.setText("");
                dialog.urlInput.setText("");
                // Resetting nameEdited leaves edit mode, so the next OK press adds a new entry
                // rather than replacing the selected one.
                dialog.adapter.nameEdited = false;
                break;
            default:
                dialog = this.dialog;
                // Reached from the QR image: the activity shows status 3 with the shared address
                // before the dialog closes.
                urlText = LivePlayActivity.liveAddress;
                final LivePlayActivity activity = dialog.activity;
                activity.showStatus(3, urlText);
                dialog.dismiss();
        }
    }
}
