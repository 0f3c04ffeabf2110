package app.scheduler;

/**
 * Builds a ChannelGridView from the adapter's fields each time channelGrid() is called, not when
 * the supplier is created.
 */
public final class SnapshotSupplier implements SchedulerFactory.Provider {

    public final ChannelItemAdapter currentId;

    public SnapshotSupplier(ChannelItemAdapter adapter) {
        this.currentId = adapter;
    }

    @Override
    public final Object channelGrid() {
        // The adapter is read here, at call time, so this uses whatever field values it holds
        // then.
        return new ChannelGridView(this.currentId.currentId, this.currentId.shortcutsMenuGrid, this.currentId.channelGroupDrawable, this.currentId.channelNameRightDrawable, this.currentId.channelGrid, this.currentId.channelsById, this.currentId.channelEpgGroupDrawable);
    }

}
