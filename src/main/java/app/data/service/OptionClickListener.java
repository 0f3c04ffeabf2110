/*
 * Handles a click on a row of several RecyclerView adapters. Each adapter creates one listener per
 * bound row, holding itself, the row position and an action code. onClick casts the stored adapter
 * back to the type that the action code names. It then opens a cache-clear dialog, forwards the
 * position to a settings or track listener, or saves a time zone choice. A mismatch between the
 * action code and the adapter type ends in a ClassCastException.
 */
package app.data.service;

import com.github.tvbox.osc.base.ObjectCasts;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;
import app.jsbridge.ToastHelper;
import app.live.dialog.CacheClearDialog;
import app.live.dialog.TimeZoneSelectListener;
import app.live.dialog.TimeZoneDialog;
import app.live.dialog.LiveSettingDialog;
import app.live.OnTrackSelectListener;
import app.live.tasks.LiveCasts;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;

public final class OptionClickListener implements View.OnClickListener {
    // Selects which kind of adapter this listener was created for
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final int position;
    /**
     * Sliced by offset, length and key in the decode calls below; each slice produces one dialog
     * text, storage key or toast message.
     */
    public static final short[] stringTable = {528, 517, 516, 26558, 20850, 23434, 29246, 28211, -25039, 22071, 27953, 28412, -2871, 2944, 2965, 2946, 22885, -31560, 28211, 32474, 28301, 25951, 22358, 28021, -27372, 817, 800, 800, 31843, 22568, -913, 26502, 21903, 28588, -26675, 22359, 27054, 25646, 20319, -330, 26440, 21825, 28514, -26877, 290, 311, 288, 32372, 23103, 25824, 20369, -392, 27202, 22603, 25192, -26103, 27457, 23389, 24186, -31739, 27114, 17051, -3214, 25062, 21487, 27084, -28243, 23099, 18882, -30540, 29005, 30872, 30997, 21982, -28767, 25166, 18751, -1834};

    public OptionClickListener(RecyclerView.Adapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                CacheClearAdapter adapter = (CacheClearAdapter) this.adapter;
                LivePlayActivity activity = adapter.activity;
                // Positions 0 to 4 each open a CacheClearDialog with a differently decoded text;
                // any other position does nothing.
                switch (position) {
                    case 0:
                        new CacheClearDialog(position, activity, ObjectCasts.decode(stringTable, 63, 15, 1993)).show();
                        break;
                    case 1:
                        new CacheClearDialog(position, activity, LiveCasts.xorDecode(stringTable, 52, 11, 3181)).show();
                        break;
                    case 2:
                        new CacheClearDialog(position, activity, ObjectCastUtil.decodeShorts(stringTable, 40, 12, 359)).show();
                        break;
                    case 3:
                        new CacheClearDialog(position, activity, CastHelper.decodeChars(stringTable, 31, 9, 425)).show();
                        break;
                    case 4:
                        new CacheClearDialog(position, activity, CastHelper.decodeChars(stringTable, 21, 10, 880)).show();
                        break;
                }
                break;
            case 1:
                LiveSettingItemAdapter itemAdapter = (LiveSettingItemAdapter) this.adapter;
                LiveSettingDialog listener = itemAdapter.listener.listener;
                // getClass() on a null listener throws, so a missing dialog fails here, before the
                // view is disabled.
                listener.getClass();
                // Block repeated clicks until the delayed task re-enables the view
                view.setClickable(false);
                new Handler().postDelayed(() -> view.setClickable(true), 500L);
                listener.onSettingItemSelected(this.position);
                break;
            case 2:
                LivePlayerSettingAdapter settingAdapter = (LivePlayerSettingAdapter) this.adapter;
                // A null listener makes the click a no-op rather than an error.
                OnTrackSelectListener onTrackSelectListener = settingAdapter.selectListener;
                if (onTrackSelectListener != null) {
                    onTrackSelectListener.onTrackSelected(this.position);
                    break;
                }
                break;
            case 3:
                TimeZoneAdapter timeZoneAdapter = (TimeZoneAdapter) this.adapter;
                OnTrackSelectListener selectListener = timeZoneAdapter.selectListener;
                if (selectListener != null) {
                    // This cast assumes the time zone adapter's listener is always a
                    // TimeZoneSelectListener, as LiveModeAdapter sets it.
                    TimeZoneSelectListener zoneListener = (TimeZoneSelectListener) selectListener;
                    TimeZoneDialog zoneDialog = zoneListener.zoneList;
                    RecyclerView.Adapter zoneAdapter = zoneDialog.adapter;
                    int i = this.position;
                    zoneAdapter.getClass();
                    // The row at the previously stored index and the clicked row are both redrawn.
                    // For example, a stored index of 4 and a click on 7 refresh rows 4 and 7, with
                    // -1 skipped on either side.
                    int liveIndex = AppConfig.getInstance().getLiveIndex();
                    if (liveIndex != -1) {
                        zoneAdapter.notifyItemChanged(liveIndex);
                    }
                    if (i != -1) {
                        zoneAdapter.notifyItemChanged(i);
                    }
                    AppConfig.getInstance();
                    // The clicked position is stored under the key decoded from offset 0, length
                    // 5, and then a fixed decoded message is shown.
                    Hawk.put(LiveViewHelper.decodeXor(stringTable, 0, 5, 584), Integer.valueOf(i));
                    ToastHelper.showToast(0, ObjectCasts.decode(stringTable, 5, 16, 3013));
                    // Once the pick is saved and shown, the time zone dialog
                    // closes.
                    zoneDialog.dismiss();
                    break;
                }
                break;
            default:
                // Any other action code treats the adapter as a TrackAdapter. The listener is
                // notified first, then onPositionChanged runs even when no listener is set. For a
                // LiveModeAdapter, a click on row 2 saves the mode and starts a DispatchTask, and
                // a click on row 3 opens the time zone dialog.
                app.live.TrackAdapter optionListAdapter = (app.live.TrackAdapter) this.adapter;
                OnTrackSelectListener onTrackSelectListener2 = optionListAdapter.selectListener;
                int i2 = this.position;
                if (onTrackSelectListener2 != null) {
                    onTrackSelectListener2.onTrackSelected(i2);
                }
                optionListAdapter.onPositionChanged(i2);
                break;
        }
    }
}
