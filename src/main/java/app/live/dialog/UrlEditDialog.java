/*
 * Builds a dialog over one Hawk-stored list of AddressItem entries, either live addresses or
 * request headers depending on the live flag, which picks both the list key and the current-entry
 * key. The constructor loads the list and hands the same ArrayList to a UrlEditDialogAdapter. It
 * also wires UrlEditClickListener to the OK, clear and QR views. Changes are written back through
 * addAddress or the listener. apply stores the current entry and then either switches the live
 * stream or turns its JSON text into saved headers, and EventBus events fill the input fields.
 */
package app.live.dialog;

import app.data.service.UrlEditDialogAdapter;
import app.data.service.ObjectCastUtil;
import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;
import app.jsbridge.ToastHelper;
import app.live.SpacingDecoration;
import app.live.tasks.LiveViewBridge;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog for adding, editing and picking saved entries, and for showing the shared address and its
 * QR image: the live address list (row 8/2) or the request headers (row 5/4).
 */
public final class UrlEditDialog extends BaseDialog {
    /**
     * Slices of this table, picked by offset, length and key, give the title, hint, address
     * prefix, headers storage keys and error prefix used below.
     */
    public static final short[] encryptedData = {2175, 2130, 2134, 2131, 2130, 2117,
            2116, -26246, 30553, 1269, 1260, 1264, 1265, 27811, 23440, 1189, 1252, 1213, 1226, 1260, 1274, 1261, 1202, 1246, 1272,
            1274, 1265, 1259, 1213, 1189, 1213, 1231, 1267, 1278, 1254, 1274, 1261, 1213, 1250, 1155, 1158, 1177, 1162, 1200, 1159,
            1162, 1166, 1163, 1162, 1181, 1180, 1200, 1155, 1158, 1180, 1179, 24580, 31342, -29188, 21258, 583, 29398, 21396, 19683,
            31899, 31342, 25994, 30052, -30309, 25697, 582, 613, 2605, 2592, 2592, 2579, 2596, 2601, 2605, 2600, 2601, 2622, 2623,
            2579, 2596, 2605, 2623, 2596, 2593, 2605, 2620, 453, 456, 460, 457, 456, 479, 478, 21103, 25821, 27025, 24226, -27468,
            -30142, 1777, 1780, 1771, 1784, 1730, 1781, 1784, 1788, 1785, 1784, 1775, 1774, 1730, 1777, 1780, 1774, 1769};



    public final LivePlayActivity activity;
    public final UrlEditDialogAdapter adapter;
    public final EditText nameInput;
    public final CustomRecyclerView urlGrid;
    public final EditText urlInput;
    /**
     * The same list object is shared with the adapter and with UrlEditClickListener, so in-place
     * changes show in the grid once the adapter is notified. Changes are persisted by putting the
     * whole list back under listKey.
     */
    public final ArrayList<AddressItem> addresses;
    // The live address list keeps UrlEditDialogAdapter's keys (AppConfig.getCurrentAddress reads its
    // current entry); the headers keep this dialog's and UrlEditClickListener's.
    public final boolean live;
    public final String listKey;
    public final String currentKey;

