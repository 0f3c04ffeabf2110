package app.live.dialog;

import android.os.Handler;
import android.widget.PopupWindow;

import app.jsbridge.AppConfig;

/**
 * Runnable whose behaviour is picked by action: 0 dismisses the popup, 1 loads the browsed large
 * group, 2 shows the browsed group, 3 loads the browsed channel's EPG, anything else acts on OK.
 */
public final class PopupTask implements Runnable {
    public final int action;
    public final ChannelGroupDialog controller;

    public PopupTask(ChannelGroupDialog controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        ChannelGroupDialog ctrl = this.controller;
        switch (this.action) {
            case 0:
                PopupWindow popup = ctrl.popupWindow;
                // Dismiss only when a popup exists and is showing; otherwise this action does
                // nothing.
                if (popup != null && popup.isShowing()) {
                    ctrl.popupWindow.dismiss();
                    return;
                }
                return;

            case 1:
                ChannelGroupDialog.applyGroup(ctrl, ChannelGroupDialog.menuIndex);
                return;

            case 2:
                int group = ChannelGroupDialog.menuIndex;
                int child = ChannelGroupDialog.groupPosition;
                // A negative child index means no child is selected, so nothing is updated.
                if (child >= 0) {
                    boolean selectable = ctrl.isGroupLocked(group, child);
                    ctrl.updateChannelVisibility(selectable, ctrl.getChannelList(group, child));
                    ctrl.selectChannelGroup(group, child, -1, selectable);
                    return;
                }
                return;

            case 3:
                AppConfig config = AppConfig.getInstance();
                // Channel-only mode shows no EPG, so nothing is loaded then.
                if (!config.isChannelOnlyMode()) {
                    ctrl.playChannelItem(ChannelGroupDialog.menuIndex, ChannelGroupDialog.groupPosition, ChannelGroupDialog.channelPosition);
                    return;
                }
                return;

            default:
                int event = ChannelGroupDialog.focusColumn;
                if (event == 1) {
                    // Re-checks every 100 ms while OK is held: a release plays the channel, a hold past
                    // 800 ms toggles its favourite instead.
                    long elapsed = ctrl.lastEventTime + 100L;
                    ctrl.lastEventTime = elapsed;
                    Handler handler = ctrl.handler;

                    // Long press: cancels further polls and resets the counter so the next press
                    // starts from zero.
                    if (elapsed > 800L) {
                        ctrl.toggleFavor(ChannelGroupDialog.channelPosition);
                        handler.removeCallbacks(this);
                        ctrl.lastEventTime = 0L;
                        ctrl.postProgressUpdate();
                    } else if (!ctrl.keyHeld) {
                        ChannelGroupDialog.restoreSelection(ctrl, ChannelGroupDialog.channelPosition);
                        ctrl.lastEventTime = 0L;
                        handler.removeCallbacks(this);
                    } else {
                        handler.postDelayed(this, 100L);
                    }
                    break;
                }
                // For any event type other than 1, pending polls of this task are cancelled before
                // the event is handled.
                ctrl.handler.removeCallbacks(this);
                int type = ChannelGroupDialog.focusColumn;
                if (type == 3) {
                    int tab = ChannelGroupDialog.epgInfoPosition;
                    ctrl.selectEpg(ChannelGroupDialog.epgDateIndex, tab, ChannelGroupDialog.menuIndex, ChannelGroupDialog.groupPosition, ChannelGroupDialog.channelPosition);
                    break;
                }
                if (type == 4) {
                    ctrl.runShortcut(ChannelGroupDialog.epgDatePosition);
                    return;
                }
                break;
        }

    }
}
