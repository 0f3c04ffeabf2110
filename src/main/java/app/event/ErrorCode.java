package app.event;

/**
 * Event posted on the EventBus when a setting cannot be applied; code says which one.
 */
public final class ErrorCode {
    /**
     * The field is final, so subscribers cannot change a posted event.
     */
    public final int code;

    public ErrorCode(int code) {
        this.code = code;
    }
}
