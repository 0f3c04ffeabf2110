/*
 * Turns a row choice in a TrackAdapter list into a stored live setting. Any row other than 3
 * writes the index and a flag that is true only for row 2, applies the EPG dialog settings and
 * shows a toast with the chosen label. Row 2 also runs a DispatchTask on the activity's executor.
 * Row 3 opens a time zone picker instead. The picker dialog is built once with a TimeZoneAdapter,
 * kept in the dialog field and reused on later clicks.
 */
package app.data.service;

import com.github.tvbox.osc.base.ObjectCasts;
import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;
import app.jsbridge.ToastHelper;
import app.live.dialog.TimeZoneSelectListener;
import app.live.dialog.TimeZoneDialog;
import app.live.TrackAdapter;
import app.live.SpacingDecoration;
import app.live.tasks.DispatchTask;
import app.live.tasks.LiveViewBridge;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LiveModeAdapter
        extends TrackAdapter {
    public TimeZoneDialog dialog;
    /**
     * Read only in slices by the decode helpers, each call given an offset, a length and a key, so
     * changing an entry changes the text that helper produces.
     */
    public static final short[] stringTable2 = {1859, 1878, 1857, -28955, 24726, 31613, 20621, 703, 682, 701, -29927, 25962, 24328, -30396, 19648, 730, 2181, 2190, 2190, 2191, 2228, 2191, 2180, 2204, 2181, 2183, 2180, 2186, 2191, 2228, 2195, 2182, 2183, 2207, 2205, 2190, 2203, 2188};

    @Override
    public final int getCurrentIndex() {
        // Read from AppConfig on every call rather than from a field of this adapter.
        return AppConfig.getInstance().getLiveMode();
    }

    @Override
    public final void onPositionChanged(int i) {
        // Option 3 opens the picker dialog instead of being stored directly
        if (i != 3) {
            AppConfig.getInstance();
            // Offset 0, length 7: the first slice of the table gives the storage key for the
            // chosen index.
            Hawk.put(ObjectCasts.decode(stringTable2, 0, 7, 1798), Integer.valueOf(i));
            LivePlayActivity.instance.liveSettings.epgAddressDialog.apply();
            // The toast text is a decoded prefix followed by the chosen item's label, so
            // items.get(i) must exist for this index.
            ToastHelper.showToast(0, LiveViewBridge.decodeShorts(stringTable2, 7, 9, 762) + this.items.get(i));
            AppConfig.getInstance();
            // For example, i = 2 stores true and i = 0 or 1 stores false under the key decoded
            // from offset 16.
            Hawk.put(CastHelper.decodeChars(stringTable2, 16, 22, 2283), Boolean.valueOf(i == 2));
        }
        LivePlayActivity liveActivity = this.activity;
        if (i == 2) {
            ExecutorService executorService = liveActivity.executor;
            // The executor is created again if it was never made or has been shut down, because
            // execute on a shut-down executor throws.
            if (executorService == null || executorService.isShutdown()) {
                liveActivity.executor = Executors.newCachedThreadPool();
            }
            liveActivity.executor.execute(new DispatchTask(0));
        } else if (i == 3) {
            // Built only on the first click on row 3; later clicks reuse the same dialog, adapter
            // and listeners.
            if (this.dialog == null) {
                TimeZoneDialog liveChannelList2 = new TimeZoneDialog(liveActivity);
                liveChannelList2.setContentView(R.layout.dialog_theme);
                liveChannelList2.setCanceledOnTouchOutside(true);
                CustomRecyclerView customRecyclerView = liveChannelList2.findViewById(R.id.theme_GridView);
                liveChannelList2.recyclerView = customRecyclerView;
                customRecyclerView.addItemDecoration(new SpacingDecoration());
                ArrayList arrayList = TimeZoneDialog.zones;
                TimeZoneAdapter timeZoneAdapter = new TimeZoneAdapter();
                timeZoneAdapter.items = new ArrayList();
                // Starts at -1 until the selection is set elsewhere.
                timeZoneAdapter.selectedPosition = -1;
                timeZoneAdapter.activity = liveActivity;
                timeZoneAdapter.items.clear();
                timeZoneAdapter.items.addAll(arrayList);
                liveChannelList2.adapter = timeZoneAdapter;
                customRecyclerView.setAdapter(timeZoneAdapter);
                // The same TimeZoneSelectListener type is set both for adapter clicks and for the
                // recycler's item events, each instance bound to this dialog.
                timeZoneAdapter.setOnSelectListener(new TimeZoneSelectListener(liveChannelList2));
                customRecyclerView.setOnItemListener(new TimeZoneSelectListener(liveChannelList2));
                this.dialog = liveChannelList2;
            }
            this.dialog.show();
            TimeZoneDialog liveChannelList22 = this.dialog;
            liveChannelList22.getClass();
            // After showing, the list scrolls to and selects the index AppConfig reports, so
            // reopening the dialog lands on the stored zone.
            int liveIndex = AppConfig.getInstance().getLiveIndex();
            CustomRecyclerView customRecyclerView2 = liveChannelList22.recyclerView;
            if (customRecyclerView2 != null) {
                customRecyclerView2.jumpToItem(liveIndex);
                customRecyclerView2.setSelection(liveIndex);
            }
        }
    }

    public LiveModeAdapter(LivePlayActivity livePlayActivity, ArrayList arrayList) {
        // The activity and the label list go to TrackAdapter, which provides the activity and
        // items fields used above.
        super(livePlayActivity, arrayList);
    }
}
