/*
 * Plain mutable holder of two flags, a raw pending list and a payload.
 */
package app.stream;

import java.util.ArrayList;

public final class Slot {
    public boolean isReady;
    public boolean isClosed;
    public final ArrayList pending = new ArrayList();
    public Object payload;
}
