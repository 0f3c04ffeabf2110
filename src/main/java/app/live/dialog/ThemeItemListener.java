/*
 * Reacts to a pick in the player theme dialog in one of two modes fixed at construction. Mode 0
 * highlights the item, saves its index with Hawk under a key decoded on each call, then has the
 * activity's live settings show the left theme dialog. Any other mode only moves the adapter's
 * selection and saves nothing.
 */
package app.live.dialog;

import app.jsbridge.AppConfig;
import app.live.IndexCallback;
import app.live.OnTrackSelectListener;
import app.live.tasks.LiveViewBridge;

import com.orhanobut.hawk.Hawk;

public final class ThemeItemListener implements IndexCallback, OnTrackSelectListener {
    public final int mode;
    public final PlayerThemeDialog owner;
    /**
     * All five entries are read from offset 0 by decodeShorts with the fixed argument 2221.
     */
    public static final short[] hawkKeyData = {21329, -30073, 24738, 25228, 22434};

    @Override
    public final void onTrackSelected(int position) {
        switch (this.mode) {
            case 0:
                PlayerThemeDialog dialog = this.owner;
                dialog.adapter.updateSelection(position);
                AppConfig.getInstance();
                Integer stored = position;
                // the preference key is stored encoded
                String key = LiveViewBridge.decodeShorts(
                        hawkKeyData, 0, 5, 2221);
                // Hawk stores the index boxed as an Integer.
                Hawk.put(key, stored);
                this.owner.playActivity.liveSettings.showLeftThemeDialog();
                return;
            default:
                this.owner.adapter.setSelectedPosition(position);
        }
    }

    public ThemeItemListener(PlayerThemeDialog dialog, int n) {
        this.mode = n;
        this.owner = dialog;
    }
}
