package app.live.dialog;

import android.os.Handler;
import android.widget.PopupWindow;

import app.jsbridge.AppConfig;

/**
 * Runnable whose behaviour is picked by action: 0 dismisses the popup, 1 refreshes the current
 * group, 2 applies the current child, 3 reselects, anything else drives the scroll poll.
 */
public final class PopupTask implements Runnable {
    public final int action;
    public final LiveChannelList controller;

    public PopupTask(LiveChannelList controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        LiveChannelList ctrl = this.controller;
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
                LiveChannelList.refreshGroup(ctrl, LiveChannelList.groupIndex);
                return;

            case 2:
                int group = LiveChannelList.groupIndex;
                int child = LiveChannelList.childIndex;
                // A negative child index means no child is selected, so nothing is updated.
                if (child >= 0) {
                    boolean selectable = ctrl.checkSelectable(group, child);
                    ctrl.updateView(selectable, ctrl.getChildItem(group, child));
                    ctrl.finishSelection(group, child, -1, selectable);
                    return;
                }
                return;

            case 3:
                AppConfig config = AppConfig.getInstance();
                // Reselection only happens when live is not enabled in AppConfig.
                if (!config.isLiveEnabled()) {
                    ctrl.selectItemAt(LiveChannelList.groupIndex, LiveChannelList.childIndex, LiveChannelList.selectedPosition);
                    return;
                }
                return;

            default:
                int event = LiveChannelList.eventType;
                if (event == 1) {
                    // Re-checks every 100 ms while scrolling; gives up after 800 ms.
                    long elapsed = ctrl.elapsedMs + 100L;
                    ctrl.elapsedMs = elapsed;
                    Handler handler = ctrl.handler;

                    // Timeout path: commits the position, cancels further polls and resets the
                    // counter so the next poll starts from zero.
                    if (elapsed > 800L) {
                        ctrl.updatePosition(LiveChannelList.selectedPosition);
                        handler.removeCallbacks(this);
                        ctrl.elapsedMs = 0L;
                        ctrl.onScrollStop();
                    } else if (!ctrl.isScrolling) {
                        LiveChannelList.selectPosition(ctrl, LiveChannelList.selectedPosition);
                        ctrl.elapsedMs = 0L;
                        handler.removeCallbacks(this);
                    } else {
                        handler.postDelayed(this, 100L);
                    }
                    break;
                }
                // For any event type other than 1, pending polls of this task are cancelled before
                // the event is handled.
                ctrl.handler.removeCallbacks(this);
                int type = LiveChannelList.eventType;
                if (type == 3) {
                    int tab = LiveChannelList.tabIndex;
                    ctrl.notifySelection(LiveChannelList.sourceType, tab, LiveChannelList.groupIndex, LiveChannelList.childIndex, LiveChannelList.selectedPosition);
                    break;
                }
                if (type == 4) {
                    ctrl.handleEvent(LiveChannelList.dismissEvent);
                    return;
                }
                break;
        }

    }
}
