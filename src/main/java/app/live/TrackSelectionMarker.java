/*
 * An empty marker interface that declares no methods.
 */
package app.live;

public interface TrackSelectionMarker {
}
