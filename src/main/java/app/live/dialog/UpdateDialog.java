/*
 * Holds a recycler view and its settings adapter as public fields so that outside listeners can
 * update the list directly.
 */
package app.live.dialog;

import android.content.Context;

import app.data.service.LivePlayerSettingAdapter;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

public final class UpdateDialog
extends BaseDialog {
    public CustomRecyclerView recyclerView;
    public LivePlayerSettingAdapter adapter;

    public UpdateDialog(Context context) {
        super(context);
    }
}
