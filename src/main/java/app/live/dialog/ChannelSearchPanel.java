package app.live.dialog;

import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.data.service.ChannelSearchAdapter;
import app.data.service.ChannelSearchListener;
import app.jsbridge.ThemeDrawables;
import app.live.source.LiveSourceManager;

import com.github.tvbox.osc.bean.LargeLiveGroup;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;

/**
 * The channel search panel (settings popup, menu 5 row 0): a search input over the list of
 * matching channels; a picked channel plays. TaskDispatcher 5 fills the name index once.
 */
public final class ChannelSearchPanel implements TextWatcher {
    // Every channel name of the loaded source, once each.
    public static final ArrayList<String> channelNames = new ArrayList<>();
    public final LivePlayActivity activity;
    public final PopupWindow popupWindow;
    // The search input, which takes the focus when the panel opens.
    public final EditText searchInput;
    public final CustomRecyclerView resultGrid;
    public final ChannelSearchAdapter adapter;
    // True while TaskDispatcher 5 builds the name index.
    public boolean loading;
    // The text searched last.
    public String lastText = "";

    public ChannelSearchPanel(LivePlayActivity activity) {
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(ThemeDrawables.dialogDrawable);
        searchInput = new EditText(activity);
        searchInput.setSingleLine(true);
        searchInput.setTextColor(-1);
        searchInput.addTextChangedListener(this);
        root.addView(searchInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        resultGrid = new CustomRecyclerView(activity);
        root.addView(resultGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        adapter = new ChannelSearchAdapter(activity);
        adapter.setOnItemClickListener(new ChannelSearchListener(this));
        resultGrid.setAdapter(adapter);
        // Half the screen width and full height, measured once when the panel is built.
        popupWindow = new PopupWindow(root, activity.getResources().getDisplayMetrics().widthPixels / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow needs a background drawable for outside touches to dismiss it. A transparent
        // one leaves the root's own background as the only visible one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable so the search input receives key and IME input while the popup is open.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Null and repeated names are skipped. contains scans the whole list, so each add takes time
     * linear in the names already stored.
     */
    public static void addChannel(String name, String separator) {
        if (name != null && !channelNames.contains(name)) {
            channelNames.add(name);
        }
    }

    public final void showPanel() {
        popupWindow.showAtLocation(activity.rootLayout, Gravity.START | Gravity.CENTER_VERTICAL, 0, 0);
        searchInput.requestFocus();
        // Reruns the last search so results match the current source when the panel reopens.
        refresh(lastText);
    }

    // Lists the channels whose name holds the text, ignoring case; an empty text lists none.
    public final void refresh(String text) {
        lastText = text;
        // The adapter's own list is cleared and refilled in place, so notifyDataSetChanged shows
        // the new results.
        ArrayList results = adapter.channels;
        results.clear();
        // Text that is only whitespace becomes empty and lists nothing. Matching lowercases both
        // sides with the default locale.
        String query = text.trim().toLowerCase();
        // While loading, no results are listed. They appear only on the next text change or
        // reopen.
        if (!query.isEmpty() && !loading) {
            for (LargeLiveGroup largeGroup : LiveSourceManager.getInstance().largeGroups) {
                for (LiveChannelGroup group : largeGroup.getLiveChannelGroups()) {
                    for (LiveChannelItem item : group.getLiveChannels()) {
                        // Only names already in channelNames can match, so channels missing from
                        // that index never show up.
                        String name = item.getChannelName();
                        // Large group 0 lists every group again, so a channel is listed once.
                        if (name != null && channelNames.contains(name) && name.toLowerCase().contains(query)
                                && !results.contains(item)) {
                            results.add(item);
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    // Plays a picked result: the first place in the loaded source that holds that channel.
    public final void play(LiveChannelItem item) {
        ArrayList<LargeLiveGroup> largeGroups = LiveSourceManager.getInstance().largeGroups;
        for (int large = 0; large < largeGroups.size(); large++) {
            ArrayList<LiveChannelGroup> channelGroups = largeGroups.get(large).getLiveChannelGroups();
            for (int group = 0; group < channelGroups.size(); group++) {
                // indexOf compares with equals. The scan starts at large group 0, so the first
                // place that holds the item is played.
                int channel = channelGroups.get(group).getLiveChannels().indexOf(item);
                if (channel != -1) {
                    popupWindow.dismiss();
                    activity.playChannel(large, group, channel, true, false);
                    return;
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit rescans all groups of the loaded source.
        refresh(s.toString());
    }
}
