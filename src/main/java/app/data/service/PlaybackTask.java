/*
 * Runnable that holds a target object and position, then acts by type when run; for type 0 it
 * seeks the TrackSelectAdapter's player to seekValue and starts it, and other types do nothing.
 */
package app.data.service;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public final class PlaybackTask implements Runnable {

    public final Object object;
    public final long seekValue;
    // Selects what run() does with object: 0 = player seek
    public final int type;

    public PlaybackTask(Object object, long seekValue, int type) {
        this.type = type;
        this.object = object;
        this.seekValue = seekValue;
    }

    @Override
    public final void run() {
        int command = this.type;
        Object object = this.object;
        switch (command) {
            case 0:
                // Type 0 requires object to be a TrackSelectAdapter, or this cast throws
                // ClassCastException.
                AbstractPlayer player = ((TrackSelectAdapter) object).player;
                long playBackPosition = seekValue;
                player.seekTo(playBackPosition);
                // start() follows the seek, so playback runs from the new position.
                player.start();
                break;
        }
    }
}
