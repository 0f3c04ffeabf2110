package app.live.dialog;

import android.content.Context;

import app.data.service.TimeZoneAdapter;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;

public final class TimeZoneDialog extends BaseDialog {

    /**
     * TimeZoneSelectListener posts work to this view, so it must be set before selection.
     */
    public CustomRecyclerView recyclerView;
    public TimeZoneAdapter adapter;
    /**
     * Static, so every instance of this dialog shares one list of time zones.
     */
    public static final ArrayList zones = new ArrayList();

    public TimeZoneDialog(Context context) {
        super(context);
    }
}
