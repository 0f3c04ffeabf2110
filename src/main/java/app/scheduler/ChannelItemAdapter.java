package app.scheduler;

/**
 * Holds four tasks, two throttles and a group created with this adapter as its provider.
 */
public final class ChannelItemAdapter {

    public final Task currentId;

    public final Task shortcutsMenuGrid;

    public final Task channelGroupDrawable;

    public final Task channelNameRightDrawable;

    public final Throttle channelGrid;

    public final Throttle channelsById;

    public final SchedulerFactory.Group channelEpgGroupDrawable;

    public ChannelItemAdapter(Task task2, Task task3, Task task4, Task task5, Throttle throttle, Throttle throttle2) {
        // The supplier keeps a reference to this adapter and reads its fields later, only when its
        // channelGrid() is invoked.
        this.channelEpgGroupDrawable = SchedulerFactory.Factory.currentId(150, new SnapshotSupplier(this));
        this.currentId = task2;
        this.shortcutsMenuGrid = task3;
        this.channelGroupDrawable = task4;
        this.channelNameRightDrawable = task5;
        this.channelGrid = throttle;
        this.channelsById = throttle2;
    }

}
