package app.live.dialog;

import android.content.Context;

import app.data.service.TimeZoneAdapter;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;

public final class LiveChannelList2 extends BaseDialog {

    /**
     * ChannelPostListener posts work to this view, so it must be set before selection.
     */
    public CustomRecyclerView recyclerView;
    public TimeZoneAdapter valueSaver;
    /**
     * Static, so every instance of this dialog shares one list of items.
     */
    public static final ArrayList items = new ArrayList();

    public LiveChannelList2(Context context) {
        super(context);
    }
}
