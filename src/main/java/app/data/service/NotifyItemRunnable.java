/*
 * Moves the highlighted row in one of several list adapters, or scrolls a recycler view, as a
 * Runnable built from a target object, a position and a type code. run() switches on the type,
 * casts the target to the class that code expects and acts on it once per call. For most adapter
 * codes it writes the new position into the adapter's public selectedPosition field and then
 * refreshes both the old and the new row. Other codes call setSelectedPosition on an adapter or on
 * a dialog's adapter, or call jumpToItem. The type must match the target's class, otherwise the
 * cast throws ClassCastException.
 */
package app.data.service;

import app.live.TrackAdapter;
import app.live.dialog.TimeZoneDialog;
import app.live.dialog.PlayerThemeDialog;
import app.live.dialog.UpdateDialog;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

public final class NotifyItemRunnable implements Runnable {
    // Selects which kind of target run() acts on
    public final int type;
    /**
     * The adapter, dialog or recycler view acted on; which class it must be depends on type.
     */
    public final Object target;
    /**
     * Row index to select or jump to; in the manual-swap cases -1 means no row.
     */
    public final int position;

    /**
     * Parameter order is target, position, type, which differs from the field order.
     */
    public NotifyItemRunnable(Object target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            // Reads the old selection before overwriting it so both rows can be redrawn: with
            // previous 2 and position 5, rows 2 and 5 are notified; with previous -1 only row 5
            // is; with position -1 only row 2 is, which clears the highlight. The same steps
            // repeat for codes 1 to 4, 11 and 12.
            case 0: {
                BackgroundAdapter backgroundAdapter = (BackgroundAdapter) this.target;
                int previous = backgroundAdapter.selectedPosition;
                backgroundAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    backgroundAdapter.notifyItemChanged(previous);
                }
                // Reads back the field just set, which equals this.position; if it also equals
                // previous, the same row is notified twice.
                int current = backgroundAdapter.selectedPosition;
                if (current != -1) {
                    backgroundAdapter.notifyItemChanged(current);
                }
                return;
            }
            case 1: {
                UrlEditAdapter urlEditAdapter = (UrlEditAdapter) this.target;
                int previous = urlEditAdapter.selectedPosition;
                urlEditAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    urlEditAdapter.notifyItemChanged(previous);
                }
                int current = urlEditAdapter.selectedPosition;
                if (current != -1) {
                    urlEditAdapter.notifyItemChanged(current);
                }
                return;
            }
            case 2: {
                TrackAdapter trackAdapter = (TrackAdapter) this.target;
                int previous = trackAdapter.selectedPosition;
                trackAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    trackAdapter.notifyItemChanged(previous);
                }
                int current = trackAdapter.selectedPosition;
                if (current != -1) {
                    trackAdapter.notifyItemChanged(current);
                }
                return;
            }
            case 3: {
                ColorOwnerAdapter colorOwnerAdapter = (ColorOwnerAdapter) this.target;
                int previous = colorOwnerAdapter.selectedPosition;
                colorOwnerAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    colorOwnerAdapter.notifyItemChanged(previous);
                }
                int current = colorOwnerAdapter.selectedPosition;
                if (current != -1) {
                    colorOwnerAdapter.notifyItemChanged(current);
                }
                return;
            }
            case 4: {
                UrlEditDialogAdapter dialogAdapter = (UrlEditDialogAdapter) this.target;
                int previous = dialogAdapter.selectedPosition;
                dialogAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    dialogAdapter.notifyItemChanged(previous);
                }
                int current = dialogAdapter.selectedPosition;
                if (current != -1) {
                    dialogAdapter.notifyItemChanged(current);
                }
                return;
            }
            // Codes 5 and 13 do the same thing, as do codes 6, 7, 9 and 10 below.
            case 5:
                ((UpdateDialog) this.target).adapter.setSelectedPosition(this.position);
                return;
            case 6:
                ((TrackAdapter) this.target).setSelectedPosition(this.position);
                return;
            case 7:
                ((TrackAdapter) this.target).setSelectedPosition(this.position);
                return;
            case 8:
                ((PlayerThemeDialog) this.target).adapter.setSelectedPosition(this.position);
                return;
            case 9:
                ((TrackAdapter) this.target).setSelectedPosition(this.position);
                return;
            case 10:
                ((TrackAdapter) this.target).setSelectedPosition(this.position);
                return;
            case 11: {
                // The adapter comes from the dialog's adapter field, not from the target itself.
                TimeZoneAdapter timeZoneAdapter = ((TimeZoneDialog) this.target).adapter;
                int previous = timeZoneAdapter.selectedPosition;
                timeZoneAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    timeZoneAdapter.notifyItemChanged(previous);
                }
                int current = timeZoneAdapter.selectedPosition;
                if (current != -1) {
                    timeZoneAdapter.notifyItemChanged(current);
                }
                return;
            }
            case 12: {
                TrackSelectAdapter trackSelectAdapter = (TrackSelectAdapter) this.target;
                int previous = trackSelectAdapter.selectedPosition;
                trackSelectAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    trackSelectAdapter.notifyItemChanged(previous);
                }
                int current = trackSelectAdapter.selectedPosition;
                if (current != -1) {
                    trackSelectAdapter.notifyItemChanged(current);
                }
                return;
            }
            case 13:
                ((UpdateDialog) this.target).adapter.setSelectedPosition(this.position);
                return;
            case 14:
                ((CustomRecyclerView) this.target).jumpToItem(this.position);
                return;
            // Any other type does nothing.
            default:
                return;
        }
    }
}
