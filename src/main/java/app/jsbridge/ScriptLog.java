/*
 * Wraps a caller-supplied list in a final field; the list stays shared and mutable.
 */
package app.jsbridge;

import java.util.ArrayList;

public final class ScriptLog {
    public final ArrayList items;

    public ScriptLog(ArrayList items) {
        this.items = items;
    }
}
