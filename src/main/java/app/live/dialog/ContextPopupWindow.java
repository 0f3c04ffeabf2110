package app.live.dialog;

import android.content.Context;

/**
 * BaseDialog built from a Context, adding no behaviour of its own.
 */
public final class ContextPopupWindow extends BaseDialog {

    public ContextPopupWindow(Context context) {
        super(context);
    }

}
