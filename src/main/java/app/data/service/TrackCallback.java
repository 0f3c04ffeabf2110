/*
 * Empty interface that declares no methods or constants for implementers to provide.
 */
package app.data.service;

public interface TrackCallback {
}
