/*
 * A time-zone pick is passed on by posting a NotifyItemRunnable to the dialog's RecyclerView, so
 * the list update runs on a later pass of its message loop rather than inside the callback.
 */
package app.live.dialog;

import app.data.service.NotifyItemRunnable;
import app.live.IndexCallback;
import app.live.OnTrackSelectListener;

public final class TimeZoneSelectListener implements OnTrackSelectListener, IndexCallback {
    public final TimeZoneDialog zoneList;

    @Override
    public void onTrackSelected(int index) {
        NotifyItemRunnable task = new NotifyItemRunnable(
                zoneList, index, 11);
        zoneList.recyclerView.post(task);
    }

    public TimeZoneSelectListener(TimeZoneDialog zoneList) {
        this.zoneList = zoneList;
    }
}
