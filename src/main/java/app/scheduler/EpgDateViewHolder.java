package app.scheduler;

import java.util.concurrent.Executor;

/**
 * Pairs a listener with the executor it runs on.
 */
public final class EpgDateViewHolder {

    public final Listener currentId;

    public final Executor shortcutsMenuGrid;

    public EpgDateViewHolder(Listener listener, Executor executor) {
        this.currentId = listener;
        this.shortcutsMenuGrid = executor;
    }

    // Equality and hashing depend on the listener only, not on its executor.
    @Override
    public final boolean equals(Object obj) {
        // Also rejects null.
        if (!(obj instanceof EpgDateViewHolder)) {
            return false;
        }
        EpgDateViewHolder other = (EpgDateViewHolder) obj;

        return this.currentId.equals(other.currentId);
    }

    @Override
    public final int hashCode() {
        return this.currentId.hashCode();
    }

}
