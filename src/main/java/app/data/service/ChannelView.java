package app.data.service;

/**
 * Marker interface with no members; it adds no behaviour to implementing types.
 */
public interface ChannelView {
}
