package app.live.dialog;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.service.TitleHolder;
import app.live.source.LiveSourceManager;

import com.github.tvbox.osc.bean.Appoint;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.player.ku9py.mg.R;

import java.util.ArrayList;

/**
 * Lists the programme booked from the channel popup (one at most), read again on every show.
 */
public final class AppointmentDialog extends BaseDialog {
    public final CustomRecyclerView appointListView;
    public final ArrayList<String> appointments = new ArrayList<>();

    /**
     * Every row closes the dialog when clicked, so the list is view-only.
     */
    public AppointmentDialog(LivePlayActivity activity) {
        super(activity, R.style.CustomDialogStyleDim);
        setContentView(R.layout.dialog_theme);
        setCanceledOnTouchOutside(true);
        appointListView = findViewById(R.id.theme_GridView);
        appointListView.setAdapter(new RecyclerView.Adapter<TitleHolder>() {
            @Override
            public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = ChannelGroupDialog.newRow(parent);
                row.setFocusable(true);
                row.setOnClickListener(v -> dismiss());
                TitleHolder holder = new TitleHolder(row);
                holder.title = row;
                return holder;
            }

            @Override
            public void onBindViewHolder(TitleHolder holder, int position) {
                holder.title.setText(appointments.get(position));
            }

            @Override
            public int getItemCount() {
                return appointments.size();
            }
        });
    }

    @Override
    public void show() {
        // The list is rebuilt on every show, so a booking made or cancelled since the last show is
        // reflected.
        appointments.clear();
        Appoint appoint = ChannelGroupDialog.storedAppoint();
        // A booking whose start has passed is over, as is a cancelled one (time -1).
        if (appoint.getTime() > System.currentTimeMillis() / 1000L) {
            ArrayList<LiveChannelItem> channels = LiveSourceManager.getInstance()
                    .getChannels(appoint.getLargeGroupIndex(), appoint.getGroupIndex());
            // If the stored item index is past the current channel list, for example after the
            // source changed, the name is left empty instead of throwing.
            String name = appoint.getItemIndex() < channels.size() ? channels.get(appoint.getItemIndex()).getChannelName() : "";
            appointments.add(appoint.getDateStr() + "  " + appoint.getTimeStr() + "  " + name);
        }
        // Notified before super.show() so the rows are current when the dialog appears.
        appointListView.getAdapter().notifyDataSetChanged();
        super.show();
    }
}
