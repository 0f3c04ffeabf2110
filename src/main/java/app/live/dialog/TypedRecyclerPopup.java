/*
 * A BaseDialog built with an explicit theme resource, exposing a public recycler view for callers
 * to post onto.
 */
package app.live.dialog;

import android.content.Context;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

public final class TypedRecyclerPopup extends BaseDialog {
    public CustomRecyclerView recyclerView;

    public TypedRecyclerPopup(Context context, int themeResId) {
        super(context, themeResId );
    }
}
