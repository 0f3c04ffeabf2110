package app.live.dialog;

import app.data.service.PopupActionListener;
import app.data.service.PopupStateListener;

/**
 * Holds the controller and implements both popup listener interfaces: row clicks in the popup's
 * columns and the popup's dismissal.
 */
public final class PopupCallbacks implements PopupActionListener, PopupStateListener {
    public final ChannelGroupDialog controller;

    public PopupCallbacks(ChannelGroupDialog controller) {
        this.controller = controller;
    }

    /**
     * A click selects the row in its column (numbered as ChannelGroupDialog.focusColumn) and runs
     * what OK runs there.
     */
    @Override
    public void onItemClick(int column, int position) {
        ChannelGroupDialog ctrl = this.controller;
        ChannelGroupDialog.focusColumn = column;
        switch (column) {
            case 4:
                ChannelGroupDialog.epgDatePosition = position;
                ctrl.runShortcut(position);
                break;
            case 5:
                ChannelGroupDialog.menuIndex = position;
                ctrl.handler.post(ctrl.groupRefreshTask);
                break;
            case 0:
                ChannelGroupDialog.groupPosition = position;
                ctrl.handler.post(ctrl.groupAutoSwitchTask);
                break;
            case 1:
                ChannelGroupDialog.restoreSelection(ctrl, position);
                break;
            case 3:
                ChannelGroupDialog.epgInfoPosition = position;
                ctrl.selectEpg(ChannelGroupDialog.epgDateIndex, position, ChannelGroupDialog.menuIndex,
                        ChannelGroupDialog.groupPosition, ChannelGroupDialog.channelPosition);
                break;
        }
        ctrl.postProgressUpdate();
    }

    // A closed popup keeps no pending refresh or auto-hide, and the next OK press starts fresh.
    @Override
    public void onDismiss() {
        controller.handler.removeCallbacksAndMessages(null);
        controller.keyHeld = false;
    }
}
