package app.data.service;

/**
 * Declares no members; it only tags implementing types.
 */
public interface Marker {
}
