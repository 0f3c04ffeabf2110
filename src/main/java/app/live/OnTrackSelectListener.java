/*
 * Listener given the position of a selected track; TrackAdapter stores one.
 */
package app.live;

public interface OnTrackSelectListener {
    void onTrackSelected(int position);
}
