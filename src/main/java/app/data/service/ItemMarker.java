package app.data.service;

/**
 * Marker interface.
 */
public interface ItemMarker {
}
