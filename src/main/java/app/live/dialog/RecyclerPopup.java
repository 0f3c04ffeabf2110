/*
 * A BaseDialog exposing a public recycler view for callers to post onto; its constructor never
 * assigns it.
 */
package app.live.dialog;

import android.content.Context;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

public final class RecyclerPopup extends BaseDialog {
    public CustomRecyclerView recyclerView;

    public RecyclerPopup(Context context) {
        super(context);
    }
}
