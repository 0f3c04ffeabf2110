/*
 * Holds the list adapter and live-play activity that an option handler reaches when a choice is
 * made in this dialog.
 */
package app.live.dialog;

import android.content.Context;

import app.data.service.LivePlayerSettingAdapter;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class TbsOptionContext extends BaseDialog {
    public LivePlayerSettingAdapter listAdapter;
    public LivePlayActivity activity;

    public TbsOptionContext(Context context) {
        super(context);
    }
}
