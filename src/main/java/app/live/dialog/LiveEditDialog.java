package app.live.dialog;

import android.view.ViewGroup;
import android.widget.TextView;

import app.data.service.ObjectCastUtil;
import app.data.service.UrlEditAdapter;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The EPG address editor (settings popup, mode 1): saved EPG addresses, picked, edited, copied or
 * deleted through UrlEditAdapter and saved through LiveAddressClickHandler; its theme and settings
 * buttons open the live mode and option lists (LivePlayerClickHandler).
 */
public final class LiveEditDialog extends EditListDialog {
    public final ArrayList<AddressItem> addresses;
    public final UrlEditAdapter adapter;
    // Rows of the theme and settings lists, shown as their numbers.
    public final ArrayList<String> themes = new ArrayList<>(Arrays.asList("1", "2", "3", "4"));
    public final ArrayList<String> settings = new ArrayList<>(Arrays.asList("1", "2"));

    public LiveEditDialog(LivePlayActivity activity) {
        super(activity);
        // The list is stored under the key LiveAddressClickHandler saves it with.
        addresses = Hawk.get(listKey(), new ArrayList<>());
        adapter = new UrlEditAdapter();
        adapter.activity = activity;
        adapter.urls = addresses;
        adapter.editDialog = this;
        adapter.selectedPosition = -1;
        adapter.setHasStableIds(true);
        urlGrid.setAdapter(adapter);
        adapter.setOnSelectListener(new SnapshotSupplier(this, 3));
        okButton.setOnClickListener(new LiveAddressClickHandler(this, activity, 0));
        clearButton.setOnClickListener(new LivePlayerClickHandler(this, 2));
        qrCode.setOnClickListener(new LivePlayerClickHandler(this, 3));
        ViewGroup buttons = (ViewGroup) okButton.getParent();
        buttons.addView(button(R.string.theme, new LivePlayerClickHandler(this, 0)));
        buttons.addView(button(R.string.settings, new LivePlayerClickHandler(this, 1)));
    }

    private TextView button(int text, LivePlayerClickHandler handler) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(-1);
        view.setFocusable(true);
        view.setPadding(16, 0, 16, 0);
        view.setBackgroundResource(R.drawable.selector_button);
        view.setOnClickListener(handler);
        return view;
    }

    private static String listKey() {
        return ObjectCastUtil.decodeShorts(LiveAddressClickHandler.encryptedData, 69, 13, 2977);
    }

    // Appends an entry, shows it, leaves edit mode and saves the list.
    public final void addAddress(AddressItem address) {
        addresses.add(address);
        adapter.notifyItemInserted(addresses.size() - 1);
        adapter.itemLongClicked = false;
        Hawk.put(listKey(), addresses);
        urlGrid.scrollToPosition(addresses.size() - 1);
    }

    // Loads the live address again, so a newly picked live mode takes effect.
    public final void apply() {
        activity.reloadLiveSettings();
    }
}
