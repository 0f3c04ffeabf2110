package app.live.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the live player's dialogs: a plain framework dialog, optionally with a theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * A themeResId of 0 falls back to the context's default dialog theme.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
