/*
 * Runs the live player's channel popup. It is a full-screen PopupWindow with up to six columns:
 * shortcut menu, large groups, groups, channels, guide dates and programmes. The D-pad moves
 * through them via onKey on the root view, and focusColumn names the column the keys act on. The
 * browsed and playing positions live in static fields shared by every instance. show() sizes and
 * lays out the columns on each open, and updateFocus() pulls the browsed indexes back to the
 * playing channel. Choosing a programme in selectEpg books or cancels the single stored
 * appointment, plays a past programme back through a built URL, or returns to live. Password
 * groups show an input instead of their channels until checkPassword matches.
 */
package app.live.dialog;

import app.live.tasks.LiveCasts;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.TaskDispatcher;

import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;
import app.data.service.ChannelGroupAdapter;
import app.data.service.ChannelItemAdapter;
import app.data.service.EpgDateAdapter;
import app.data.service.EpgInfoAdapter;
import app.data.service.FirstGroupAdapter;
import app.data.service.ShortcutsMenuAdapter;

import app.jsbridge.CastHelper;
import app.jsbridge.PlaybackUtils;
import app.jsbridge.DisplayConfig;
import app.jsbridge.ThemeDrawables;
import app.jsbridge.AppConfig;
import app.jsbridge.ToastHelper;

import app.live.source.LiveSourceManager;

