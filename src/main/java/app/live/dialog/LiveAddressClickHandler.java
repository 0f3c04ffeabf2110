/*
 * Handles the save button of two address-editing dialogs. It reads the name and URL fields,
 * rejects an empty URL, and uses the URL as the name when none is given. It then either replaces
 * the entry the adapter marked by long-click, appends a new entry, or refuses a duplicate. The
 * adapter's itemLongClicked, currentItem and isCurrentUrl fields decide the path, and the dialog's
 * addresses list is the state changed and persisted through AppConfig.saveToHawk. Every message
 * and storage key is read from a slice of one shared short array.
 */
package app.live.dialog;

import android.text.TextUtils;
import android.view.View;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;

import java.util.ArrayList;

import app.data.service.LiveUrlAdapter;
import app.data.service.ObjectCastUtil;
import app.data.service.UrlEditAdapter;
import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;
import app.jsbridge.ToastHelper;
import app.live.tasks.LiveCasts;
import app.live.tasks.LiveViewBridge;
import app.util.TextUtil;

/**
 * Kind 0 treats the dialog as a LiveEditDialog and any other value as UserAgentDialog; passing
 * the wrong dialog type throws ClassCastException on click.
 */
public final class LiveAddressClickHandler implements View.OnClickListener {
    /**
     * Each use passes an offset, a length and a number to a decode helper. For example,
     * (encryptedData,16,12,2718) reads the twelve entries starting at index 16 to form the key
     * under which the edited list is saved.
     */
    public static final short[] encryptedData = {(short) -32454, (short) -31394, (short) 23464, (short) 24061, (short) 23949, (short) 24259, (short) 17680, (short) 20885, (short) 21650, (short) -28947, (short) 23415, (short) 24029, (short) 20909, (short) 28797, (short) 21129, (short) -24836, (short) 2802, (short) 2807, (short) 2792, (short) 2811, (short) 2753, (short) 2795, (short) 2815, (short) 2753, (short) 2802, (short) 2807, (short) 2797, (short) 2794, (short) 2100, (short) 2157, (short) 2074, (short) 2108, (short) 2090, (short) 2109, (short) 2146, (short) 2062, (short) 2088, (short) 2090, (short) 2081, (short) 2107, (short) 2157, (short) 2165, (short) 2159, (short) 2157, (short) 2245, (short) 2202, (short) 17614, (short) 28185, (short) 26928, (short) 22975, (short) 22814, (short) 26903, (short) 22092, (short) -29663, (short) -30651, (short) 22195, (short) 20710, (short) 20630, (short) 21464, (short) 18443, (short) 23694, (short) 24200, (short) -31497, (short) 20845, (short) 22471, (short) 23479, (short) 31335, (short) 22675, (short) -27418, (short) 3021, (short) 3016, (short) 3031, (short) 3012, (short) 3070, (short) 3012, (short) 3025, (short) 3014, (short) 3070, (short) 3021, (short) 3016, (short) 3026, (short) 3029, (short) 833, (short) 852, (short) 835, (short) 21556, (short) 21572, (short) 17267, (short) 27044, (short) 28301, (short) 24066, (short) 22851, (short) 26954, (short) 22033};
    public final int kind;
    public final BaseDialog dialog;
    public final LivePlayActivity activity;

