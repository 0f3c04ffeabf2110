/*
 * A dialog that adds nothing to BaseDialog beyond its constructor.
 */
package app.live.dialog;

import android.content.Context;

public final class CacheListPopup extends BaseDialog {

    public CacheListPopup(Context context) {
        super(context);
    }

}
