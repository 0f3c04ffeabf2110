/*
 * Exposes one shared StreamSource of kind 11 holding NULL, printed as <NULL>.
 */
package app.sentinel;

import app.stream.StreamSource;

public abstract class Sentinel {
    
    public static final StreamSource NULL_VALUE = new StreamSource("NULL",11);

}
