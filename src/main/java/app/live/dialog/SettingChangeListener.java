package app.live.dialog;

import app.data.service.NotifyItemRunnable;
import app.jsbridge.ThemeDrawables;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;

/**
 * A picked colour swatch of the interface settings: a text colour theme is stored, a background
 * colour theme is stored and recolours the live panels at once.
 */
public final class SettingChangeListener {
    public final InterfaceSettingDialog dialog;

    public SettingChangeListener(InterfaceSettingDialog dialog) {
        this.dialog = dialog;
    }

    // text tells a text colour swatch (true) from a background swatch (false).
    public final void onColorSelected(int position, boolean text) {
        if (text) {
            InterfaceSettingDialog.textSize = position;
            // The key the interface settings read the text theme back with.
            Hawk.put(ObjectCasts.decode(LiveSettingDialog.encryptedData, 1374, 4, 1588), position);
            dialog.textThemeAdapter.notifyDataSetChanged();
            dialog.textThemeGrid.post(new NotifyItemRunnable(dialog.textThemeAdapter, position, 3));
        } else {
            InterfaceSettingDialog.listWidth = position;
            // The key the start screen restores the background theme with.
            Hawk.put(ObjectCasts.decode(LoginActivity.getEncryptedData(), 409, 4, 3137), position);
            ThemeDrawables.getInstance();
            ThemeDrawables.applyTheme(position);
            dialog.backgroundThemeAdapter.notifyDataSetChanged();
            dialog.backgroundThemeGrid.post(new NotifyItemRunnable(dialog.backgroundThemeAdapter, position, 0));
        }
    }
}
