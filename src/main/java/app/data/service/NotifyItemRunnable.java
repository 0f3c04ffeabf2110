package app.data.service;

import app.live.TrackAdapter;
import app.live.dialog.TimeZoneDialog;
import app.live.dialog.PlayerThemeDialog;
import app.live.dialog.UpdateDialog;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

/**
 * Deferred selection update or callback for a list item, packed into one Runnable so it can be
 * posted to a handler or view; type decides how target is cast and what position means.
 */
public final class NotifyItemRunnable implements Runnable {
    // Selects which kind of target run() acts on
    public final int type;
    public final Object target;
    public final int position;

    /**
     * Argument order differs from field order: target, then position, then type. A type that does
     * not match the target's class throws ClassCastException only when run() executes.
     */
    public NotifyItemRunnable(Object target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Types 0-4, 11 and 12 share one pattern: store the new selection, then redraw the old row
        // and the new row so only those two items rebind.
        switch (this.type) {
            case 0: {
                BackgroundAdapter statusAdapter = (BackgroundAdapter) this.target;
                // Read the old selection before overwriting it; reading after would refresh the
                // new row twice and leave the old row still drawn as selected.
                int previous = statusAdapter.value;
                statusAdapter.value = this.position;
                // -1 marks "no selection", so there is no row to refresh; passing it to
                // notifyItemChanged would name a position outside the adapter.
                if (previous != -1) {
                    statusAdapter.notifyItemChanged(previous);
                }
                // Re-read from the field rather than using position, so this check follows
                // whatever value was just stored. Posting the same position again refreshes that
                // row twice, which is harmless.
                int current = statusAdapter.value;
                if (current != -1) {
                    statusAdapter.notifyItemChanged(current);
                }
                return;
            }
            case 1: {
                UrlEditAdapter swatchAdapter = (UrlEditAdapter) this.target;
                int previous = swatchAdapter.selectedPosition;
                swatchAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    swatchAdapter.notifyItemChanged(previous);
                }
                int current = swatchAdapter.selectedPosition;
                if (current != -1) {
                    swatchAdapter.notifyItemChanged(current);
                }
                return;
            }
            case 2: {
                TrackAdapter selectableAdapter = (TrackAdapter) this.target;
                int previous = selectableAdapter.selectedPosition;
                selectableAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    selectableAdapter.notifyItemChanged(previous);
                }
                int current = selectableAdapter.selectedPosition;
                if (current != -1) {
                    selectableAdapter.notifyItemChanged(current);
                }
                return;
            }
            case 3: {
                ColorOwnerAdapter highlightAdapter = (ColorOwnerAdapter) this.target;
                int previous = highlightAdapter.selectedPosition;
                highlightAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    highlightAdapter.notifyItemChanged(previous);
                }
                int current = highlightAdapter.selectedPosition;
                if (current != -1) {
                    highlightAdapter.notifyItemChanged(current);
                }
                return;
            }
            case 4: {
                UrlEditAdapter2 choiceListAdapter = (UrlEditAdapter2) this.target;
                int previous = choiceListAdapter.selectedPosition;
                choiceListAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    choiceListAdapter.notifyItemChanged(previous);
                }
                int current = choiceListAdapter.selectedPosition;
                if (current != -1) {
                    choiceListAdapter.notifyItemChanged(current);
                }
                return;
            }
            // Types 5, 8 and 13 forward to the dialog's listener field at run time, so a listener
            // replaced after posting is the one called.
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
                // The selection lives in the dialog's adapter, not in the dialog itself.
                ThemeItemListener optionListAdapter = ((TimeZoneDialog) this.target).adapter;
                int previous = optionListAdapter.selectedPosition;
                optionListAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    optionListAdapter.notifyItemChanged(previous);
                }
                int current = optionListAdapter.selectedPosition;
                if (current != -1) {
                    optionListAdapter.notifyItemChanged(current);
                }
                return;
            }
            case 12: {
                PlayerHolder currentItemAdapter = (PlayerHolder) this.target;
                int previous = currentItemAdapter.selectedPosition;
                currentItemAdapter.selectedPosition = this.position;
                if (previous != -1) {
                    currentItemAdapter.notifyItemChanged(previous);
                }
                int current = currentItemAdapter.selectedPosition;
                if (current != -1) {
                    currentItemAdapter.notifyItemChanged(current);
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
