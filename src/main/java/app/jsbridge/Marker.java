/*
 * An empty marker interface; implementers take on no methods at all.
 */
package app.jsbridge;

public interface Marker {
}
