/*
 * Shows a grid of backup address items and lets the user merge them into the live address list.
 * The constructor creates the adapter around an empty list. updateUrlList then swaps that list's
 * contents in place and puts the item count in the title. The backup button appends items not
 * already in the live address dialog's list, saves the merged list with Hawk, shows a toast and
 * closes. Every label and key comes from the shared encryptedData array, with each call reading
 * the range just after the previous one.
 */
package app.live.dialog;

import app.live.tasks.LiveCasts;
import app.live.tasks.LiveViewBridge;

import app.data.service.UrlEditDialogAdapter;
import app.data.service.UrlListAdapter;
import app.jsbridge.AppConfig;
import app.jsbridge.ToastHelper;
import app.live.SpacingDecoration;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

// 备用地址对话框
public final class BackupDialog extends BaseDialog implements View.OnClickListener{
	private static final short[] encryptedData = {23044, -25724, 21089, 22874, 22876, -32562, -25239, 22907, -31996, 29821, 21823, 22227, -29524, -25411, 26943, 22116, -31433, -28826, -27967, 22227, -29524, 22332, -31238, 21915, 20403, 32550, -29578, 441, 441, 28960, 20578, 21390, -30223, -26144, 27746, 21305, -32662, -30149, -26724, 21390, -30223, 2668, 2665, 2678, 2661, 2655, 2677, 2674, 2668, 2655, 2668, 2665, 2675, 2676, 20963, 23929, -25351, 25066, 24241, -29214, -30797, -26092, 24070, -31623};
	public final CustomRecyclerView backupGrid;
	public final UrlListAdapter adapter;
	public final TextView title;


	// 初始化布局
	public BackupDialog(LivePlayActivity activity) {
		super(activity, R.style.CustomDialogStyleDim);
		setContentView(R.layout.dialog_backup);

		setCanceledOnTouchOutside(true);

		backupGrid = findViewById(R.id.mBackupGridView);
		backupGrid.addItemDecoration(new SpacingDecoration());

		TextView backup = findViewById(R.id.backup);
		backup.setText(ObjectCasts.decode(encryptedData, 0, 9, 2924));

		title = findViewById(R.id.title);
		title.setText(LiveViewBridge.decodeShorts(encryptedData, 9, 12, 1220));

		UrlListAdapter urlListAdapter = new UrlListAdapter();
        	ArrayList<AddressItem> data = new ArrayList<AddressItem>();
		// The adapter keeps this list for the dialog's whole life; updateUrlList clears and
		// refills it rather than replacing it.
		urlListAdapter.addresses = data;
		urlListAdapter.activity = activity;
		urlListAdapter.setHasStableIds(true);  // 使用稳定ID
		adapter = urlListAdapter;

		backupGrid.setAdapter(adapter);

		backup.setOnClickListener(this);
	}

	// 刷新适配器
	public final void updateUrlList(ArrayList<AddressItem> newList) {
		// Clearing first means that passing the adapter's own list leaves it empty, because addAll
		// then copies nothing.
		adapter.addresses.clear();
        	adapter.addresses.addAll(newList);
        	adapter.notifyDataSetChanged();

        	// The title is decoded text, then the item count, then more decoded text; with three
        	// items the count segment reads 3.
        	String text = new StringBuilder(LiveCasts.xorDecode(encryptedData, 21, 3, 1613)).append(adapter.addresses.size()).append(LiveCasts.xorDecode(encryptedData, 24, 17, 409)).toString();
        	title.setText(text);
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.backup) {
			// Needs the static activity instance and its live address dialog to exist when the
			// button is clicked, or this line throws NullPointerException.
			UrlEditDialogAdapter liveAddressAdapter = LivePlayActivity.instance.liveSettings.liveAddressDialog.adapter;
	
			// LinkedHashSet keeps the existing entries first and drops later duplicates by
			// AddressItem equality: existing [A, B] plus backup [B, C] gives [A, B, C].
			LinkedHashSet<AddressItem> mergedAsList = new LinkedHashSet<>(liveAddressAdapter.addressList);
    			mergedAsList.addAll(adapter.addresses);

			// The set already holds its own copy, so clearing addressList below cannot lose items;
			// this ArrayList is both the new contents and the value saved.
			ArrayList<AddressItem> mergedList = new ArrayList<>(mergedAsList);
    			liveAddressAdapter.addressList.clear();
        		liveAddressAdapter.addressList.addAll(mergedList);
			liveAddressAdapter.notifyDataSetChanged(); 

			AppConfig.getInstance();
			String key6 = DynamicCastHelpers.decodeShorts(encryptedData, 41, 13, 2560);
			// The merged list is stored under the key the live address list loads it with, and the
			// dialog then shows a toast and closes.
			Hawk.put(key6, mergedList);
			ToastHelper.showToast(0, LiveViewBridge.decodeShorts(encryptedData, 54, 10, 3089));
			dismiss();
		}
	}
}
