/*
 * Builds a track picker for the current video and saves the currently selected video, audio and
 * subtitle tracks. If the video view has no track info, it shows a hint toast and returns without
 * attaching an adapter or showing the dialog. Otherwise it reads the selections in the Ijk or Exo
 * way, depending on the player class. Each value is written to Hawk only under keys that AppConfig
 * already holds. It then attaches the adapter, shows itself and wires the item and click
 * listeners.
 */
package app.live.dialog;

import app.live.tasks.LiveCasts;

import app.data.service.ObjectCastUtil;
import app.data.service.TrackSelectAdapter;
import app.jsbridge.AppConfig;
import app.jsbridge.ToastHelper;
import app.live.SpacingDecoration;
import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.TrackInfo;
import com.github.tvbox.osc.player.EXOmPlayer;
import com.github.tvbox.osc.player.IjkmPlayer;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;

public final class TrackSelectDialog extends BaseDialog {
    private static final short[] encryptedData = {26932, 21887, -32288, 20865, -29377, -28156, 19894, 25144, 24641, 19546, 26488, 24918, 26931, -29772, 31318, 2890, 2892, 2907, 2922, 2894, 2896, 2893, 2906, 2897, 2408, 2414, 2425, 2376, 2430, 2423, 2430, 2424, 2415, 2430, 2431, 3023, 3035, 3018, 3015, 3009, 3069, 3019, 3010, 3019, 3021, 3034, 3019, 3018, 2628, 2651, 2646, 2647, 2653, 2657, 2647, 2654, 2647, 2641, 2630, 2647, 2646};

    public final CustomRecyclerView trackGrid;

    public TrackSelectDialog(LivePlayActivity activity, VideoView mVideoView) {
        super(activity);
        setContentView(R.layout.dialog_track);
        setCanceledOnTouchOutside(true);

        this.trackGrid = findViewById(R.id.track_GridView);
        TrackInfo trackInfo = mVideoView.getTrackData();
        trackGrid.addItemDecoration(new SpacingDecoration());
        // On this early return trackGrid has no adapter and the dialog is never shown, so no track
        // selection is saved.
        if (trackInfo == null) {
            String decodedStr = ObjectCasts.decode(encryptedData, 0,15, 599);
            ToastHelper.showToast(ToastHelper.STYLE_HINT, decodedStr);
            return;
        }

        final TrackSelectAdapter commonRVAdapter = new TrackSelectAdapter();
        // Both indices are set to -1 before the adapter is attached to the grid.
        commonRVAdapter.videoIndex = -1;
        commonRVAdapter.audioIndex = -1;
        commonRVAdapter.activity = activity;
        commonRVAdapter.trackInfo = trackInfo;
        AbstractPlayer player = mVideoView.getMediaPlayer();
        commonRVAdapter.player = player;

	// The four keys come from consecutive slices of encryptedData: 15 to 24, 24 to 35, 35 to 48
	// and 48 to 61.
	String keyFlag = ObjectCastUtil.decodeShorts(encryptedData, 15, 9, 2873);
	String subtitleKey = ObjectCasts.decode(encryptedData, 24, 11, 2331);
	String audioKey = LiveCasts.xorDecode(encryptedData, 35, 13, 2990);
	String videoKey = ObjectCasts.decode(encryptedData, 48, 13, 2610);

	// Only keys that already exist are updated with the current selections
	if (player instanceof IjkmPlayer) {
	    // The Ijk getters take the track list plus true, while the Exo getters below take only the
	    // list.
	    int videoSelected = trackInfo.getIjkVideoSelected(trackInfo.getTrackList(), true);
	    if (AppConfig.getInstance().containsKey(videoKey)) {
		Hawk.put(videoKey, videoSelected);
	    }
	    int audioSelected = trackInfo.getIjkAudioSelected(trackInfo.getTrackList(), true);
	    if (AppConfig.getInstance().containsKey(audioKey)) {
		Hawk.put(audioKey, audioSelected); 
	    }
	    int subSelected = trackInfo.getIjkSubSelected(trackInfo.getTrackList(), true);
	    if (AppConfig.getInstance().containsKey(subtitleKey)) {
		Hawk.put(subtitleKey, subSelected);
	    }
	    // The boolean flag is written after the three indices, and only if its key already exists.
	    if (AppConfig.getInstance().containsKey(keyFlag)) {
	    	Hawk.put(keyFlag, Boolean.TRUE); 
	    }
	} else {
	    // A player that is neither IjkmPlayer nor EXOmPlayer saves nothing here, but the dialog
	    // still opens.
	    if (player instanceof EXOmPlayer) {
	    	int videoSelected = trackInfo.getExoVideoSelected(trackInfo.getTrackList());
	    	if (AppConfig.getInstance().containsKey(videoKey)) {
			Hawk.put(videoKey, videoSelected);
		}
	    	int audioSelected = trackInfo.getExoAudioSelected(trackInfo.getTrackList());
		if (AppConfig.getInstance().containsKey(audioKey)) {
			Hawk.put(audioKey, audioSelected);
		}
	    	int subSelected = trackInfo.getExoSubSelected(trackInfo.getTrackList());
		if (AppConfig.getInstance().containsKey(subtitleKey)) {
			Hawk.put(subtitleKey, subSelected);
		}
		if (AppConfig.getInstance().containsKey(keyFlag)) {
		    	Hawk.put(keyFlag, Boolean.TRUE);
		}
	    }
	}

	trackGrid.setAdapter(commonRVAdapter);
	commonRVAdapter.notifyDataSetChanged();
	// The constructor shows the dialog itself whenever track info exists, so creating the dialog
	// is enough to display it.
	this.show();
	// Selection is set after the adapter is attached and the dialog is shown, so position 0 exists
	// in the grid.
	trackGrid.setSelection(0);
	// Grid item events go to SharedCallback, which holds this dialog and the adapter; track clicks
	// go to SnapshotSupplier.
	trackGrid.setOnItemListener(new SharedCallback(4, this, commonRVAdapter));
	commonRVAdapter.setOnTrackItemClickListener(new SnapshotSupplier(commonRVAdapter, 10));
    }
}
