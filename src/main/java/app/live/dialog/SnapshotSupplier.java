package app.live.dialog;

import app.data.service.UrlEditCallback;
import app.live.IndexCallback;
import app.live.OnTrackSelectListener;
import app.live.TrackAdapter;

/**
 * Callback of an option list, and the owner reference that list rows read back. Kind 0 applies a
 * pick to the owning TrackAdapter (the adapter stores it in onPositionChanged), kind 1 moves its
 * focus highlight, kind 2 applies a pick and its effect for lists whose rows call the listener
 * alone. Other kinds (3 address editor, 4 address dialog, 10 track list) only carry the owner.
 */
public final class SnapshotSupplier implements OnTrackSelectListener, IndexCallback, UrlEditCallback {
    public final Object owner;
    public final int kind;

    public SnapshotSupplier(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onTrackSelected(int position) {
        switch (kind) {
            case 0:
                ((TrackAdapter) owner).updateSelection(position);
                return;
            case 1:
                ((TrackAdapter) owner).setSelectedPosition(position);
                return;
            case 2: {
                TrackAdapter adapter = (TrackAdapter) owner;
                adapter.updateSelection(position);
                adapter.onPositionChanged(position);
                return;
            }
            default:
                return;
        }
    }
}
