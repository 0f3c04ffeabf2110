package largeGroupIndex;

/**
 * EventBus event that fills an input of the open edit dialog: type 1 the name, type 2 the address.
 */
public final class RefreshEvent {
    /**
     * Fields are final, so every subscriber sees the same values.
     */
    public final int type;
    public final String text;

    public RefreshEvent(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