    public LiveAddressClickHandler(BaseDialog dia, LivePlayActivity activity, int kind) {
        this.kind = kind;
        this.dialog = dia;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                saveEpgAddress((LiveEditDialog) this.dialog, this.activity);
                return;
            default:
                saveUserAgent((UserAgentDialog) this.dialog, this.activity);
                return;
        }
    }


    /**
     * Gives the user-agent dialog the same replace, append or reject flow as saveEpgAddress.
     * Editing the current entry rebuilds a header string instead of storing the item alone.
     */
    private static void saveUserAgent(UserAgentDialog dia, LivePlayActivity activity) {
        String name = dia.nameInput.getText().toString().trim();
        String url = dia.urlInput.getText().toString().trim();
        AddressItem newItem = new AddressItem();
        // The URL is trimmed first, so a URL made only of spaces also counts as empty and ends the
        // method after a hint toast.
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showToast(ToastHelper.STYLE_HINT, LiveCasts.xorDecode(encryptedData,0,8,2765));
            return;
        }
        String displayName = name.isEmpty() ? url : name;

        newItem.setLiveUrl(url);
        newItem.setLiveUrlName(displayName);

        LiveUrlAdapter adp = dia.adapter;
        boolean flag = adp.itemLongClicked;
        ArrayList<AddressItem> arr = dia.addresses;
        // contains relies on AddressItem equality, so a duplicate is refused only when adding.
        // While editing, the new item may equal an existing one because it overwrites the
        // long-clicked slot.
        if (flag || !arr.contains(newItem)) {
            if (adp.itemLongClicked) {
                // A pos of -1 means the long-clicked item is no longer in the list. The new item
                // is then appended instead, and itemLongClicked stays set because it is cleared
                // only after a successful replace.
                int pos = arr.indexOf(adp.currentItem);
                if (pos != -1) {arr.set(pos, newItem);
                // Only the changed row is redrawn. Clearing the flag makes the next save add an
                // entry rather than edit one.
                adp.notifyItemChanged(pos);adp.itemLongClicked = false;
                String listKey = ObjectCastUtil.decodeShorts(encryptedData,16,12,2718);
                AppConfig.getInstance().saveToHawk(listKey, arr);
                // flag is reused here to hold isCurrentUrl. When the edited entry is the active
                // one, a header string of prefix, new URL and suffix is handed to
                // UrlEditDialog.saveLiveHeaders.
                flag = adp.isCurrentUrl;if (flag) {
                String headers = TextUtil.concat(LiveViewBridge.decodeShorts(encryptedData,28,16,2127), url, DynamicCastHelpers.decodeShorts(encryptedData,44,2,2279));
                UrlEditDialog.saveLiveHeaders(activity, headers);}} else {
                dia.addAddress(newItem);}

                ToastHelper.showToast(0, DynamicCastHelpers.decodeShorts(encryptedData,46,4,2848));
            } else {
                dia.addAddress(newItem);

                // The append path shows its own toast slice, separate from the edit toast above,
                // which shows whether or not the replace found its target.
                ToastHelper.showToast(0, LiveViewHelper.decodeXor(encryptedData,50,3,1260));
            }}
        else {
            // A duplicate on add changes nothing and only shows a hint.
            ToastHelper.showToast(ToastHelper.STYLE_HINT, CastHelper.decodeChars(encryptedData,8,8,1669));
        }
    }

    /**
     * Same flow as saveUserAgent for LiveEditDialog, except that editing the current entry updates
     * activity.currentUrl and stores the new item under its own key instead of rebuilding headers.
     */
    private static void saveEpgAddress(LiveEditDialog dia, LivePlayActivity activity) {
        String name = dia.nameInput.getText().toString().trim();
        String url = dia.urlInput.getText().toString().trim();
        AddressItem newItem = new AddressItem();

        if (TextUtils.isEmpty(url)) {
            ToastHelper.showToast(ToastHelper.STYLE_HINT, CastHelper.decodeChars(encryptedData,53,8,2006));
            return;
        }
        String displayName = name.isEmpty() ? url : name;

        newItem.setLiveUrl(url);
        newItem.setLiveUrlName(displayName);

        UrlEditAdapter adp = dia.adapter;
        ArrayList<AddressItem> arr = dia.addresses;
        // Uses the same condition as saveUserAgent: proceed when editing, or when the list does
        // not already contain an equal item.
        if (adp.itemLongClicked||!arr.contains(newItem)) {
            if (adp.itemLongClicked) {
                int index = arr.indexOf(adp.currentItem);
                if (index != -1) {
                    arr.set(index, newItem);
                    adp.notifyItemChanged(index);
                    adp.itemLongClicked = false;

                    // The whole list is saved after an in-place replace, under a key different
                    // from the one saveUserAgent uses.
                    AppConfig.getInstance().saveToHawk(ObjectCastUtil.decodeShorts(encryptedData,69,13,2977), arr);

                    if (adp.isCurrentUrl) {activity.currentUrl = url;
                    AppConfig.getInstance().saveToHawk(ObjectCasts.decode(encryptedData,82,5,772), newItem);}
                } else {
                    dia.addAddress(newItem);
                }

                ToastHelper.showToast(0, LiveViewHelper.decodeXor(encryptedData,87,4,3229));
            } else {
                dia.addAddress(newItem);

                // New entries go through dia.addAddress, and the method here writes nothing to
                // AppConfig.
                ToastHelper.showToast(0, ObjectCastUtil.decodeShorts(encryptedData,91,3,1201));
            }}
        else {
            ToastHelper.showToast(ToastHelper.STYLE_HINT, ObjectCasts.decode(encryptedData,61,8,3231));
        }
    }
}
