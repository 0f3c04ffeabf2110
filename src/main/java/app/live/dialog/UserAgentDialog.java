package app.live.dialog;

import app.data.service.LiveUrlAdapter;
import app.data.service.ObjectCastUtil;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * The user agent editor (settings popup, mode 2): saved user agents, the current one sent as the
 * request header of the live address (LiveUrlAdapter), added or replaced through
 * LiveAddressClickHandler.
 */
public final class UserAgentDialog extends EditListDialog {
    public final ArrayList<AddressItem> addresses;
    public final LiveUrlAdapter adapter;

    /**
     * The activity passed in also gives the QR code button somewhere to show the live address.
     */
    public UserAgentDialog(LivePlayActivity activity) {
        super(activity);
        // The list is stored under the key LiveAddressClickHandler saves it with.
        addresses = Hawk.get(listKey(), new ArrayList<>());
        adapter = new LiveUrlAdapter(this);
        urlGrid.setAdapter(adapter);
        okButton.setOnClickListener(new LiveAddressClickHandler(this, activity, 1));
        clearButton.setOnClickListener(v -> {
            nameInput.setText("");
            urlInput.setText("");
            // Clearing the inputs also leaves edit mode, so the next OK adds an entry rather than
            // replacing one.
            adapter.itemLongClicked = false;
        });
        qrCode.setOnClickListener(v -> {
            activity.showStatus(2, LivePlayActivity.liveAddress);
            dismiss();
        });
    }

    public static String listKey() {
        return ObjectCastUtil.decodeShorts(LiveAddressClickHandler.encryptedData, 16, 12, 2718);
    }

    // Appends an entry, shows it, leaves edit mode and saves the list.
    public final void addAddress(AddressItem address) {
        addresses.add(address);
        // The add must come first, so that size() - 1 is the new row.
        adapter.notifyItemInserted(addresses.size() - 1);
        adapter.itemLongClicked = false;
        // The list is saved after every add, so it survives closing the dialog.
        Hawk.put(listKey(), addresses);
        urlGrid.scrollToPosition(addresses.size() - 1);
    }
}
