package app.scheduler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterates its collection in mode 0; other modes use a separate iterator type built over this
 * view.
 */
public final class ChannelView implements Iterable {

    public final int currentId;

    public final Iterable shortcutsMenuGrid;

    public ChannelView(Iterable collection, int mode) {
        this.currentId = mode;
        this.shortcutsMenuGrid = collection;
    }

    @Override
    public final Iterator iterator() {
        switch (this.currentId) {
            case 0:
                // Mode 0 requires the collection to be an ArrayList, or this cast throws.
                return ((ArrayList) this.shortcutsMenuGrid).iterator();
            default:
                return new com.google.common
                        .base.O00000OOoOOoOOOo00oo0000O00ooo0oO00O00oO_2(this);
        }
    }

}
