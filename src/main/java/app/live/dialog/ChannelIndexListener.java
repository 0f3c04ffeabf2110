/*
 * Routes an index picked in a setting list back into a SettingOptionDialog, and the kind given at
 * construction chooses what happens. Kind 0 marks the row in the dialog's adapter, stores the
 * index in Hawk under a decoded key, and may restart the activity's video view. Any other kind
 * only moves the adapter's selected position.
 */
package app.live.dialog;

import app.jsbridge.AppConfig;
import app.live.IndexCallback;
import app.live.OnTrackSelectListener;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

public final class ChannelIndexListener implements OnTrackSelectListener, IndexCallback {
    public static final short[] encryptedData = {-27674, -27374, 28512, 23118};
    /**
     * 0 selects the store-and-maybe-restart path; every other value takes the default branch.
     */
    public final int kind;
    public final SettingOptionDialog dialog;

    public ChannelIndexListener(SettingOptionDialog setting, int i) {
        this.kind = i;
        this.dialog = setting;
    }

    @Override  // app.live.OnTrackSelectListener
    public final void onTrackSelected(int i) {
        switch (this.kind) {
            case 0:
                SettingOptionDialog settingDialog = this.dialog;
                settingDialog.settingAdapter.updateSelection(i);
                Integer choice = i;
                AppConfig.getInstance();
                Hawk.put(ObjectCasts.decode(encryptedData, 0, 4, 1345), choice);
                int data = AppConfig.getInstance().getSettingValue();
                // Only a setting value of 3 or more releases and restarts the video view; lower
                // values just leave the stored index in Hawk.
                if (data >= 3) {
                    LivePlayActivity activity = settingDialog.activity;
                    activity.videoView.release();
                    activity.videoView.start();
                }
                return;
            default:
                this.dialog.settingAdapter.setSelectedPosition(i);
                return;
        }
    }
}
