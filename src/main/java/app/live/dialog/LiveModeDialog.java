/*
 * A BaseDialog that only passes a context and theme resource to its parent.
 */
package app.live.dialog;

import android.content.Context;

public final class LiveModeDialog extends BaseDialog {

    public LiveModeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