import app.util.TextUtil;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.Appoint;
import com.github.tvbox.osc.bean.Epginfo;
import com.github.tvbox.osc.bean.LargeLiveGroup;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.bean.LiveEpgDate;
import com.github.tvbox.osc.bean.ShortcutsMenuItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ChannelGroupDialog implements View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {
    /**
     * True after showRightPanel expands the guide; show() clears it only in EPG display mode 0.
     * onKey reads it to choose between opening the guide and entering the date column, and between
     * collapsing and moving left.
     */
    public static boolean leftPanelShown;
    /**
     * True only while the browsed group is locked, as set by updateChannelVisibility; onKey then
     * sends RIGHT to the password input instead of the channel column.
     */
    public static boolean channelListEmpty;
    /**
     * True when the browsed group is unlocked but has no channels; RIGHT then leaves the focus
     * where it is.
     */
    public static boolean groupListEmpty;
    /**
     * The column the D-pad acts on in onKey, from left to right: 4 shortcut menu, 5 large groups,
     * 0 groups, 1 channels, 2 guide dates, 3 programmes. show() and checkPassword reset it to 1.
     */
    public static int focusColumn = 1;
    /**
     * Position of the playing channel as large group, group and row. The dialog only reads these
     * three; updateFocus and applyGroup copy them into the browsed indexes. A groupIndex or
     * itemIndex of -1 means there is no row to scroll to.
     */
    public static int largeGroupIndex;
    public static int groupIndex;
    public static int itemIndex = -1;
    /**
     * Selected row of the shortcut menu column (focusColumn 4). It is reset to 0 when LEFT enters
     * that column out of range.
     */
    public static int epgDatePosition;
    /**
     * Browsed large group. onKey moves it in column 5, and getChannelList, toggleFavor and the
     * appointment code read it together with groupPosition and channelPosition.
     */
    public static int menuIndex;
    /**
     * Browsed channel row; -1 means none. restoreSelection and updateFocus skip notifying a -1
     * row.
     */
    public static int channelPosition;
    /**
     * Selected guide date. In the list buildEpgDates makes, 6 is today, and show() returns to it
     * unless a playback of the shown channel is running.
     */
    public static int epgDateIndex = 6;
    /**
     * Selected programme row in column 3. It is reset to 0 when RIGHT enters that column out of
     * range.
     */
    public static int epgInfoPosition;
    public static int defaultFocusIndex = -1;
    /**
     * Date index of the last programme played back through selectEpg, so that show() can select
     * that date again; it is -1 until the first playback.
     */
    public static int epgInfoFocusIndex = -1;
    public static boolean groupListLocked;
    /**
     * Each text the dialog shows, measures or stores under comes from this table. Every call
     * passes an offset, a count and a key to a helper. The offsets must stay in step with the
     * table, because inserting or removing an entry shifts every text after it.
     */
    public static final short[] encodedStrings = {507, 448, 455, 474, 476, 459, 477, 476, 475, 503, 493, 486, 509, 503, 452,
            449, 475, 476, 2541, 2541, 1524, 1524, 1428, 1501, 1501, 19073, 23906, 25316, 24003, 23634, 20853, 1945,
            1928, 1928, 1943, 1937, 1942, 1932, 1941, 1949, 1942, 1932, 2882, 18965, 24887, 26393, 28540, -25463,
            -27573, 27272, 21190, 29459, 20933, 28688, 29040, 25385, 21522, -28532, 24231, 32096, 2176, 2183, 2192,
            2185, 2196, 2281, 2611, -24945, -27059, 23532, 21960, 27542, 25384, -31791, -27879, -25637, 22138, 28350,
            -29113, 702, 645, 642, 671, 665, 654, 664, 665, 670, 690, 680, 675, 696, 690, 641, 644, 670, 665, 28165,
            27473, 23327, 2319, 2457, 23334, -30396, 22217, 27221, -29954, 23159, 17505, 29894, 22631, 29861, 31973,
            20956, 21703, -26330, -28188, 21425, 32627, 30515, 23050, 24337, 2132, 2132, 2132, 2133, 2121, -28427,
            -26569, -29978, 32394, 23155, -32756, 32480, 21465, 22210, 25903, -26197, 24218, 24675, 441, 441, 441, 440,
            420, -26344, -28198, -31989, 30567, 21406, -30239, 30477, 23092, 24367, 27842, -28602, 493, 492, 1363, 1363,
            1363, 1362, 1358, -25102, -27344, -30751, 29581, 22388, -29429, 29671, 24286, 23493, 26664, -27476, 977,
            977, 977, 976, 972, -25744, -27726, -32413, 29967, 20982, -29815, 30053, 22620, 23879, 3200, 3200, 3200,
            3201, 22390, 29873, 25846, 22285, 27353, 27609, 31298, 22395, 2422, 2422, 2422, 2423, 2411, 2307, 2326,
            2305, 18087, 26921, 23377, -32466, 32706, 21243, 22496, 25613, -26487, 23671, 32688, -27992, -29602, 1484,
            1483, 1493, 1488, 1489, 1530, 1480, 1472, 1489, 1485, 1482, 1473};
    /**
     * Browsed group inside menuIndex's large group. The static initializer starts it at 0 or 1
     * depending on the player-dialog setting.
     */
    public static int groupPosition;
    /**
     * The seek window of the playing channel, in seconds: epgStartSeconds to epgEndSeconds spans
     * the programme played back, or the last 24 hours while live (callers also say timeOffset or
     * startTime, and maxPosition or endTime). epgLiveSeconds is the live position in it
     * (playTime) and epgPlayedSeconds the played-back position (seekPosition).
     */
    public static long epgStartSeconds;
    public static long epgEndSeconds;
    public static long epgLiveSeconds;
    public static long epgPlayedSeconds;
    /**
     * Created on the first show(). It only measures sample texts in the channel font, so that
     * column widths follow the font size.
     */
    public TextView measureTextView;
    /**
     * True from an ENTER or CENTER press until its release, so a held key posts epgRefreshTask
     * once rather than once per key repeat.
     */
    public boolean keyHeld;
    /**
     * Groups unlocked by checkPassword during this dialog's life. isGroupLocked compares them by
     * identity, and nothing here ever removes an entry.
     */
    public final ArrayList<LiveChannelGroup> unlockedGroups = new ArrayList<>();
    public LiveChannelItem currentChannel = null;
    /**
     * A Handler built with no arguments binds to the looper of the constructing thread, so every
     * task posted below runs on that thread.
     */
    public final Handler handler = new Handler();
    public long lastEventTime = 0L;
    /**
     * Each of the five tasks wraps this dialog with its own selector from 0 to 4. Keeping single
     * instances lets removeCallbacks cancel a pending run before the same task is posted again.
     */
    public final PopupTask menuRefreshTask = new PopupTask(this, 0);
    public final PopupTask groupRefreshTask = new PopupTask(this, 1);
    public final PopupTask groupAutoSwitchTask = new PopupTask(this, 2);
    public final PopupTask channelRefreshTask = new PopupTask(this, 3);
    public final PopupTask epgRefreshTask = new PopupTask(this, 4);
    public final LivePlayActivity liveActivity;
    public final View rootView;
    public final LinearLayout popupLayout;
    public final CustomRecyclerView shortcutsMenuGrid;
    public final CustomRecyclerView firstGroupGrid;
    public final CustomRecyclerView groupGrid;
    public final CustomRecyclerView channelGrid;
    public final LinearLayout divRight;
    public final LinearLayout divLeft;
    public final CustomRecyclerView epgDateGrid;
    public final CustomRecyclerView epgInfoGrid;
    public final LinearLayout shortcutsMenuLayout;
    public final LinearLayout shortcutsMenuHeight;
    public final LinearLayout largeGroupLeftLayout;
    public final LinearLayout channelGroupLeftLayout;
    public final LinearLayout channelLayout;
    public final LinearLayout groupEpgLayout;
    public final LinearLayout groupEpgTextLayout;
    public final LinearLayout emptyChannelLayout;
    public final LinearLayout passwordLayout;
    public final EditText passwordEdit;
    public final TextView passwordOkButton;
    public final PopupWindow popupWindow;
    public ShortcutsMenuAdapter shortcutsMenuAdapter;
    public final FirstGroupAdapter firstGroupAdapter;
    public final ChannelGroupAdapter groupAdapter;
    public final ChannelItemAdapter channelAdapter;
    public EpgDateAdapter epgDateAdapter;
    public final EpgInfoAdapter epgInfoAdapter;
    /**
     * Epoch second of 23:59:59 on the day the dialog was built; show() compares the clock with it
     * to refresh the guide dates. The field is final and never moves forward, so once that day has
     * ended the check holds on every later show.
     */
    public final long endOfTodaySeconds;
    public AppointmentDialog appointmentDialog;

    static {
        // groupPosition starts at 0 when the player-dialog setting is on and at 1 otherwise; the
        // four seek fields start at zero.
        int currentMode = AppConfig.getInstance().isPlayerDialogEnabled() ? 0 : 1;
        groupPosition = currentMode;
        epgStartSeconds = 0L;
        epgEndSeconds = 0L;
        epgLiveSeconds = 0L;
        epgPlayedSeconds = 0L;
    }

    /**
     * Builds every view once. It finds the columns in the inflated layout, configures the popup
     * window, and gives each grid its adapter, scroll listener and click callback. It then fills
     * the shortcut menu and the nine guide dates. The group, channel and programme lists start
     * empty here.
     */
    public ChannelGroupDialog(LivePlayActivity activity) {
        this.liveActivity = activity;

        // The layout is inflated without a parent, so its root layout parameters are ignored; the
        // PopupWindow below supplies the size.
        rootView = LayoutInflater.from(liveActivity).inflate(R.layout.dialog_channel_group, null);
        popupLayout = this.rootView.findViewById(R.id.mPoPuLayout);
        shortcutsMenuGrid = this.rootView.findViewById(R.id.mShortcutsMenuGridView);
        firstGroupGrid = this.rootView.findViewById(R.id.mFirstGroupGridView);
        groupGrid = this.rootView.findViewById(R.id.mGroupGridView);
        channelGrid = this.rootView.findViewById(R.id.mChannelGridView);
        divRight = this.rootView.findViewById(R.id.mDivRight);
        divLeft = this.rootView.findViewById(R.id.mDivLeft);
        epgDateGrid = this.rootView.findViewById(R.id.mEpgDateGridView);
        epgInfoGrid = this.rootView.findViewById(R.id.mEpgInfoGridView);
        shortcutsMenuLayout = this.rootView.findViewById(R.id.mShortcutsMenuLayout);
        shortcutsMenuHeight = this.rootView.findViewById(R.id.mShortcutsMenuHeight);
        largeGroupLeftLayout = this.rootView.findViewById(R.id.mLargeChannelGroupLeftLayout);
        channelGroupLeftLayout = this.rootView.findViewById(R.id.mChannelGroupLeftLayout);
        channelLayout = this.rootView.findViewById(R.id.mChannelLayout);
        groupEpgLayout = this.rootView.findViewById(R.id.mGroupEpgLayout);
        groupEpgTextLayout = this.rootView.findViewById(R.id.mGroupEPGtext);
        emptyChannelLayout = this.rootView.findViewById(R.id.mEmptyChannelLayout);
        passwordLayout = this.rootView.findViewById(R.id.mPasswordLayout);
        passwordEdit = this.rootView.findViewById(R.id.mPasswordEdit);
        passwordOkButton = this.rootView.findViewById(R.id.passwordOkButton);

        // Side toggle backgrounds
        this.divRight.setBackground(ThemeDrawables.divRightDrawable);
        this.divLeft.setBackground(ThemeDrawables.divLeftDrawable);

        shortcutsMenuLayout.setBackground(ThemeDrawables.shortcutsMenuDrawable);

        // create pop-up
        popupWindow = new PopupWindow(this.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window must be focusable to receive the D-pad keys that rootView's listener handles.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
        popupWindow.setTouchable(true);
        // A freshly built window is not showing, so this branch always sets the animation style.
        if (!popupWindow.isShowing()) {
            popupWindow.setAnimationStyle(R.style.Channel_Group_PopupAnimation);
        }

        // Add a dismiss listener for the pop-up
        popupWindow.setOnDismissListener(new PopupCallbacks(this));

        // Set click event listeners
        divRight.setOnClickListener(this);
        divLeft.setOnClickListener(this);
        popupLayout.setOnClickListener(this);
        passwordOkButton.setOnClickListener(this);

        // Set key event listeners
        rootView.setOnKeyListener(this);
        passwordEdit.setOnKeyListener(this);
        passwordOkButton.setOnKeyListener(this);

        // Focus on either password view stops the countdown in onFocusChange.
        passwordEdit.setOnFocusChangeListener(this);
        passwordOkButton.setOnFocusChangeListener(this);

        // Shortcuts
        if (shortcutsMenuAdapter == null) {
            final ShortcutsMenuAdapter oh = new ShortcutsMenuAdapter();
            oh.setHasStableIds(true);
            shortcutsMenuAdapter = oh;
        }
        shortcutsMenuGrid.setAdapter(shortcutsMenuAdapter);

        // Get shortcut menu data collection
        final String shortcutsKey = ObjectCasts.decode(encodedStrings, 0, 18, 424);
        // Returns the stored list of shortcut names, or a new empty list when none is stored.
        final ArrayList<String> shortcuts = Hawk.get(shortcutsKey, new ArrayList<>());
        // An empty menu gets the default entry
        if (shortcuts.isEmpty()) {
            shortcuts.add(0, ShortcutsMenuItem.MENU);
            // The default is written back so that later reads, including runShortcut, see the same
            // list.
            Hawk.put(shortcutsKey, shortcuts);
        }

        // menuItems is static on the adapter, so it is cleared before filling; otherwise entries
        // from an earlier dialog would stack up.
        ShortcutsMenuAdapter.menuItems.clear();
        ShortcutsMenuAdapter.menuItems.addAll(shortcuts);
        shortcutsMenuAdapter.notifyDataSetChanged();

        shortcutsMenuGrid.addOnScrollListener(new ScrollDismissListener(this));
        shortcutsMenuAdapter.setOnItemClickListener(new PopupCallbacks(this));

        // First level grouping
        final FirstGroupAdapter f = new FirstGroupAdapter();
        f.setHasStableIds(true);
        firstGroupAdapter = f;
        firstGroupGrid.setAdapter(firstGroupAdapter);

        firstGroupGrid.addOnScrollListener(new ScrollDismissListener(this));
        firstGroupAdapter.setOnItemClickListener(new PopupCallbacks(this));

        // Second level grouping
        final ChannelGroupAdapter g = new ChannelGroupAdapter();
        // Each adapter gets its own empty list here; later code fills it.
        g.groupList = new ArrayList<>();
        g.setHasStableIds(true);
        groupAdapter = g;
        groupGrid.setAdapter(groupAdapter);

        groupGrid.addOnScrollListener(new ScrollDismissListener(this));
        groupAdapter.setOnItemClickListener(new PopupCallbacks(this));

        // channel list
        final ChannelItemAdapter c = new ChannelItemAdapter();
        c.channelList = new ArrayList<>();
        // -1 means no row is marked as playing yet.
        c.playingIndex = -1;
        c.setHasStableIds(true);
        if (c.textView == null) {
            final TextView t = new TextView(activity);
            c.textView = t;
        }
        // Set font size based on preferences
        final int textScale = AppConfig.getInstance().getFontSize();
        c.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayConfig.screenWidth + textScale);
        channelAdapter = c;
        channelGrid.setAdapter(channelAdapter);

        channelGrid.addOnScrollListener(new ScrollDismissListener(this));
        channelAdapter.setOnItemClickListener(new PopupCallbacks(this));

        // Program guide dates
        if (epgDateAdapter == null) {
            epgDateAdapter = new EpgDateAdapter();
        }
        epgDateGrid.setAdapter(epgDateAdapter);

        // Dates are built once here, and again in show() once the day recorded in
        // endOfTodaySeconds has passed.
        final ArrayList<LiveEpgDate> epgDates = buildEpgDates();
        epgDateAdapter.dateList.clear();
        epgDateAdapter.dateList.addAll(epgDates);
        epgDateAdapter.notifyDataSetChanged();

        epgDateGrid.addOnScrollListener(new ScrollDismissListener(this));
        epgDateAdapter.setOnItemClickListener(new PopupCallbacks(this));

        // Program guide list
        final EpgInfoAdapter e = new EpgInfoAdapter();
        e.epgList = new ArrayList<>();
        // -1 means no current programme and no selected row. selectEpg compares the current index
        // with the chosen row.
        e.currentProgramIndex = -1;
        e.selectedIndex = -1;
        e.context = activity;
        e.setHasStableIds(true);
        epgInfoAdapter = e;
        epgInfoGrid.setAdapter(epgInfoAdapter);

        epgInfoGrid.addOnScrollListener(new ScrollDismissListener(this));
        epgInfoAdapter.setOnItemClickListener(new PopupCallbacks(this));

        // Set end of day time to 23:59:59.999
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        // Integer division drops the .999, so a dialog built at 14:05 holds the epoch second of
        // 23:59:59 that same day.
        endOfTodaySeconds = cal.getTimeInMillis() / 1000L;

        // appointmentDialog is also null at this point, so one is always built here; runShortcut
        // builds another only if it was cleared.
        if (appointmentDialog == null) {
            appointmentDialog = new AppointmentDialog(activity);
        }
    }

    /**
     * Moves the browsed channel highlight to index in the shown channel list and redraws the old
     * and new rows with payload 0, which gives a partial rebind. It then plays that row from the
     * browsed large group and group, and drops any time-shift mark in the programme list.
     */
    public static void restoreSelection(ChannelGroupDialog dialog, int index) {
        final ChannelItemAdapter adapter = dialog.channelAdapter;
        int previous = channelPosition;
        channelPosition = index;
        Integer payload = 0;
        if (previous != -1) {
            adapter.notifyItemChanged(previous, payload);
        }
        if (channelPosition != -1) {
            adapter.notifyItemChanged(channelPosition, payload);
        }

        // Posted at once, not after the 10-second delay that postProgressUpdate uses.
        dialog.handler.post(dialog.menuRefreshTask);
        dialog.liveActivity.playChannel(menuIndex, groupPosition, index, false, false);

        // Refresh program guide list
        dialog.epgInfoAdapter.clearShiftIndex();
    }

    /**
     * Shows the groups of largeGroup and picks the browsed group and channel. In the playing large
     * group it restores the playing group and row; elsewhere it starts at the first group with no
     * channel highlighted. The channel column then shows the password input, the channels or the
     * empty view for that group.
     */
    public static void applyGroup(ChannelGroupDialog dialog, int largeGroup) {
        final ArrayList<LiveChannelGroup> channelGroups = LiveSourceManager.getInstance().getChannelGroups(largeGroup);

        dialog.groupAdapter.setChannelGroupData(channelGroups);

        // Restore the playing position when returning to the playing group
        if (largeGroup == largeGroupIndex) {
            if (itemIndex != -1) {
                // The playing row is scrolled to sit four rows below the top: itemIndex 10 jumps
                // to row 6, and itemIndex 2 clamps to row 0.
                dialog.channelGrid.jumpToItem(Math.max(0, itemIndex - 4));
            }
            channelPosition = itemIndex;

            if (groupIndex != -1) {
                dialog.groupGrid.jumpToItem(Math.max(0, groupIndex - 4));
            }
            groupPosition = groupIndex;
        } else {
            dialog.groupGrid.jumpToItem(0);
            groupPosition = 0;

            dialog.channelGrid.jumpToItem(0);
            channelPosition = -1;
        }

        dialog.updateChannelVisibility(dialog.isGroupLocked(largeGroup, groupPosition),
                dialog.getChannelList(largeGroup, groupPosition));
    }

    /**
     * Only the ellipsize mode is switched. A TextView scrolls its marquee only while selected, and
     * bindRow sets the selection after this call.
     */
    public static void marquee(ChannelGroupDialog dialog, TextView textView) {
        if (textView.getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    /**
     * Picks the focused or the normal background that LivePlayActivity shares and installs a copy
     * of it. A row whose current background already has the same constant state keeps it, so
     * rebinding does not make a new copy each time.
     */
    public static void setFocusBackground(ChannelGroupDialog dialog, View view, boolean hasFocus) {
        Drawable channelItemBackground;
        if (hasFocus) {
            channelItemBackground = LivePlayActivity.focusedItemBackground;
        } else {
            channelItemBackground = LivePlayActivity.normalItemBackground;
        }
        // Each row gets its own copy of the shared shape: one drawable set on rows of other
        // widths keeps the bounds of the row sized last and draws them on every row.
        Drawable background = view.getBackground();
        if (background == null || background.getConstantState() != channelItemBackground.getConstantState()) {
            view.setBackground(channelItemBackground.getConstantState().newDrawable());
        }
    }

    /**
     * Skips setTextColor when the colour is already set, so rebinding an unchanged row leaves it
     * as is.
     */
    public static void setTextColorIfChanged(ChannelGroupDialog dialog, TextView textView, int color) {
        if (textView.getCurrentTextColor() != color) {
            textView.setTextColor(color);
        }
    }

    /**
     * Builds a text row for the popup's columns, one row high in the channel text size. Rows never
     * take focus, so the keys stay with the root view.
     */
    public static TextView newRow(ViewGroup parent) {
        final TextView row = new TextView(parent.getContext());
        // Each row is DisplayConfig.pointerX high. The horizontal padding is half of
        // DisplayConfig.screenWidth on each side, so a screenWidth of 24 gives 12 px per side.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayConfig.pointerX));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(DisplayConfig.screenWidth / 2, 0, DisplayConfig.screenWidth / 2, 0);
        row.setSingleLine(true);
        // Long names end in an ellipsis until bindRow switches the selected row to marquee.
        row.setEllipsize(TextUtils.TruncateAt.END);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayConfig.screenWidth + AppConfig.getInstance().getFontSize());
        row.setFocusable(false);
        return row;
    }

    /**
     * The selected row of a column takes the highlight colour and scrolls its text; it also takes
     * the focus background while its column has the focus.
     */
    public static void bindRow(ChannelGroupDialog dialog, TextView row, CharSequence text, boolean selected, boolean focused) {
        row.setText(text);
        // The background turns focused only for the selected row of the focused column. A selected
        // row in another column keeps the normal background but still gets the highlight text
        // colour.
        setFocusBackground(dialog, row, selected && focused);
        setTextColorIfChanged(dialog, row, selected ? dialog.liveActivity.getHighlightColor() : Color.WHITE);
        if (selected) {
            marquee(dialog, row);
        }
        // The selection is what starts the selected row's marquee and stops it on the other rows.
        row.setSelected(selected);
    }

    /**
     * Makes nine entries, indexes 0 to 8, one per day from six days ago to two days ahead, so
     * index 6 is today. On the 10th, index 0 is the 4th and index 8 the 12th. The calendar starts
     * from now, so each date carries the current time of day. Both formats use the simplified
     * Chinese locale. Indexes 6 to 8 get fixed labels from the table; the others get their
     * formatted date.
     */
    public static ArrayList<LiveEpgDate> buildEpgDates() {
        final ArrayList<LiveEpgDate> epgDateList = new ArrayList<>();
        final Calendar cal1 = Calendar.getInstance();
        final Date oldTime1 = new Date();
        cal1.setTime(oldTime1);

        final DateFormat presentedFormat = new SimpleDateFormat(ObjectCasts.decode(encodedStrings, 18, 2, 2472), Locale.SIMPLIFIED_CHINESE);
        final DateFormat monthFormat = new SimpleDateFormat(ObjectCasts.decode(encodedStrings, 20, 5, 1465), Locale.SIMPLIFIED_CHINESE);

        cal1.add(Calendar.DATE, -6);
        // 9 days: 6 days ago, today and 2 days later
        for (int i = 0; i < 9; i++) {
            final Date oldTime = cal1.getTime();
            final LiveEpgDate epgDate = new LiveEpgDate();
            epgDate.setIndex(i);

            if (i == 6) {
                epgDate.setDatePresented(ObjectCastUtil.decodeShorts(encodedStrings, 25, 2, 1099));
            } else if (i == 7) {
                epgDate.setDatePresented(LiveViewBridge.decodeShorts(encodedStrings, 27, 2, 1258));
            } else if (i == 8) {
                epgDate.setDatePresented(LiveViewBridge.decodeShorts(encodedStrings, 29, 2, 2140));
            } else {
                epgDate.setDatePresented(presentedFormat.format(oldTime));
            }

            // Every entry, with or without a fixed label, keeps its month text; selectEpg stores
            // that text as the appointment's date.
            epgDate.setMonth(monthFormat.format(oldTime));

            epgDate.setDateParamVal(oldTime);
            epgDateList.add(epgDate);

            // Calendar.add rolls the month and year over, so the nine days can cross a month end.
            cal1.add(Calendar.DATE, 1);
        }
        return epgDateList;
    }

    // The day of the selected EPG date, whose programmes the popup lists.
    public final Date selectedEpgDate() {
        // Expects the date list to be filled and epgDateIndex to be in 0 to 8. The returned date
        // is the one buildEpgDates stored, so its time of day is when the list was built.
        return ((LiveEpgDate) epgDateAdapter.dateList.get(epgDateIndex)).getDateParamVal();
    }

    // The single stored appointment; a time of -1 means none.
    public static Appoint storedAppoint() {
        // Reads under the same key that selectEpg writes, so it sees the appointment booked or
        // cancelled there. A key that was never stored gives a new Appoint.
        return Hawk.get(ObjectCasts.decode(encodedStrings, 31, 11, 2040), new Appoint());
    }

    public static void setVisibilityIfChanged(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Acts on the chosen programme. queryMode is the date index (6 is today), epgIndex is the
     * programme row, and the last three are the large group, group and channel to play. Later
     * programmes are booked or unbooked, and today's current programme plays live. Earlier ones,
     * and any on past dates, play back when the channel allows time shift; otherwise a hint toast
     * appears. Nothing happens when queryMode, epgIndex, epgChannelGroupName or epgChannelIndex is
     * -1, or when the channel row is out of range.
     */
    public final void selectEpg(int queryMode, int epgIndex, int epgChannelGroupIndex, int epgChannelGroupName, int epgChannelIndex) {
        if ((queryMode != -1 && epgIndex != -1 && epgChannelGroupName != -1 && epgChannelIndex != -1)) {
            final ArrayList<LiveChannelItem> channelItemData = getChannelList(epgChannelGroupIndex, epgChannelGroupName);
            if (!channelItemData.isEmpty() && epgChannelIndex < channelItemData.size()) {
                final LiveChannelItem channelItem = channelItemData.get(epgChannelIndex);
                final Epginfo epgInfo = (Epginfo) epgInfoAdapter.epgList.get(epgIndex);
                final int currentProgramIndex = epgInfoAdapter.currentProgramIndex;

                // Programs that have not started yet are booked as appointments
                if ((queryMode == 6 && currentProgramIndex < epgIndex) || queryMode > 6) {
                    final long appointStartSeconds = epgInfo.startTimeMillis / 1000L;
                    final String appointKey = ObjectCasts.decode(encodedStrings, 31, 11, 2040);
                    final Appoint appoint = Hawk.get(appointKey, new Appoint());
                    final long currentSeconds = System.currentTimeMillis() / 1000L;

                    // The booking is cancelled only when the stored one lies in the future and
                    // matches the browsed large group, group, channel and date plus this programme
                    // row. The comparison uses the browsed static indexes, not the method's
                    // parameters.
                    if (appoint.getTime() != -1L && appoint.getTime() > currentSeconds &&
                            appoint.getLargeGroupIndex() == menuIndex &&
                            appoint.getGroupIndex() == groupPosition &&
                            appoint.getItemIndex() == channelPosition &&
                            appoint.getEpgDateIndex() == epgDateIndex &&
                            epgIndex == appoint.getEpgIndex()) {
                        // The same program is already booked: cancel the appointment
                        appoint.setTime(-1L);

                        epgInfoAdapter.setAppointed(epgIndex, false);
                        // Drops the activity's pending start message, so nothing is delivered for
                        // the cancelled programme.
                        liveActivity.handler.removeMessages(26248);
                    } else {
                        // A new appointment replaces the previous one
                        appoint.setLargeGroupIndex(menuIndex);
                        appoint.setGroupIndex(groupPosition);
                        appoint.setItemIndex(channelPosition);
                        appoint.setEpgDateIndex(epgDateIndex);
                        appoint.setEpgIndex(epgIndex);
                        appoint.setTime(appointStartSeconds);
                        appoint.setDateStr(epgDateAdapter.dateList.isEmpty() ? null : ((LiveEpgDate) epgDateAdapter.dateList.get(epgDateIndex)).getMonth());
                        appoint.setTimeStr(epgInfoAdapter.epgList.isEmpty() ? null : ((Epginfo) epgInfoAdapter.epgList.get(epgIndex)).start + ObjectCasts.decode(encodedStrings, 42, 1, 2927) + ((Epginfo) epgInfoAdapter.epgList.get(epgIndex)).end);

                        epgInfoAdapter.setAppointed(epgIndex, true);

                        // Any pending message is removed first so that only one is queued. The
                        // delay is the gap to the programme start: a 20:00 start with the clock at
                        // 19:30 gives 1800 s, so 1,800,000 ms.
                        liveActivity.handler.removeMessages(26248);
                        liveActivity.handler.sendEmptyMessageDelayed(
                                26248,
                                (appointStartSeconds - currentSeconds) * 1000L
                        );
                    }

                    // Both outcomes are saved, and the method ends without touching playback.
                    Hawk.put(appointKey, appoint);
                    return;
                }

                // From here the programme is played. Its start and end set the seek window, and
                // the slider runs from 0 to its length in seconds, for example 3600 for a
                // programme from 20:00 to 21:00. The played position starts at 0. These fields
                // change before the time-shift check below.
                epgStartSeconds = epgInfo.startTimeMillis / 1000L;
                epgEndSeconds = epgInfo.endTimeMillis / 1000L;
                epgPlayedSeconds = 0L;
                LivePlayActivity.seekPanel.slider.setMin(0.0F);
                LivePlayActivity.seekPanel.slider.setMax(epgEndSeconds - epgStartSeconds);
                LivePlayActivity.seekPanel.slider.setProgress(epgPlayedSeconds);

                String notCanShiYiMessage = ObjectCasts.decode(encodedStrings, 43, 9, 1048);
                String canShiYiMessage = ObjectCasts.decode(encodedStrings, 52, 2, 1819);

                // Reaching here on today's date means currentProgramIndex is at least epgIndex,
                // since a later row already returned above. Greater means a past programme; equal
                // means the current one.
                if (queryMode == 6) {
                    if (currentProgramIndex > epgIndex) {
                        // A past program of today is played back
                        if (channelItem != null && channelItem.getCanShiYi()) {
                            // The playback URL is built from the channel URL and the programme
                            // start in seconds. playChannel runs first to switch the channel, and
                            // loadUrl runs after it so that the built URL is the last one loaded.
                            String newUrl = PlaybackUtils.buildPlaybackUrl(channelItem.getUrl(), epgStartSeconds, true);
                            this.liveActivity.playChannel(epgChannelGroupIndex, epgChannelGroupName, epgChannelIndex, false, true);

                            // Play the corresponding program
                            this.liveActivity.loadUrl(newUrl);

                            // Marks the played row and records its start and end for the
                            // time-shift state. epgInfoFocusIndex keeps the date, so show()
                            // selects it again.
                            this.epgInfoAdapter.setShiftIndex(epgIndex);
                            epgInfoFocusIndex = queryMode;
                            TimeShiftState.programStart = this.epgInfoAdapter.getProgramStart(epgIndex);
                            TimeShiftState.programEnd = this.epgInfoAdapter.getProgramEnd(epgIndex);
                            this.handler.post(this.menuRefreshTask);

                            // playStatusText is a static text on LivePlayActivity; this branch
                            // sets the playback text, and the live branch sets its own.
                            LivePlayActivity.playStatusText = canShiYiMessage;
                        } else {
                            ToastHelper.showToast(ToastHelper.STYLE_HINT, notCanShiYiMessage);
                        }
                    } else {
                        // The current program is played live
                        this.liveActivity.playChannel(epgChannelGroupIndex, epgChannelGroupName, epgChannelIndex, false, false);
                        this.epgInfoAdapter.clearShiftIndex();
                        this.handler.post(this.menuRefreshTask);

                        LivePlayActivity.playStatusText = ObjectCasts.decode(encodedStrings, 54, 2, 1924);
                    }
                } else {
                    // Past dates, queryMode 0 to 5, take the same playback path as today's past
                    // programmes.
                    if (channelItem != null && channelItem.getCanShiYi()) {
                        String newUrl = PlaybackUtils.buildPlaybackUrl(channelItem.getUrl(), epgStartSeconds, true);
                        this.liveActivity.playChannel(epgChannelGroupIndex, epgChannelGroupName, epgChannelIndex, false, true);

                        // Play the corresponding program
                        this.liveActivity.loadUrl(newUrl);

                        this.epgInfoAdapter.setShiftIndex(epgIndex);
                        epgInfoFocusIndex = queryMode;
                        TimeShiftState.programStart = this.epgInfoAdapter.getProgramStart(epgIndex);
                        TimeShiftState.programEnd = this.epgInfoAdapter.getProgramEnd(epgIndex);
                        this.handler.post(this.menuRefreshTask);

                        LivePlayActivity.playStatusText = canShiYiMessage;
                    } else {
                        ToastHelper.showToast(ToastHelper.STYLE_HINT, notCanShiYiMessage);
                    }
                }
            }
        }
    }

    // Restarts the auto-hide countdown
    public final void postProgressUpdate() {
        // Removing first keeps a single pending run, so each key press pushes the hide back to ten
        // seconds after the last press.
        this.handler.removeCallbacks(this.menuRefreshTask);
        this.handler.postDelayed(this.menuRefreshTask, 10 * 1000L);
    }

    /**
     * Moves the browsed large group, group and channel to the playing ones, redrawing the rows
     * they leave and enter. It then scrolls each column so its playing row sits four rows below
     * the top, clamped at 0. A playing index of -1 skips that column's scroll.
     */
    public final void updateFocus() {
        // Loads large groups, groups and channels of the playing group before the indexes are
        // moved, so the notified rows exist.
        firstGroupAdapter.setValue(LiveSourceManager.getInstance().largeGroups);
        refreshChannels(largeGroupIndex, groupIndex);

        Integer payload = 0;
        int previousLargeGroup = menuIndex;
        menuIndex = largeGroupIndex;
        if (previousLargeGroup != -1) {
            firstGroupAdapter.notifyItemChanged(previousLargeGroup, payload);
        }
        if (menuIndex != -1) {
            firstGroupAdapter.notifyItemChanged(menuIndex, payload);
        }

        int previousGroup = groupPosition;
        groupPosition = groupIndex;
        if (previousGroup != -1) {
            groupAdapter.notifyItemChanged(previousGroup, payload);
        }
        if (groupPosition != -1) {
            groupAdapter.notifyItemChanged(groupPosition, payload);
        }

        int previousChannel = channelPosition;
        channelPosition = itemIndex;
        if (previousChannel != -1) {
            channelAdapter.notifyItemChanged(previousChannel, payload);
        }
        if (channelPosition != -1) {
            channelAdapter.notifyItemChanged(channelPosition, payload);
        }

        // The scroll targets use the same offset as applyGroup: index 3 jumps to row 0, and index
        // 9 to row 5.
        int channelPos = itemIndex;
        if (channelPos > -1) {
            channelGrid.jumpToItem(Math.max(0, channelPos - 4));
        }

        int groupPos = groupIndex;
        if (groupPos > -1) {
            groupGrid.jumpToItem(Math.max(0, groupPos - 4));
        }

        int largeGroupPos = largeGroupIndex;
        if (largeGroupPos > -1) {
            firstGroupGrid.jumpToItem(Math.max(0, largeGroupPos - 4));
        }
    }

    /**
     * Collapses to the browse layout by reopening through show(), which in EPG display mode 0 also
     * hides the guide and clears leftPanelShown. The group column is then hidden when the large
     * group has exactly one group, unless the group display mode is 2.
     */
    public final void showLeftPanel() {
        show();
        // Hide the group column when there is only one group
        if (groupAdapter.groupList.size() == 1 &&
                AppConfig.getInstance().getGroupDisplayMode() != 2) {
            channelGroupLeftLayout.setVisibility(View.GONE);
        } else {
            channelGroupLeftLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expands the guide. The two group columns go away, the date and programme columns appear,
     * divLeft becomes the way back and divRight is hidden. The backgrounds switch to the
     * guide-open set, and leftPanelShown becomes true, which onKey reads on LEFT and RIGHT in the
     * channel column.
     */
    public final void showRightPanel() {
        channelGroupLeftLayout.setVisibility(View.GONE);
        largeGroupLeftLayout.setVisibility(View.GONE);
        groupEpgTextLayout.setVisibility(View.VISIBLE);
        groupEpgLayout.setVisibility(View.VISIBLE);
        divLeft.setVisibility(View.VISIBLE);
        divRight.setVisibility(View.GONE);

        channelLayout.setBackground(ThemeDrawables.epgShowChannelNameDrawable);
        groupEpgLayout.setBackground(ThemeDrawables.channelNameLeftDrawable);
        groupEpgTextLayout.setBackground(ThemeDrawables.epgShowEpgTextDrawable);
        leftPanelShown = true;
    }

    /**
     * A locked group yields a new empty list, so callers see no channels without checking the
     * password themselves. Otherwise the manager's list for that large group and group position is
     * returned.
     */
    public final ArrayList<LiveChannelItem> getChannelList(int queryMode, int pos) {
        if (!isGroupLocked(queryMode, pos)) {
            return LiveSourceManager.getInstance().getChannels(queryMode, pos);
        }
        return new ArrayList<>();
    }

    /**
     * A group is locked only when it has a non-empty password, the global skip-password setting is
     * off, and it was not unlocked in this dialog. The unlocked list holds the groups themselves,
     * so a group at the same position in another large group stays locked. A missing group counts
     * as unlocked.
     */
    public final boolean isGroupLocked(int queryMode, int pos) {
        final LiveChannelGroup liveChannelGroup = LiveSourceManager.getInstance().getChannelGroup(queryMode, pos);

        if (liveChannelGroup == null) {
            return false;
        }
        if (liveChannelGroup.getGroupPassword() != null && !liveChannelGroup.getGroupPassword().isEmpty()) {
            final Boolean skipDefault = AppConfig.getInstance().skipGroupPasswordDefault;
            // The stored skip setting falls back to AppConfig's default when it was never saved.
            // While it is on, no group asks for a password.
            if (Hawk.get(LiveViewBridge.decodeShorts(encodedStrings, 56, 4, 1377), skipDefault)) {
                return false;
            }
            for (LiveChannelGroup unlocked : unlockedGroups) {
                // Identity, not equality, decides, so only the very group object that
                // checkPassword stored counts.
                if (unlocked == liveChannelGroup) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * When the target group is the playing one, the channel column scrolls back to the playing row
     * and highlights it; otherwise it goes to the top with no highlight. A channelIndex above -1
     * then plays that row. That only happens when channelPositionOnly is false, because the first
     * check returns in the other case.
     */
    public final void selectChannelGroup(int largeGroup, int channelGroupIndex, int channelIndex, boolean channelPositionOnly) {
        if (channelIndex > -1 && channelPositionOnly) {
            return;
        }

        if (largeGroup == largeGroupIndex && channelGroupIndex == groupIndex) {
            if (itemIndex != -1) {
                this.channelGrid.jumpToItem(Math.max(0, itemIndex - 4));
            }
            channelPosition = itemIndex;
        } else {
            this.channelGrid.jumpToItem(0);
            channelPosition = -1;
        }

        if (channelIndex > -1) {
            this.liveActivity.playChannel(largeGroup, channelGroupIndex, channelIndex, false, false);
        }
    }

    /**
     * Loads the guide of the channel at row directMenu for the selected date. Nothing happens for
     * a locked or empty group, for -1, or for a row past the end of the list.
     */
    public final void playChannelItem(int channelGroupIndex, int channelGroupName, int directMenu) {
        ArrayList<LiveChannelItem> liveChannelItems = getChannelList(channelGroupIndex, channelGroupName);
        if (!liveChannelItems.isEmpty() && directMenu != -1 && liveChannelItems.size() > directMenu) {
            LiveChannelItem item = liveChannelItems.get(directMenu);
            this.liveActivity.loadChannelEpg(item, 1, selectedEpgDate());
        }
    }

    /**
     * Flips the stored favourite flag of the browsed channel at itemPos and keeps the favourites
     * group, large group 0 group 0, in step. Nothing changes when the player-dialog setting is on,
     * when itemPos is -1, or when it is past the end of the browsed list.
     */
    public final void toggleFavor(int itemPos) {
        if (AppConfig.getInstance().isPlayerDialogEnabled()) {
            return;
        } else if (itemPos == -1) {
            return;
        }

        final ArrayList<LiveChannelItem> channelItemList = getChannelList(menuIndex, groupPosition);
        if (itemPos >= channelItemList.size()) return;

        final LiveChannelItem channelItem = channelItemList.get(itemPos);
        // Merge the key as a unique identifier
        final String separator = CastHelper.decodeChars(encodedStrings, 66, 1, 2590);
        final String favoritesKey = ObjectCasts.decode(encodedStrings, 60, 6, 2246) +
                channelItem.getLargeChannelGroupIndex() + separator +
                channelItem.getChannelGroupName() + separator +
                channelItem.getChannelGroupIndex() + separator +
                channelItem.getChannelName();
        final boolean isFavorited = Hawk.get(favoritesKey, Boolean.FALSE);

        // Unfavouring removes the item from the favourites list. When that list is on screen, the
        // row is removed as well, and once the list is empty refreshChannels reloads the
        // favourites group.
        if (isFavorited) {
            final ArrayList<LiveChannelItem> favorites = getChannelList(0, 0);
            favorites.remove(channelItem);
            // Refresh the list when the favorites group is shown
            if (menuIndex == 0 && groupPosition == 0 && channelAdapter.channelList.size() > itemPos) {
                channelAdapter.channelList.remove(channelItem);
                channelAdapter.notifyItemRemoved(itemPos);
                // The rows from itemPos on are rebound so they take their new positions.
                channelAdapter.notifyItemRangeChanged(itemPos, channelAdapter.channelList.size());
                if (channelAdapter.channelList.isEmpty()) {
                    refreshChannels(0, 0);
                }
            }
            ToastHelper.showToast(0, DynamicCastHelpers.decodeShorts(encodedStrings, 67, 7, 1566));
        } else if (menuIndex != 0 || groupPosition != 0) {
            final ArrayList<LiveChannelItem> favorites = getChannelList(0, 0);
            favorites.add(channelItem);
            ToastHelper.showToast(0, ObjectCastUtil.decodeShorts(encodedStrings, 74, 5, 2952));
        }

        // Negation, save to global
        final boolean newFavorStatus = !isFavorited;
        Hawk.put(favoritesKey, newFavorStatus);
        channelItem.setFavor(newFavorStatus);
        channelAdapter.notifyItemChanged(itemPos, Integer.valueOf(0));

        // The manager's default groups are set again to the groups of large group 0 after the
        // change.
        LiveSourceManager.getInstance().defaultChannelGroups = ((LargeLiveGroup) LiveSourceManager.getInstance()
                .largeGroups
                .get(0))
                .getLiveChannelGroups();
    }

    /**
     * Shows one of three states in the channel column: the password input for a locked group, the
     * channels for an unlocked one, or the empty view. The flags tell onKey which state holds:
     * channelListEmpty is true when locked, and groupListEmpty is true for an unlocked group
     * without channels.
     */
    public final void updateChannelVisibility(boolean isGroupLocked, ArrayList<LiveChannelItem> channelItemList) {
        boolean isChannelListEmpty = channelItemList.isEmpty();
        if (isGroupLocked) {
            passwordLayout.setVisibility(View.VISIBLE);
            channelGrid.setVisibility(View.GONE);
            emptyChannelLayout.setVisibility(View.GONE);
            channelListEmpty = true;
        } else if (!isChannelListEmpty) {
            // Only this branch replaces the adapter's rows; the other two branches just switch
            // visibility.
            channelAdapter.channelList.clear();
            channelAdapter.channelList.addAll(channelItemList);
            channelAdapter.notifyDataSetChanged();
            channelGrid.setVisibility(View.VISIBLE);
            emptyChannelLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            groupListEmpty = false;
            channelListEmpty = false;
        } else {
            emptyChannelLayout.setVisibility(View.VISIBLE);
            channelGrid.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            groupListEmpty = true;
            channelListEmpty = false;
        }
    }

    /**
     * Shows the groups of largeGroup and the channel state of currentGroupIndex. The channels come
     * straight from the manager, but updateChannelVisibility ignores them when the group is
     * locked, so the password input still shows.
     */
    public final void refreshChannels(int largeGroup, int currentGroupIndex) {
        ArrayList<LiveChannelGroup> groupData = LiveSourceManager.getInstance().getChannelGroups(largeGroup);

        ArrayList<LiveChannelItem> channelItemData = LiveSourceManager.getInstance().getChannels(largeGroup, currentGroupIndex);

        boolean isGroupLocked = isGroupLocked(largeGroup, currentGroupIndex);
        this.groupAdapter.setChannelGroupData(groupData);
        updateChannelVisibility(isGroupLocked, channelItemData);
    }

    /**
     * Runs the shortcut at selectedIndex. menuRefreshTask is posted first in every case. Row 0
     * opens the appointment list at its first entry and never reads the stored list. Any other row
     * looks up its stored name in ShortcutsMenuItem.functionMap and runs the action found there,
     * or shows an error toast naming the shortcut when no action is registered.
     */
    public final void runShortcut(int selectedIndex) {
        handler.post(menuRefreshTask);
        if (selectedIndex == 0) {
            if (null == appointmentDialog) {
                appointmentDialog = new AppointmentDialog(liveActivity);
            }
            appointmentDialog.show();
            appointmentDialog.appointListView.setSelection(0);
            return;
        }
        final ArrayList<String> shortcuts = Hawk.get(ObjectCasts.decode(encodedStrings, 79, 18, 749), new ArrayList<>());
        // An index past the end of the stored list does nothing.
        if (selectedIndex >= shortcuts.size()) return;
        final Runnable menuAction = ShortcutsMenuItem.functionMap.get(shortcuts.get(selectedIndex));
        if (menuAction != null) {
            menuAction.run();
        } else {
            String message = TextUtil.concat(new StringBuilder(LiveViewHelper.decodeXor(encodedStrings, 97, 4, 2351)),
                    shortcuts.get(selectedIndex), LiveViewBridge.decodeShorts(encodedStrings, 101, 3, 2489));
            ToastHelper.showToast(ToastHelper.STYLE_ERROR, message);
        }
    }

    /**
     * Lays the popup out and opens it. Column widths come from sample texts measured in the
     * channel font, and every list gets the height DisplayConfig.pointerY. The channel-only and
     * EPG display settings decide whether the guide columns show. Each open also puts the focus on
     * the channel column, rebuilds the dates once the recorded day has passed, and selects today's
     * date or the played-back one.
     */
    public final void show() {
        if (measureTextView == null) {
            measureTextView = new TextView(liveActivity);
        }

        // The same size sum as the channel rows, so each measured width fits its sample text in
        // the font the rows use.
        final int textScale = AppConfig.getInstance().getFontSize();
        measureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayConfig.screenWidth + textScale);
        // shortcut menu
        ViewGroup.LayoutParams params = shortcutsMenuLayout.getLayoutParams();

        float calculatedWidth;

        DynamicCastHelpers.decodeShorts(encodedStrings, 104, 4, 2338);
        // The width is the literal sample's measured width in pixels, truncated to an int.
        calculatedWidth = measureTextView.getPaint().measureText("快捷宽");
        params.width = (int) calculatedWidth;
        shortcutsMenuLayout.setLayoutParams(params);

        // first level grouping
        params = largeGroupLeftLayout.getLayoutParams();

        LiveViewHelper.decodeXor(encodedStrings, 108, 7, 2657);
        calculatedWidth = measureTextView.getPaint().measureText("一级分组十个字宽加宽");
        params.width = (int) calculatedWidth;
        largeGroupLeftLayout.setLayoutParams(params);

        // second level grouping
        params = channelGroupLeftLayout.getLayoutParams();
        LiveCasts.xorDecode(encodedStrings, 115, 7, 439);
        calculatedWidth = measureTextView.getPaint().measureText("二级分组十个字宽加宽");
        params.width = (int) calculatedWidth;
        channelGroupLeftLayout.setLayoutParams(params);

        // channel list
        params = channelLayout.getLayoutParams();
        // The two wide-list settings give four cases, each measuring its own sample from the
        // table, so exactly one branch sets the width.
        if (AppConfig.getInstance().useWideChannelList() && !AppConfig.getInstance().useExtraWideChannelList()) {
            calculatedWidth = measureTextView.getPaint().measureText(CastHelper.decodeChars(encodedStrings, 122, 18, 2148));
            params.width = (int) calculatedWidth;
        } else if (AppConfig.getInstance().useWideChannelList() && AppConfig.getInstance().useExtraWideChannelList()) {
            calculatedWidth = measureTextView.getPaint().measureText(ObjectCastUtil.decodeShorts(encodedStrings, 140, 18, 393));
            params.width = (int) calculatedWidth;
        } else if (!AppConfig.getInstance().useWideChannelList() && !AppConfig.getInstance().useExtraWideChannelList()) {
            calculatedWidth = measureTextView.getPaint().measureText(ObjectCasts.decode(encodedStrings, 158, 16, 1379));
            params.width = (int) calculatedWidth;
        } else if (!AppConfig.getInstance().useWideChannelList() && AppConfig.getInstance().useExtraWideChannelList()) {
            calculatedWidth = measureTextView.getPaint().measureText(ObjectCastUtil.decodeShorts(encodedStrings, 174, 14, 993));
            params.width = (int) calculatedWidth;
        }
        channelLayout.setLayoutParams(params);

        params = passwordEdit.getLayoutParams();
        calculatedWidth = measureTextView.getPaint().measureText(DynamicCastHelpers.decodeShorts(encodedStrings, 188, 8, 3248));
        params.width = (int) calculatedWidth;
        passwordEdit.setLayoutParams(params);

        // program guide
        params = groupEpgLayout.getLayoutParams();
        DynamicCastHelpers.decodeShorts(encodedStrings, 196, 4, 3270);
        calculatedWidth = measureTextView.getPaint().measureText("星期一宽");
        params.width = (int) calculatedWidth;
        groupEpgLayout.setLayoutParams(params);

        params = groupEpgTextLayout.getLayoutParams();
        LiveViewBridge.decodeShorts(encodedStrings, 200, 17, 2374);
        calculatedWidth = measureTextView.getPaint().measureText("频道列表和节目表十四个字加宽");
        params.width = (int) calculatedWidth;
        groupEpgTextLayout.setLayoutParams(params);

        // Apply the configured list height to every column
        final int çellHeight = DisplayConfig.pointerY;
        params = shortcutsMenuHeight.getLayoutParams();
        params.height = çellHeight;
        shortcutsMenuHeight.setLayoutParams(params);

        final ViewGroup.LayoutParams firstGroupLayoutParams = firstGroupGrid.getLayoutParams();
        firstGroupLayoutParams.height = çellHeight;
        firstGroupGrid.setLayoutParams(firstGroupLayoutParams);

        final ViewGroup.LayoutParams groupGridLayoutParams = groupGrid.getLayoutParams();
        groupGridLayoutParams.height = çellHeight;
        groupGrid.setLayoutParams(groupGridLayoutParams);

        final ViewGroup.LayoutParams channelGridLayoutParams = channelGrid.getLayoutParams();
        channelGridLayoutParams.height = çellHeight;
        channelGrid.setLayoutParams(channelGridLayoutParams);

        final ViewGroup.LayoutParams dateListLayoutParams = epgDateGrid.getLayoutParams();
        dateListLayoutParams.height = çellHeight;
        epgDateGrid.setLayoutParams(dateListLayoutParams);

        final ViewGroup.LayoutParams epgInfoLayoutParams = epgInfoGrid.getLayoutParams();
        epgInfoLayoutParams.height = çellHeight;
        epgInfoGrid.setLayoutParams(epgInfoLayoutParams);

        // Screen mode 2 skips setImmersive; every other mode passes the popup's content view to
        // it.
        if (AppConfig.getInstance().getScreenMode() != 2) {
            liveActivity.setImmersive(true, popupWindow.getContentView());
        }

        // display default popup
        popupWindow.update();
        // Anchored to the start edge and vertically centred, with no offset.
        popupWindow.showAtLocation(liveActivity.rootLayout, Gravity.START | Gravity.CENTER_VERTICAL, 0, 0);

        // If the activity's info bar is on screen, its hide task is posted.
        if (liveActivity.bottomGroup.getVisibility() == View.VISIBLE && liveActivity.isInfoBarShowing) {
            handler.post(liveActivity.hideInfoBarTask);
        }

        // A TaskDispatcher with selector 4 runs 150 ms after opening, and then the auto-hide
        // countdown starts.
        handler.postDelayed(new TaskDispatcher(this, 4), 150L);
        postProgressUpdate();

        int defaultShowCategory = AppConfig.getInstance().getEpgDisplayMode();
        boolean showLeftChannel = AppConfig.getInstance().isChannelOnlyMode();
        boolean showLeftMenu = AppConfig.getInstance().isShortcutsMenuEnabled();
        shortcutsMenuLayout.setVisibility(showLeftMenu ? View.VISIBLE : View.GONE);

        // Channel-only mode hides both guide columns and divRight, so the channel column is the
        // last one. Mode 0 shows the channels with divRight to open the guide. Any other mode
        // opens with the guide shown.
        if (showLeftChannel) {
            groupEpgTextLayout.setVisibility(View.GONE);
            groupEpgLayout.setVisibility(View.GONE);
            divRight.setVisibility(View.GONE);
            channelLayout.setBackground(ThemeDrawables.channelNameRightDrawable);
        } else if (defaultShowCategory == 0) {
            // Hide program guide and event list
            groupEpgTextLayout.setVisibility(View.GONE);
            groupEpgLayout.setVisibility(View.GONE);
            divRight.setVisibility(View.VISIBLE);

            channelLayout.setBackground(ThemeDrawables.channelNameCloseRightDrawable);
            groupEpgLayout.setBackground(ThemeDrawables.channelEpgGroupDrawable);
            groupEpgTextLayout.setBackground(ThemeDrawables.channelEpgTextDrawable);

            leftPanelShown = false;
        } else {
            groupEpgTextLayout.setVisibility(View.VISIBLE);
            groupEpgLayout.setVisibility(View.VISIBLE);
            divRight.setVisibility(View.GONE);

            channelLayout.setBackground(ThemeDrawables.channelNameLeftDrawable);
            groupEpgLayout.setBackground(ThemeDrawables.channelEpgGroupDrawable);
            groupEpgTextLayout.setBackground(ThemeDrawables.channelEpgTextDrawable);
        }

        largeGroupLeftLayout.setVisibility(View.VISIBLE);
        largeGroupLeftLayout.setBackground(ThemeDrawables.largeGroupDrawable);
        // Each open starts with the group column shown and the keys on the channels, also when
        // the popup closed with the guide expanded or the password field focused.
        channelGroupLeftLayout.setVisibility(View.VISIBLE);
        // Blocking descendants keeps the child views from taking focus, so all keys go to
        // rootView's listener.
        popupLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        focusColumn = 1;
        channelGroupLeftLayout.setBackground(ThemeDrawables.channelGroupDrawable);
        divLeft.setVisibility(View.GONE);

        // Rebuild the dates once the day has passed
        if ((System.currentTimeMillis() / 1000L) > endOfTodaySeconds) {
            final ArrayList<LiveEpgDate> epgDates = buildEpgDates();
            epgDateAdapter.dateList.clear();
            epgDateAdapter.dateList.addAll(epgDates);
            epgDateAdapter.notifyDataSetChanged();
            // Clear program guide mapping data collection
            LivePlayActivity.epgCache.clear();
        }

        // Keep the played-back date selected while the playing channel is focused
        int targetEpgDateIndex = EpgInfoAdapter.timeShiftActive &&
                groupIndex == groupPosition &&
                itemIndex == channelPosition ?
                epgInfoFocusIndex : 6;

        // epgInfoFocusIndex holds the date of the playback that selectEpg set; otherwise today,
        // index 6, is selected. Both the old and the new date rows are redrawn.
        Integer payload = 0;
        int previousDate = epgDateIndex;
        epgDateIndex = targetEpgDateIndex;
        if (previousDate != -1) {
            epgDateAdapter.notifyItemChanged(previousDate, payload);
        }
        if (epgDateIndex != -1) {
            epgDateAdapter.notifyItemChanged(epgDateIndex, payload);
        }
    }

    /**
     * Compares the trimmed input with the browsed group's password. On a match it remembers the
     * group as unlocked, shows its channels and hands the keys back to the channel
     * column at its first row; otherwise it shows an error toast. The group is expected to exist.
     */
    public final void checkPassword() {
        // Surrounding spaces are trimmed, so an input of " 1234 " matches the password 1234.
        final String inputPassword = passwordEdit.getText().toString().trim();
        final LiveChannelGroup currentGroup = LiveSourceManager.getInstance().getChannelGroup(menuIndex, groupPosition);

        if (inputPassword.equals(currentGroup.getGroupPassword())) {
            unlockedGroups.add(currentGroup);
            refreshChannels(menuIndex, groupPosition);
            // Focus returns to rootView with children blocked, so the D-pad moves the channel
            // column again; channelPosition 0 picks the first row.
            popupLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            rootView.requestFocus();
            focusColumn = 1;
            channelPosition = 0;
        } else {
            String incorrectPasswordMessage = LiveViewHelper.decodeXor(encodedStrings, 217, 4, 1969);
            ToastHelper.showToast(ToastHelper.STYLE_ERROR, incorrectPasswordMessage);
        }

    }

    @Override
    public void onClick(View v) {
        // divRight opens the guide, and divLeft closes it and reloads the playing channel's guide
        // for the selected date. A click on the popup background dismisses the window, and the OK
        // button checks the password.
        int id = v.getId();
        if (id == R.id.mDivRight) {
            showRightPanel();
        } else if (id == R.id.mDivLeft) {
            showLeftPanel();
            playChannelItem(largeGroupIndex, groupIndex, itemIndex);
        } else if (id == R.id.mPoPuLayout) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (id == R.id.passwordOkButton) {
            checkPassword();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // While either password view holds focus, the pending countdown is removed so the popup
        // stays open during typing. It restarts on the next browse key handled through
        // postProgressUpdate.
        if ((v == passwordEdit || v == passwordOkButton) && hasFocus) {
            handler.removeCallbacks(menuRefreshTask);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Keys on rootView drive the six columns. Keys on the password field or button only switch
        // between those two, go back left or submit. Payload 0 on the notifications asks for
        // partial rebinds of the changed rows.
        Integer payload = 0;

        if (v != this.passwordOkButton && v != this.passwordEdit) {
            if (v == this.rootView) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_MENU) {
                        // MENU toggles the favorite of the focused channel
                        if (focusColumn == 1) {
                            toggleFavor(channelPosition);
                        }
                        this.postProgressUpdate();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // UP
                        if (focusColumn == 5) {
                            int previous = menuIndex;
                            if (previous > 0) {
                                menuIndex = previous - 1;
                                this.firstGroupAdapter.notifyItemChanged(previous, payload);
                                this.firstGroupGrid.smoothScrollToItem(menuIndex);
                            } else {
                                // Wrap from top to bottom
                                menuIndex = this.firstGroupAdapter.getItemCount() - 1;
                                this.firstGroupAdapter.notifyItemChanged(0, payload);
                                this.firstGroupGrid.jumpToItem(menuIndex);
                            }
                            this.firstGroupAdapter.notifyItemChanged(menuIndex, payload);
                            // Removing before posting keeps one pending copy per task. Large
                            // groups post groupRefreshTask, groups post groupAutoSwitchTask, and
                            // channels and dates post channelRefreshTask; programmes and shortcuts
                            // post nothing.
                            this.handler.removeCallbacks(this.groupRefreshTask);
                            this.handler.post(this.groupRefreshTask);
                        } else if (focusColumn == 0) {
                            int previous = groupPosition;
                            if (previous > 0) {
                                groupPosition = previous - 1;
                                this.groupAdapter.notifyItemChanged(previous, payload);
                                this.groupGrid.smoothScrollToItem(groupPosition);
                            } else {
                                // Wrap from top to bottom
                                groupPosition = this.groupAdapter.getItemCount() - 1;
                                this.groupAdapter.notifyItemChanged(0, payload);
                                this.groupGrid.jumpToItem(groupPosition);
                            }
                            this.groupAdapter.notifyItemChanged(groupPosition, payload);
                            this.handler.removeCallbacks(this.groupAutoSwitchTask);
                            this.handler.post(this.groupAutoSwitchTask);
                        } else if (focusColumn == 1) {
                            int previous = channelPosition;
                            if (previous > 0) {
                                channelPosition = previous - 1;
                                this.channelAdapter.notifyItemChanged(previous, payload);
                                this.channelGrid.smoothScrollToItem(channelPosition);
                            } else {
                                // Wrap from top to bottom
                                channelPosition = this.channelAdapter.getItemCount() - 1;
                                this.channelAdapter.notifyItemChanged(0, payload);
                                this.channelGrid.jumpToItem(channelPosition);
                            }
                            this.channelAdapter.notifyItemChanged(channelPosition, payload);
                            this.handler.removeCallbacks(this.channelRefreshTask);
                            this.handler.post(this.channelRefreshTask);
                        } else if (focusColumn == 2) {
                            int previous = epgDateIndex;
                            if (previous > 0) {
                                epgDateIndex = previous - 1;
                                this.epgDateAdapter.notifyItemChanged(previous, payload);
                                this.epgDateGrid.smoothScrollToItem(epgDateIndex);
                            } else {
                                // Wrap from top to bottom
                                epgDateIndex = this.epgDateAdapter.getItemCount() - 1;
                                this.epgDateAdapter.notifyItemChanged(0, payload);
                                this.epgDateGrid.jumpToItem(epgDateIndex);
                            }
                            this.epgDateAdapter.notifyItemChanged(epgDateIndex, payload);
                            this.handler.removeCallbacks(this.channelRefreshTask);
                            this.handler.post(this.channelRefreshTask);
                        } else if (focusColumn == 3) {
                            int previous = epgInfoPosition;
                            if (previous > 0) {
                                epgInfoPosition = previous - 1;
                                this.epgInfoAdapter.notifyItemChanged(previous, payload);
                                this.epgInfoGrid.smoothScrollToItem(epgInfoPosition);
                            } else {
                                // Wrap from top to bottom
                                epgInfoPosition = this.epgInfoAdapter.getItemCount() - 1;
                                this.epgInfoAdapter.notifyItemChanged(0, payload);
                                this.epgInfoGrid.jumpToItem(epgInfoPosition);
                            }
                            this.epgInfoAdapter.notifyItemChanged(epgInfoPosition, payload);
                        } else if (focusColumn == 4) {
                            // Column 4 is the shortcut menu, and its selection is kept in
                            // epgDatePosition.
                            int previous = epgDatePosition;
                            if (previous > 0) {
                                epgDatePosition = previous - 1;
                                this.shortcutsMenuAdapter.notifyItemChanged(previous, payload);
                                this.shortcutsMenuGrid.smoothScrollToItem(epgDatePosition);
                            } else {
                                // Wrap from top to bottom
                                epgDatePosition = this.shortcutsMenuAdapter.getItemCount() - 1;
                                this.shortcutsMenuAdapter.notifyItemChanged(0, payload);
                                this.shortcutsMenuGrid.jumpToItem(epgDatePosition);
                            }
                            this.shortcutsMenuAdapter.notifyItemChanged(epgDatePosition, payload);
                        }
                        // Reset countdown auto hide
                        this.postProgressUpdate();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // DOWN
                        if (focusColumn == 5) {
                            int previous = menuIndex;
                            if (previous < this.firstGroupAdapter.getItemCount() - 1) {
                                menuIndex++;
                                this.firstGroupAdapter.notifyItemChanged(previous, payload);
                                this.firstGroupGrid.smoothScrollToItem(menuIndex);
                            } else {
                                // Wrap from bottom to top
                                menuIndex = 0;
                                this.firstGroupAdapter.notifyItemChanged(this.firstGroupAdapter.getItemCount() - 1, payload);
                                this.firstGroupGrid.jumpToItem(menuIndex);
                            }
                            this.firstGroupAdapter.notifyItemChanged(menuIndex, payload);
                            this.handler.removeCallbacks(this.groupRefreshTask);
                            this.handler.post(this.groupRefreshTask);
                        } else if (focusColumn == 0) {
                            int previous = groupPosition;
                            if (previous < this.groupAdapter.getItemCount() - 1) {
                                groupPosition++;
                                this.groupAdapter.notifyItemChanged(previous, payload);
                                this.groupGrid.smoothScrollToItem(groupPosition);
                            } else {
                                // Wrap from bottom to top
                                groupPosition = 0;
                                this.groupAdapter.notifyItemChanged(this.groupAdapter.getItemCount() - 1, payload);
                                this.groupGrid.jumpToItem(groupPosition);
                            }
                            this.groupAdapter.notifyItemChanged(groupPosition, payload);
                            this.handler.removeCallbacks(this.groupAutoSwitchTask);
                            this.handler.post(this.groupAutoSwitchTask);
                        } else if (focusColumn == 1) {
                            int previous = channelPosition;
                            if (previous < this.channelAdapter.getItemCount() - 1) {
                                channelPosition++;
                                this.channelAdapter.notifyItemChanged(previous, payload);
                                this.channelGrid.smoothScrollToItem(channelPosition);
                            } else {
                                // Wrap from bottom to top
                                channelPosition = 0;
                                this.channelAdapter.notifyItemChanged(this.channelAdapter.getItemCount() - 1, payload);
                                this.channelGrid.jumpToItem(channelPosition);
                            }
                            this.channelAdapter.notifyItemChanged(channelPosition, payload);
                            this.handler.removeCallbacks(this.channelRefreshTask);
                            this.handler.post(this.channelRefreshTask);
                        } else if (focusColumn == 2) {
                            int previous = epgDateIndex;
                            if (previous < this.epgDateAdapter.getItemCount() - 1) {
                                epgDateIndex++;
                                this.epgDateAdapter.notifyItemChanged(previous, payload);
                                this.epgDateGrid.smoothScrollToItem(epgDateIndex);
                            } else {
                                // Wrap from bottom to top
                                epgDateIndex = 0;
                                this.epgDateAdapter.notifyItemChanged(this.epgDateAdapter.getItemCount() - 1, payload);
                                this.epgDateGrid.jumpToItem(epgDateIndex);
                            }
                            this.epgDateAdapter.notifyItemChanged(epgDateIndex, payload);
                            this.handler.removeCallbacks(this.channelRefreshTask);
                            this.handler.post(this.channelRefreshTask);
                        } else if (focusColumn == 3) {
                            int previous = epgInfoPosition;
                            if (previous < this.epgInfoAdapter.getItemCount() - 1) {
                                epgInfoPosition++;
                                this.epgInfoAdapter.notifyItemChanged(previous, payload);
                                this.epgInfoGrid.smoothScrollToItem(epgInfoPosition);
                            } else {
                                // Wrap from bottom to top
                                epgInfoPosition = 0;
                                this.epgInfoAdapter.notifyItemChanged(this.epgInfoAdapter.getItemCount() - 1, payload);
                                this.epgInfoGrid.jumpToItem(epgInfoPosition);
                            }
                            this.epgInfoAdapter.notifyItemChanged(epgInfoPosition, payload);
                        } else if (focusColumn == 4) {
                            int previous = epgDatePosition;
                            if (previous < this.shortcutsMenuAdapter.getItemCount() - 1) {
                                epgDatePosition++;
                                this.shortcutsMenuAdapter.notifyItemChanged(previous, payload);
                                this.shortcutsMenuGrid.smoothScrollToItem(epgDatePosition);
                            } else {
                                // Wrap from bottom to top
                                epgDatePosition = 0;
                                this.shortcutsMenuAdapter.notifyItemChanged(this.shortcutsMenuAdapter.getItemCount() - 1, payload);
                                this.shortcutsMenuGrid.jumpToItem(epgDatePosition);
                            }
                            this.shortcutsMenuAdapter.notifyItemChanged(epgDatePosition, payload);
                        }
                        // Reset countdown auto hide
                        this.postProgressUpdate();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // LEFT
                        if (focusColumn == 5) {
                            // LEFT moves one column toward the shortcut menu. From large groups it
                            // enters the menu only when the menu setting is on and the menu has
                            // rows, resetting an out-of-range selection to 0. The redraws below
                            // run even when the focus stayed where it was.
                            if (AppConfig.getInstance().isShortcutsMenuEnabled()) {
                                if (this.shortcutsMenuAdapter.getItemCount() != 0) {
                                    focusColumn--;

                                    // Keep the shortcut selection inside the list
                                    if (epgDatePosition < 0 || epgDatePosition >= this.shortcutsMenuAdapter.getItemCount()) {
                                        epgDatePosition = 0;
                                    }
                                }
                                this.firstGroupAdapter.notifyItemChanged(menuIndex, payload);
                                this.shortcutsMenuAdapter.notifyItemChanged(epgDatePosition, payload);
                                this.shortcutsMenuGrid.smoothScrollToItem(epgDatePosition);
                            }
                        } else if (focusColumn == 0) {
                            // Groups always lead to large groups, the column to their left.
                            focusColumn = 5;
                            this.groupAdapter.notifyItemChanged(groupPosition, payload);
                            this.firstGroupAdapter.notifyItemChanged(menuIndex, payload);
                        } else if (focusColumn == 1) {
                            // With the guide expanded in EPG display mode 0, LEFT collapses it
                            // through showLeftPanel instead of moving, and show() puts the focus
                            // back on the channels. Otherwise the focus skips a hidden group
                            // column and goes straight to large groups.
                            if (leftPanelShown && AppConfig.getInstance().getEpgDisplayMode() == 0) {
                                showLeftPanel();
                            } else {
                                if (this.channelGroupLeftLayout.getVisibility() == View.GONE) {
                                    focusColumn = 5;
                                    this.firstGroupAdapter.notifyItemChanged(menuIndex, payload);
                                } else {
                                    focusColumn--;
                                    this.groupAdapter.notifyItemChanged(groupPosition, payload);
                                }
                                this.channelAdapter.notifyItemChanged(channelPosition, payload);
                            }
                        } else if (focusColumn == 2) {
                            focusColumn--;
                            this.epgDateAdapter.notifyItemChanged(epgDateIndex, payload);
                            this.channelAdapter.notifyItemChanged(channelPosition, payload);
                        } else if (focusColumn == 3) {
                            focusColumn--;
                            this.epgInfoAdapter.notifyItemChanged(epgInfoPosition, payload);
                            this.epgDateAdapter.notifyItemChanged(epgDateIndex, payload);
                        }
                        // Reset countdown auto hide
                        this.postProgressUpdate();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // RIGHT
                        if (focusColumn == 4) {
                            // RIGHT moves one column toward the programmes. From the shortcut menu
                            // it enters large groups when any exist, resetting an out-of-range
                            // menuIndex to 0.
                            if (this.firstGroupAdapter.getItemCount() > 0) {
                                focusColumn++;

                                // Keep the large group selection inside the list
                                if (menuIndex < 0 || menuIndex >= this.firstGroupAdapter.getItemCount()) {
                                    menuIndex = 0;
                                }
                            }
                            this.shortcutsMenuAdapter.notifyItemChanged(epgDatePosition, payload);
                            this.firstGroupAdapter.notifyItemChanged(menuIndex, payload);
                        } else if (focusColumn == 5) {
                            // With the group column hidden, large groups lead straight to the
                            // channel column. A locked group hands the focus to the password field
                            // by letting descendants take focus. A group with channels selects
                            // column 1 with a valid row. An empty group keeps the focus on large
                            // groups.
                            if (this.channelGroupLeftLayout.getVisibility() == View.GONE) {

                                if (channelListEmpty) {
                                    // The group is locked: move the focus to the password input
                                    this.popupLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                    this.passwordEdit.requestFocus();
                                    focusColumn = 1;
                                } else if (!groupListEmpty && this.channelAdapter.getItemCount() > 0) {
                                    focusColumn = 1;

                                    // Keep the channel selection inside the list
                                    if (channelPosition < 0 || channelPosition >= this.channelAdapter.getItemCount()) {
                                        channelPosition = 0;
                                    }
                                }

                                this.firstGroupAdapter.notifyItemChanged(menuIndex, payload);
                                this.channelAdapter.notifyItemChanged(channelPosition, payload);
                                this.channelGrid.smoothScrollToItem(channelPosition);
                            } else {
                                // With the group column shown, large groups lead to groups, and
                                // the selection is kept in range.
                                focusColumn = 0;

                                // Keep the group selection inside the list
                                if (groupPosition < 0 || groupPosition >= this.groupAdapter.getItemCount()) {
                                    groupPosition = 0;
                                }
                                this.firstGroupAdapter.notifyItemChanged(menuIndex, payload);
                                this.groupAdapter.notifyItemChanged(groupPosition, payload);
                            }
                        } else if (focusColumn == 0) {
                            // Groups lead to the same three outcomes as large groups do: the
                            // password field, the channel column, or no move for an empty group.
                            if (channelListEmpty) {
                                // The group is locked: move the focus to the password input
                                this.popupLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                this.passwordEdit.requestFocus();
                                focusColumn++;
                            } else if (!groupListEmpty && this.channelAdapter.getItemCount() > 0) {
                                focusColumn++;

                                // Keep the channel selection inside the list
                                if (channelPosition < 0 || channelPosition >= this.channelAdapter.getItemCount()) {
                                    channelPosition = 0;
                                }
                            }

                            this.groupAdapter.notifyItemChanged(groupPosition, payload);
                            this.channelAdapter.notifyItemChanged(channelPosition, payload);
                            this.channelGrid.smoothScrollToItem(channelPosition);
                        } else if (focusColumn == 1) {
                            // Channels lead to the date column only when the group is unlocked and
                            // channel-only mode is off. If the guide is not yet shown and EPG
                            // display mode is not 1, the first RIGHT only expands it through
                            // showRightPanel, and a second press moves into the dates.
                            if (!channelListEmpty && !AppConfig.getInstance().isChannelOnlyMode()) {
                                if (leftPanelShown ||
                                        AppConfig.getInstance().getEpgDisplayMode() == 1) {
                                    focusColumn++;
                                    this.channelAdapter.notifyItemChanged(channelPosition, payload);
                                    this.epgDateAdapter.notifyItemChanged(epgDateIndex, payload);
                                } else {
                                    // program guide
                                    showRightPanel();
                                }
                            }
                        } else if (focusColumn == 2 && this.epgInfoAdapter.getItemCount() > 0) {
                            // The programme column is entered only when it has rows; an
                            // out-of-range row is reset to 0.
                            focusColumn++;

                            // Keep the program selection inside the list
                            if (epgInfoPosition < 0 || epgInfoPosition >= this.epgInfoAdapter.getItemCount()) {
                                epgInfoPosition = 0;
                            }
                            this.epgDateAdapter.notifyItemChanged(epgDateIndex, payload);
                            this.epgInfoAdapter.notifyItemChanged(epgInfoPosition, payload);
                        }
                        // Reset countdown auto hide
                        this.postProgressUpdate();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        // ENTER or SELECT (CENTER)
                        if (!this.keyHeld) {
                            this.keyHeld = true;
                            this.handler.post(this.epgRefreshTask);
                        }
                        return true;
                    }
                    // Other keys on press restart the countdown and return false, so the default
                    // handling still receives them.
                    this.postProgressUpdate();
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // When RIGHT is released in the channel or date column, channelRefreshTask is
                    // posted, after the press may have changed the column.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // RIGHT
                        if (focusColumn == 1 || focusColumn == 2) {
                            this.handler.post(this.channelRefreshTask);
                        }
                        this.postProgressUpdate();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        // ENTER or SELECT (CENTER)
                        keyHeld = false;
                        return true;
                    }
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // On the password views, UP and DOWN switch the focus between the field and the OK
            // button; RIGHT is consumed so the focus cannot leave to the right.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // UP or DOWN switch between the password input and the button
                if (v == this.passwordEdit) {
                    this.passwordOkButton.requestFocus();
                } else {
                    this.passwordEdit.requestFocus();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // LEFT
                this.popupLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                this.rootView.requestFocus();

                if (this.channelGroupLeftLayout.getVisibility() == View.GONE) {
                    focusColumn = 5;
                    this.firstGroupAdapter.notifyItemChanged(menuIndex);
                } else {
                    focusColumn--;
                    this.groupAdapter.notifyItemChanged(groupPosition);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // RIGHT
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // ENTER or SELECT (CENTER)
                if (v == this.passwordEdit) {
                    // ENTER on the field asks the system service named in the table for the soft
                    // keyboard, and a null manager skips it. ENTER on the button checks the
                    // password. Both cancel the pending countdown.
                    final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(ObjectCasts.decode(encodedStrings, 221, 12, 1445));
                    if (imm != null) {
                        imm.showSoftInput(this.passwordEdit, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else {
                    this.checkPassword();
                }
                this.handler.removeCallbacks(this.menuRefreshTask);
                return true;
            }
            // Other keys pressed on the password views are left to the default handling.
            return false;
        }

        // Key releases on the password views, and any other action on them, also fall through
        // unhandled.
        return false;
    }

}
