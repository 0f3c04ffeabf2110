package app.data.service;

import android.widget.PopupWindow;

/**
 * Told when the channel popup closes.
 */
public interface PopupStateListener extends PopupWindow.OnDismissListener {
}
