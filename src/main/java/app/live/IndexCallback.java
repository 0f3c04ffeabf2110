/*
 * Callback that receives a single int index when a track is selected.
 */
package app.live;

public interface IndexCallback {
    void onTrackSelected(int i);
}
