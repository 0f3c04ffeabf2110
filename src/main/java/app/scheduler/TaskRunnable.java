package app.scheduler;

import java.util.ArrayList;

/**
 * Runs one listener action against a grid view, chosen by the mode given at construction.
 */
public final class TaskRunnable implements Runnable {

    public final ChannelGridView channelGroupDrawable;

    public final Listener shortcutsMenuGrid;

    public final int currentId;

    public TaskRunnable(ChannelGridView trackletRelation, Listener listener, int mode) {
        this.currentId = mode;
        this.channelGroupDrawable = trackletRelation;
        this.shortcutsMenuGrid = listener;
    }

    /**
     * Notifies the listener with code 5 only while it is still registered on the view.
     */
    private void currentId() {
        // Called before either lock is taken.
        this.shortcutsMenuGrid.shortcutsMenuGrid.currentId();

        // Lock order is the listener's object first, then the view; other code taking both locks
        // must use the same order.
        synchronized (this.shortcutsMenuGrid.channelGroupDrawable) {
            synchronized (this.channelGroupDrawable) {
                ChannelView currentIdManyToMany = this.channelGroupDrawable.currentId;
                Listener shortcutsMenuGridListener = this.shortcutsMenuGrid;

                EpgDateViewHolder listenerTrackletRelation =
                        new EpgDateViewHolder(
                                shortcutsMenuGridListener, ExecutorTypes.Listener.shortcutsMenuGrid);

                // Lookup works because EpgDateViewHolder equality ignores the executor, so any
                // registration of this listener matches.
                if (((ArrayList) currentIdManyToMany.shortcutsMenuGrid).contains(listenerTrackletRelation)) {
                    ChannelGridView trackletRelationImpl = this.channelGroupDrawable;
                    Listener destroyedListener = this.shortcutsMenuGrid;

                    try {
                        destroyedListener.notifyChange(trackletRelationImpl.key, 5);
                    } catch (Throwable exception2) {
                        // Any failure in the listener, including errors, is rethrown wrapped.
                        throw new ListenerCallException(exception2);
                    }
                }
                // Runs after the check whether or not the listener was registered.
                this.channelGroupDrawable.channelNameRightDrawable();
            }
        }
    }

    /**
     * Dispatches to a registered listener, then releases it from the view.
     */
    private void shortcutsMenuGrid() {
        this.shortcutsMenuGrid.shortcutsMenuGrid.currentId();

        synchronized (this.shortcutsMenuGrid.channelGroupDrawable) {
            synchronized (this.channelGroupDrawable) {
                ChannelView currentIdManyToMany = this.channelGroupDrawable.currentId;
                Listener shortcutsMenuGridListener = this.shortcutsMenuGrid;

                EpgDateViewHolder listenerTrackletRelation =
                        new EpgDateViewHolder(
                                shortcutsMenuGridListener, ExecutorTypes.Listener.shortcutsMenuGrid);

                if (((ArrayList) currentIdManyToMany.shortcutsMenuGrid).contains(listenerTrackletRelation)) {
                    // Called before dispatch, still under both locks.
                    this.channelGroupDrawable.lock.currentId();
                    ChannelGridView trackletRelationImpl = this.channelGroupDrawable;
                    Listener destroyedListener = this.shortcutsMenuGrid;

                    try {
                        destroyedListener.dispatch(
                                trackletRelationImpl.lock, trackletRelationImpl.handle, trackletRelationImpl.adapter);
                    } catch (Throwable exception) {
                        throw new ListenerCallException(exception);
                    }

                    // Skipped if dispatch throws, so the listener stays registered on failure.
                    this.channelGroupDrawable.release(this.shortcutsMenuGrid);
                }
                this.channelGroupDrawable.channelNameRightDrawable();
            }
        }
    }

    // Mode 0 only notifies a registered listener; any other mode dispatches to it and releases it.
    @Override
    public final void run() {
        switch (this.currentId) {
            case 0:
                this.currentId();
                return;
            default:
                this.shortcutsMenuGrid();
                return;
        }
    }

}