    public UrlEditDialog(LivePlayActivity activity, boolean live) {
        super(activity);
        this.activity = activity;
        this.live = live;
        // Both keys are fixed here and never reassigned, so one dialog instance always reads and
        // writes the same list and current entry.
        listKey = live ? ObjectCasts.decode(UrlEditDialogAdapter.ENCODED_STRINGS, 74, 13, 2502) : LiveViewBridge.decodeShorts(encryptedData, 39, 17, 1263);
        currentKey = live ? ObjectCasts.decode(UrlEditDialogAdapter.ENCODED_STRINGS, 2, 6, 3122) : ObjectCastUtil.decodeShorts(UrlEditClickListener.encryptedData, 33, 9, 3224);
        setContentView(R.layout.dialog_url_edit);
        setCanceledOnTouchOutside(true);
        // The live list keeps the layout's title.
        if (!live) {
            ((TextView) findViewById(androidx.media.R.id.title)).setText(
                    CastHelper.decodeChars(encryptedData, 0, 9, 2103));
        }

        ImageView qrCode = findViewById(R.id.ivQRCode);
        TextView addressView = findViewById(R.id.tvAddress);
        nameInput = findViewById(R.id.input_liveName);
        urlInput = findViewById(R.id.input_live);
        urlInput.setHint(live ? null : ObjectCasts.decode(encryptedData, 9, 30, 1183));
        urlGrid = findViewById(R.id.mLiveUrlGridView);
        // Rows redraw in place, as in EditListDialog: a change animation would focus a new row view
        // and mark the row again without end.
        DynamicCastHelpers.setItemAnimator(urlGrid, null);
        View clearButton = findViewById(R.id.urlClearButton);
        clearButton.requestFocus();
        View okButton = findViewById(R.id.okButton);
        AppConfig config = AppConfig.getInstance();
        // The empty list is returned when nothing is stored yet under listKey, so addresses holds
        // a usable list on first use.
        ArrayList<AddressItem> list = new ArrayList();
        config.getClass();
        addresses = Hawk.get(listKey, list);

        urlGrid.addItemDecoration(new SpacingDecoration());

        UrlEditDialogAdapter adapter = new UrlEditDialogAdapter();
        adapter.selectedPosition = -1;
        adapter.playActivity = activity;
        adapter.dialog = this;
        adapter.addressList = addresses;
        // Stable ids are switched on before the adapter is attached, because RecyclerView refuses
        // that change once the adapter has registered observers.
        adapter.setHasStableIds(true);
        this.adapter = adapter;
        urlGrid.setAdapter(this.adapter);

        SnapshotSupplier callback = new SnapshotSupplier(this, 4);
        adapter.setOnSelectListener(callback);
        // Gone, so the permission control takes no space.
        findViewById(R.id.storagePermission).setVisibility(View.GONE);

        // Modes 0, 1 and 2 give the OK, clear and QR actions; mode 2 falls into the listener's
        // default branch.
        View.OnClickListener clickListener = new UrlEditClickListener(this, 0);
        okButton.setOnClickListener(clickListener);

        clickListener = new UrlEditClickListener(this, 1);
        clearButton.setOnClickListener(clickListener);

        String liveAddress = LivePlayActivity.liveAddress;
        // The address line is a fixed prefix followed by the static LivePlayActivity.liveAddress,
        // read once when the dialog is built.
        addressView.setText(new StringBuilder(
                ObjectCasts.decode(encryptedData, 56, 16, 623)).append(liveAddress).toString());
        qrCode.setImageBitmap(LivePlayActivity.qrCodeBitmap);
        clickListener = new UrlEditClickListener(this, 2);
        qrCode.setOnClickListener(clickListener);
        EventBus eventBus = EventBus.getDefault();
        // EventBus throws when the same subscriber is registered twice, so registration is checked
        // first.
        boolean unregister = !eventBus.isRegistered(this);
        if (unregister) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Appends the entry and notifies at its index; indexOf returns the first equal item, so that
     * is the index used. The whole list is then written under listKey, nameEdited is cleared and
     * the grid scrolls to that position.
     */
    public final void addAddress(AddressItem address) {
        ArrayList<AddressItem> addresses = this.addresses;
        addresses.add(address);
        int index = addresses.indexOf(address);
        UrlEditDialogAdapter adapter = this.adapter;
        adapter.notifyItemInserted(index);
        adapter.notifyItemChanged(addresses.indexOf(address));
        adapter.nameEdited = false;
        AppConfig.getInstance().getClass();

        Hawk.put(listKey, addresses);
        urlGrid.scrollToPosition(addresses.indexOf(address));
    }

    // The current entry of this list.
    public final AddressItem current() {
        // A fresh AddressItem is returned when nothing is stored under currentKey.
        return Hawk.get(currentKey, new AddressItem());
    }

    // Makes an entry the current one and applies it: a live address loads, headers are set.
    public final void apply(AddressItem item) {
        // The entry is stored before it is applied, so a headers entry whose JSON fails to parse
        // still becomes current, and only an error toast follows.
        Hawk.put(currentKey, item);
        if (live) {
            activity.switchLiveUrl(item.getLiveUrl(), true);
        } else {
            saveLiveHeaders(activity, item.getLiveUrl());
        }
    }

    /**
     * Runs on the main thread because it writes to the EditText views. Type 1 fills the name
     * input, type 2 the address input, and any other type changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(largeGroupIndex.RefreshEvent event) {
        int type = event.type;
        String data = event.text;
        if (type == 1) {
            nameInput.setText(data);
        }

        if (event.type == 2) {
            urlInput.setText(data);
        }
    }

    /**
     * Parses value as a flat JSON object into a string map, saves the map under a fixed key, then
     * asks the activity to reload its settings. For example {"Referer":"a","X":"b"} stores
     * {Referer=a, X=b}; a null value stores null.
     */
    public static void saveLiveHeaders(LivePlayActivity activity, String value) {
        try {
            HashMap<String, String> settings;
            if (value == null) {
                settings = null;
            } else {
                HashMap<String, String> map = new HashMap<>();
                JSONObject jsonObj = new JSONObject(value);

                Iterator<String> iterator = jsonObj.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value1 = jsonObj.getString(key);
                    map.put(key, value1);
                }
                settings = map;
            }

            AppConfig.getInstance().getClass();
            Hawk.put(ObjectCastUtil.decodeShorts(encryptedData, 72, 19, 2636), settings);

            activity.reloadLiveSettings();
        } catch (JSONException e) {
            String encryptedDecode = ObjectCasts.decode(encryptedData, 91, 13, 429);
            String msg = new StringBuilder(encryptedDecode).append(e.getMessage()).toString();
            ToastHelper.showToast(ToastHelper.STYLE_ERROR, msg);
        }
    }
}
