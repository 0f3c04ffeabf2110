/*
 * A BaseDialog holding the activity and setting adapter that ChannelIndexListener uses; callers
 * set both public fields, because the constructor does not.
 */
package app.live.dialog;

import android.content.Context;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class SettingOptionDialog extends BaseDialog {

    public LivePlayActivity activity;
    public app.data.service.LivePlayerSettingAdapter settingAdapter;

    public SettingOptionDialog(Context context) {
        super(context);
    }
}
