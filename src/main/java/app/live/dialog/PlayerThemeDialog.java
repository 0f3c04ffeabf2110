/*
 * Dialog holding the play activity and settings adapter that ThemeItemListener reads on selection;
 * the constructor leaves both public fields unset, so callers must assign them first.
 */
package app.live.dialog;

import android.content.Context;

import app.data.service.LivePlayerSettingAdapter;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class PlayerThemeDialog extends BaseDialog {
    public LivePlayActivity playActivity;
    public LivePlayerSettingAdapter adapter;

    public PlayerThemeDialog(final Context context) {
        super(context);
    }
}
