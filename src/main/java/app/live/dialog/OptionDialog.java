/*
 * A BaseDialog with a public LivePlayerSettingAdapter field that callers assign, because the
 * constructor leaves it unset.
 */
package app.live.dialog;

import android.content.Context;

import app.data.service.LivePlayerSettingAdapter;

public final class OptionDialog extends BaseDialog {

    public LivePlayerSettingAdapter adapter;

    public OptionDialog(Context context) {
        super(context);
    }
}
