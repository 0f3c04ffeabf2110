package app.live.dialog;

import app.data.service.PopupActionListener;
import app.data.service.PopupStateListener;

/**
 * Holds the controller and implements both popup listener interfaces with no added methods.
 */
public final class PopupCallbacks implements PopupActionListener, PopupStateListener {
    public final LiveChannelList controller;

    public PopupCallbacks(LiveChannelList controller) {
        this.controller = controller;
    }

}
