/*
 * Lists the programmes of one channel and date as column 3 of the channel popup and marks which
 * one plays. updateCurrentProgram finds the programme on air from the clock. setShiftIndex and
 * clearShiftIndex switch between that live mark and a played-back programme, and setAppointed
 * records one booked programme. Each bind prefixes the row with a play mark or a clock mark and
 * hands it to ChannelGroupDialog.bindRow. timeShiftActive is static, so all instances share it.
 */
package app.data.service;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.PopupCallbacks;

import com.github.tvbox.osc.bean.Epginfo;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

/**
 * Programmes of the browsed channel and date in the channel popup (column 3). Marks the programme
 * on air, the one played back (selectedIndex) and the booked one.
 */
public final class EpgInfoAdapter extends RecyclerView.Adapter<TitleHolder> {
    // True while a past programme plays back instead of the live stream.
    public static boolean timeShiftActive;
    public ArrayList epgList;
    public int currentProgramIndex;
    public int selectedIndex;
    public LivePlayActivity context;
    // The channel whose programmes are listed.
    public LiveChannelItem currentChannel;
    public Epginfo appointed;
    public PopupCallbacks listener;

    public void setOnItemClickListener(PopupCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Index of the programme on air now: the list size once all have ended, -1 before the first.
     */
    public void updateCurrentProgram() {
        long now = System.currentTimeMillis();
        // Each entry whose start has passed overwrites the result, so the last such entry wins;
        // with the list in start order that is the programme on air. Example: 08:00–09:00 and
        // 09:00–10:00 at 10:30 give 1, then 2, the list size. At 07:30 nothing has started, so -1
        // stays.
        currentProgramIndex = -1;
        for (int i = 0; i < epgList.size(); i++) {
            Epginfo info = (Epginfo) epgList.get(i);
            if (now >= info.startTimeMillis) {
                currentProgramIndex = now < info.endTimeMillis ? i : i + 1;
            }
        }
    }

    public void setShiftIndex(int index) {
        int previous = selectedIndex;
        selectedIndex = index;
        timeShiftActive = true;
        // -1 means no row was played back before, and notifyItemChanged needs a real position.
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(index);
    }

    public void clearShiftIndex() {
        int previous = selectedIndex;
        selectedIndex = -1;
        timeShiftActive = false;
        if (previous != -1) {
            notifyItemChanged(previous);
        }
    }

    public String getProgramStart(int index) {
        return ((Epginfo) epgList.get(index)).start;
    }

    public String getProgramEnd(int index) {
        return ((Epginfo) epgList.get(index)).end;
    }

    public void setAppointed(int index, boolean booked) {
        // The booked programme is held by reference and bind compares it with ==, so the mark
        // shows only while that same Epginfo object is in the list.
        appointed = booked ? (Epginfo) epgList.get(index) : null;
        // Every row is redrawn because the position of the previously booked row is not kept.
        notifyDataSetChanged();
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = ChannelGroupDialog.newRow(parent);
        TitleHolder holder = new TitleHolder(row);
        holder.title = row;
        row.setOnClickListener(v -> listener.onItemClick(3, holder.getLayoutPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        Epginfo info = (Epginfo) epgList.get(position);
        // During time shift the played-back row gets the play mark instead of the programme on
        // air.
        boolean playing = timeShiftActive ? position == selectedIndex : position == currentProgramIndex;
        // The play mark wins over the booked clock mark when both apply to one row.
        String mark = playing ? "\u25B6 " : info == appointed ? "\u23F0 " : "";
        boolean selected = position == ChannelGroupDialog.epgInfoPosition;
        ChannelGroupDialog.bindRow(listener.controller, holder.title, mark + info.start + "  " + info.title, selected,
                ChannelGroupDialog.focusColumn == 3);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return epgList.size();
    }
}
