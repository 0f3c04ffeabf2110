package app.live.dialog;

import app.data.service.NotifyItemRunnable;
import app.live.IndexCallback;
import app.live.OnTrackSelectListener;

public final class ChannelPostListener implements OnTrackSelectListener, IndexCallback {
    public final LiveChannelList2 channelList;

    @Override
    public void onTrackSelected(int index) {
        LiveChannelList2 channelsDialog = this.channelList;
        // The update runs through post so it waits for the list's next pass instead of running
        // inside the selection callback.
        NotifyItemRunnable task = new NotifyItemRunnable(
                channelsDialog, index, 11);
        channelsDialog.recyclerView.post(task);
    }

    public ChannelPostListener(LiveChannelList2 channelList) {
        this.channelList = channelList;
    }
}
