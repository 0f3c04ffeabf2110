package com.github.tvbox.osc.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.bean.Epginfo;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.orhanobut.hawk.Hawk;
import com.player.ku9py.mg.R;
import com.warkiz.widget.IndicatorSeekBar;

import app.data.service.EpgInfoAdapter;
import app.data.service.ObjectCastUtil;
import app.jsbridge.AppConfig;
import app.jsbridge.PlaybackUtils;
import app.jsbridge.XmlTvParser;
import app.jsbridge.CastHelper;
import app.jsbridge.ThemeDrawables;
import app.jsbridge.LiveSourceLoadTask;
import app.jsbridge.EpgParser;
import app.jsbridge.LiveSourceLoader;
import app.jsbridge.SourceResolver;
import app.jsbridge.ToastHelper;
import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.LiveSettingDialog;
import app.live.dialog.PopupHolder;
import app.live.dialog.UrlEditDialog;
import app.live.dialog.UpdateTask;
import app.live.dialog.UpdateTaskDialog;
import app.live.source.LiveSourceManager;
import app.live.tasks.ChannelLogoLoader;
import app.live.tasks.LiveLoader;
import app.live.tasks.LivePlayTickTask;
import app.live.tasks.NetSpeedTicker;
import app.live.tasks.ProgressUpdateTask;
import app.live.tasks.TaskDispatcher;
import app.server.AddressPushHandler;
import app.server.IpAddressHelper;
import app.server.M3u8Manager;
import app.server.M3u8Server;
import app.stream.StreamSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The player screen: plays the current channel, takes the remote keys and opens the channel and
 * settings popups. The popups and tasks reach it through its static members.
 */
public class LivePlayActivity extends BaseActivity implements Handler.Callback, BaseVideoView.OnStateChangeListener {

    // The running player screen.
    public static LivePlayActivity instance;
    // The channel playing now, and its position in the channel store.
    public static LiveChannelItem currentChannel;
    // The channel popup (OK key).
    public static ChannelGroupDialog channelList;
    // The seek panel that the left/right keys open for time-shift and on-demand streams.
    public static SeekPanel seekPanel;
    // The EPG address picked in its editor (UrlEditAdapter), and the URL playing now.
    public static String currentUrl;
    /**
     * Set by setPlayUrl. refreshPlayer replays it and does nothing while it is null.
     */
    public static String playUrl;
    // The time text of the seek panel, and the play status the channel popup shows.
    public static String progressText;
    public static String playStatusText;
    // The address of the local server's page where a phone pushes an address into the open
    // editor (AddressPushHandler), with its QR code; the editors show both.
    public static String liveAddress = "";
    public static Bitmap qrCodeBitmap;
    public static String playerTitle;
    // Set when a resolved URL was loaded, so the info panel shows once it plays.
    public static boolean shouldRefresh;
    public static boolean loadingM3u8;
    public static boolean isLivePlaying;
    // Loaded programme lists, by channel name and date.
    public static final HashMap<String, ArrayList<Epginfo>> epgCache = new HashMap<>();
    // Reused to measure the info panel's text.
    public static TextView measureView;
    public static android.graphics.drawable.Drawable focusedItemBackground;
    public static android.graphics.drawable.Drawable normalItemBackground;

    // Read only by the shared helper forwarders; nothing in the screen's jobs sets them.
    public static HashMap channelMap;
    public static java.util.HashSet liveSourceSet;
    public int channelEpgGroupDrawable;
    public int divRightDrawable;
    public long channelRefreshTask;
    public boolean leftPanelShown;
    public String channelEpgTextDrawable;
    public String largeGroupIndex;
    public HashMap groupIndex;
    public HashMap itemIndex;
    public ImageView taskHandle;
    public TextView groupEpgTextLayout;
    public TextView liveTextView;
    public TextView popupWindow;
    public TextView gradientOrientation;
    public TextView listenerTypes;
    public TextView appointmentView;
    public android.widget.LinearLayout epgShowEpgTextDrawable;
    public android.util.DisplayMetrics displayMetrics;
    public app.jsbridge.PlaybackUtils playbackUtils;
    public com.east.android.zlive.ZLives zLives;
    public com.nagasoft.player.VJPlayer vjPlayer;
    public app.live.tasks.MessageHandler keyHeld;
    public static PopupHolder popupHolder;

    /**
     * On the main looper, with this screen as callback, so messages such as the appointment reach
     * handleMessage.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Shut down with shutdownNow in onDestroy, which interrupts the loads still running.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();
    // Per-channel player setup (decoder, scale, render type).
    public final StreamSource playerSettings = new StreamSource(null, 0);
    // The remote keys' actions: channel up/down, seek or source left/right.
    public final app.crypto.TargetHolder keyActions = new app.crypto.TargetHolder(this, 0);
    // Settings popup (MENU key) and the lists it shows.
    public LiveSettingDialog liveSettings;
    public final ArrayList groupNames = new ArrayList();
    public final ArrayList<LiveChannelGroup> channelGroups = new ArrayList<>();
    // HTTP headers and referer the resolved source asked for.
    public HashMap<String, String> headerMap;
    public String liveReferer;

    public View rootLayout;
    public VideoView videoView;
    public SimpleWebView webView;
    public View loadingView;
    public TextView tipText;
    public TextView netSpeedView;
    public TextView trackView;
    public View bottomGroup;
    public ViewGroup groupLayout;
    public View epgContainer;
    public TextView titleText;
    public TextView subtitleText;
    public TextView descText;
    public TextView footerText;
    public TextView timeTextView;
    public View marqueeView;
    public ObjectAnimator marqueeAnimator;
    public boolean isInfoBarShowing;

    // The editor whose QR code was clicked last, by its number; opened again, it keeps what a
    // phone pushed into it.
    public int qrEditorNumber;
    // Loads counted up on each new play, so a late resolve result for an older one is dropped.
    public int playIndex;
    // Sources tried on the current channel since it started.
    public int sourceIndex;
    // The channel number typed with the digit keys.
    public int selectedIndex;

    public final LivePlayTickTask showInfoBarTask = new LivePlayTickTask(this, 0);
    public final LivePlayTickTask numberTask = new LivePlayTickTask(this, 1);
    public final LivePlayTickTask shiftTicker = new LivePlayTickTask(this, 2);
    public final LivePlayTickTask tickTask = new LivePlayTickTask(this, 3);
    public final LivePlayTickTask hideInfoBarTask = new LivePlayTickTask(this, 4);
    public final LivePlayTickTask backupTickTask = new LivePlayTickTask(this, 5);
    public final NetSpeedTicker netSpeedTicker = new NetSpeedTicker(this);
    /**
     * Uses the static panel, so it may only be posted after init has built seekPanel.
     */
    public final Runnable hideSeekPanel = () -> seekPanel.dialog.dismiss();
    public final Runnable applySeek = () -> seekPanel.apply();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_live_play;
    }

    @Override
    public void init() {
        // Set first, so the tasks started below can already reach the screen through it.
        instance = this;
        rootLayout = findViewById(R.id.live_root);
        loadingView = findViewById(R.id.live_loading);
        tipText = findViewById(R.id.live_tip);
        netSpeedView = findViewById(R.id.live_net_speed);
        trackView = findViewById(R.id.live_track);
        bottomGroup = findViewById(R.id.live_bottom);
        groupLayout = findViewById(R.id.live_group_layout);
        epgContainer = findViewById(R.id.live_epg);
        titleText = findViewById(R.id.live_title);
        subtitleText = findViewById(R.id.live_subtitle);
        descText = findViewById(R.id.live_desc);
        footerText = findViewById(R.id.live_footer);
        timeTextView = findViewById(R.id.live_time);
        marqueeView = findViewById(R.id.live_marquee);
        focusedItemBackground = getResources().getDrawable(R.drawable.shape_recycleview_item_selected, getTheme());
        normalItemBackground = getResources().getDrawable(R.drawable.shape_recycleview_item_no_selected, getTheme());
        videoView = new VideoView(this);
        ((ViewGroup) findViewById(R.id.live_video)).addView(videoView);
        // Registered before anything plays, so the loading view and isLivePlaying follow from the
        // first play on.
        videoView.addOnStateChangeListener(this);
        // The update check, and the local server with the page for pushing an address, shown by
        // the settings popup's editors.
        executor.execute(new UpdateTask(new UpdateTaskDialog(this), 0));
        executor.execute(M3u8Manager.getInstance()::ensureStarted);
        // Built once with the device address at start. A later address change does not show in the
        // editors.
        liveAddress = "http://" + IpAddressHelper.getIpAddress(this) + ":" + M3u8Server.PORT + "/";
        qrCodeBitmap = AddressPushHandler.qrCode(liveAddress);
        seekPanel = new SeekPanel(this);
        channelList = new ChannelGroupDialog(this);
        liveSettings = new LiveSettingDialog(this);
        // The tickers run for the screen's life; onDestroy removes them.
        handler.post(tickTask);
        handler.post(shiftTicker);
        handler.post(netSpeedTicker);
        // The time-zone list and the daily jobs
        executor.execute(new LiveLoader(this, 6));
        // Comes last: the load it starts ends in playing a channel, which uses the handler, popups
        // and panel built above.
        reloadLiveSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending ticker and message, including a due appointment, before the player
        // is released. This way no queued job reaches the released player.
        handler.removeCallbacksAndMessages(null);
        videoView.release();
        executor.shutdownNow();
        // A newer screen may already have set itself as instance; only this screen's own entry is
        // cleared.
        if (instance == this) {
            instance = null;
        }
    }

    // Loads the saved live address and its channels; LiveLoader 1 then plays the saved channel.
    public final void reloadLiveSettings() {
        AddressItem address = AppConfig.getCurrentAddress();
        // A missing or empty address loads nothing, and the screen stays without channels.
        if (address.getLiveUrl() != null && !address.getLiveUrl().isEmpty()) {
            switchLiveUrl(address.getLiveUrl(), false);
        }
    }

    // Loads a live address; a nested address list opens the address chooser when shouldPost.
    public final void switchLiveUrl(String url, boolean shouldPost) {
        // Cached programme lists belong to the previous address's channels, so they are dropped.
        epgCache.clear();
        executor.execute(new LiveSourceLoadTask(url, shouldPost, this));
    }

    /**
     * Plays channel `channel` of group `group` in large group `large`. A new channel starts at its
     * first source; `force` replays the playing channel, `shift` marks a catch-up play whose URL
     * the caller loads next.
     */
    public final void playChannel(int large, int group, int channel, boolean force, boolean shift) {
        List<LiveChannelItem> items = LiveSourceManager.getInstance().getChannels(large, group);
        // An index outside the group, an empty group included, plays nothing.
        if (channel < 0 || channel >= items.size()) {
            return;
        }
        LiveChannelItem item = items.get(channel);
        // The same channel is skipped only when not forced, not a catch-up, and not in catch-up
        // now. Picking the playing channel during catch-up therefore returns it to live.
        if (item == currentChannel && !force && !shift && EpgInfoAdapter.timeShiftActive == shift) {
            return;
        }
        currentChannel = item;
        ChannelGroupDialog.largeGroupIndex = large;
        ChannelGroupDialog.groupIndex = group;
        ChannelGroupDialog.itemIndex = channel;
        // Saved before playing, so the selection survives even if the play fails.
        LiveLoader.saveSelection(large, group, channel);
        EpgInfoAdapter.timeShiftActive = shift;
        // Restarts the count of sources tried, which the failure path uses.
        sourceIndex = 0;
        // The time-shift window: the last 24 hours, live at its end; a catch-up play keeps the
        // programme bounds the channel popup set.
        long now = System.currentTimeMillis() / 1000;
        // Example: now = 100000 gives a window of 13600 to 100000, with live at offset 86400, the
        // slider's end.
        ChannelGroupDialog.epgStartSeconds = shift ? ChannelGroupDialog.epgStartSeconds : now - 86400;
        ChannelGroupDialog.epgEndSeconds = shift ? ChannelGroupDialog.epgEndSeconds : now;
        // A catch-up play starts at offset 0, the programme's start, and the played offset follows
        // it.
        ChannelGroupDialog.epgLiveSeconds = shift ? 0 : 86400;
        ChannelGroupDialog.epgPlayedSeconds = ChannelGroupDialog.epgLiveSeconds;
        showInfoBar();
        if (!shift) {
            playSourceUrl(item.getUrl());
        }
    }

    // Shows the bottom info panel for five seconds.
    public final void showInfoBar() {
        isInfoBarShowing = true;
        // The hide is re-posted on each call, so the panel stays until five seconds after the last
        // call.
        handler.post(showInfoBarTask);
        handler.removeCallbacks(hideInfoBarTask);
        handler.postDelayed(hideInfoBarTask, 5000);
    }

    // Before the loaded groups are shown again: live play, no panel, no typed number.
    public final void resetChannelViews() {
        EpgInfoAdapter.timeShiftActive = false;
        handler.post(hideInfoBarTask);
        handler.post(() -> tipText.setVisibility(View.GONE));
    }

    // Refills the channel popup from the channel store after groups were hidden, shown or
    // reordered; without keepChannel the restored channel plays again.
    public final void refreshGroups(boolean keepChannel) {
        LiveSourceManager.getInstance().refreshGroups();
        if (!keepChannel) {
            currentChannel = null;
        }
        // Posted, so the refill runs on the main thread even when called from a loader thread.
        handler.post(new LiveLoader(this, 1));
    }

    // Rebuilds the channel popup so a changed list style applies.
    public final void reloadLiveStyle() {
        // Replaces the shared popup; keeping the channel avoids restarting playback just for a
        // style change.
        channelList = new ChannelGroupDialog(this);
        refreshGroups(true);
    }

    // The groups of the loaded source, for the settings popup's group list.
    public final void updateSourceView() {
        channelGroups.clear();
        // A copy, so changes in the store show here only after the next call.
        channelGroups.addAll(LiveSourceManager.getInstance().channelGroups);
    }

    // The info panel takes the full width unless the screen shares the display.
    public final boolean isFullScreen() {
        return !isInMultiWindowMode();
    }

    // Plays the current channel's next source (left/right keys, playback failure).
    public final void switchToNextSource() {
        LiveChannelItem item = currentChannel;
        if (item == null) {
            return;
        }
        // Wraps around: with 3 sources, index 2 goes to 0. Math.max keeps a channel without
        // sources at index 0 instead of dividing by zero.
        item.setSourceIndex((item.getSourceIndex() + 1) % Math.max(1, item.getSourceNum()));
        showInfoBar();
        playSourceUrl(item.getUrl());
    }

    public final void playNextSource() {
        // A source picked with the keys starts the tries count afresh.
        sourceIndex = 0;
        switchToNextSource();
    }

    public final void playPreviousSource() {
        LiveChannelItem item = currentChannel;
        if (item == null) {
            return;
        }
        int count = Math.max(1, item.getSourceNum());
        // count - 1 is added instead of subtracting 1, to stay non-negative: index 0 of 3 goes to
        // 2.
        item.setSourceIndex((item.getSourceIndex() + count - 1) % count);
        sourceIndex = 0;
        showInfoBar();
        playSourceUrl(item.getUrl());
    }

    public final void playNext() {
        Integer[] next = resolveIndexes(1);
        // resolveIndexes returns {group, channel, large}, while playChannel takes large, group,
        // channel.
        playChannel(next[2], next[0], next[1], false, false);
    }

    public final void playPrevious() {
        Integer[] previous = resolveIndexes(-1);
        playChannel(previous[2], previous[0], previous[1], false, false);
    }

    /**
     * The position `step` channels from the playing one, wrapping over the groups of its large
     * group and skipping the groups the channel popup keeps locked: {group, channel, large group}.
     */
    public static Integer[] resolveIndexes(int step) {
        // A negative stored index, as when nothing was picked yet, counts as the first.
        int large = Math.max(0, ChannelGroupDialog.largeGroupIndex);
        int group = Math.max(0, ChannelGroupDialog.groupIndex);
        int channel = ChannelGroupDialog.itemIndex + step;
        LiveSourceManager store = LiveSourceManager.getInstance();
        int groups = store.getChannelGroups(large).size();
        // At most groups + 1 tries. If every group is empty, the loop ends with an out-of-range
        // channel, which playChannel ignores.
        for (int tries = 0; tries <= groups; tries++) {
            // The popup's list is read, not the store's, so groups the popup skips are passed over
            // too.
            int size = channelList.getChannelList(large, group).size();
            if (channel >= 0 && channel < size) {
                break;
            }
            // Adding groups - 1 is one step back without going negative: with 5 groups, group 0
            // goes to 4. Math.max avoids modulo zero when the large group has no groups.
            group = (group + (step > 0 ? 1 : groups - 1)) % Math.max(1, groups);
            // Moving back enters a group at its last channel. An empty group gives -1, which the
            // next try passes over.
            channel = step > 0 ? 0 : channelList.getChannelList(large, group).size() - 1;
        }
        return new Integer[]{group, channel, large};
    }

    // Resolves a source URL when it names a script, page or playlist text; plays it otherwise.
    public final void playSourceUrl(String url) {
        // Counted up before any early return, so even a null URL makes a pending resolve stale.
        playIndex++;
        // Cleared so a previous source's headers and referer never go with this play; a resolve
        // sets them again.
        headerMap = null;
        liveReferer = null;
        if (url == null) {
            return;
        }
        if (!TaskDispatcher.isResolvedSource(url)) {
            loadUrl(url);
            return;
        }
        LiveSourceLoader loader = new LiveSourceLoader(this);
        LiveSourceLoader.liveSourceUrl = url;
        executor.execute(new TaskDispatcher(loader, 7));
    }

    // Plays a URL in the player; callable from any thread.
    public final void loadUrl(String url) {
        handler.post(new ProgressUpdateTask(0, this, url));
    }

    public final void setPlayUrl(String url) {
        playUrl = url;
    }

    // Replays the current URL with the player set up for the current channel's group.
    public final void refreshPlayer() {
        if (playUrl == null) {
            return;
        }
        // The old player goes first, so the decoder and render settings below apply to a new one.
        videoView.release();
        LiveChannelItem item = currentChannel;
        if (item != null) {
            ArrayList<LiveChannelGroup> groups = LiveSourceManager.getInstance().getChannelGroups(Math.max(0, ChannelGroupDialog.largeGroupIndex));
            int group = ChannelGroupDialog.groupIndex;
            // A group index out of range passes null as the group.
            playerSettings.applyPlayerConfig(videoView, item.getChannelName(), group >= 0 && group < groups.size() ? groups.get(group) : null);
        }
        // The headers picked in the headers list (row 5/4), then the source's own.
        HashMap<String, String> headers = new HashMap<>(Hawk.get(ObjectCastUtil.decodeShorts(UrlEditDialog.encryptedData, 72, 19, 2636), new HashMap<String, String>()));
        if (headerMap != null) {
            headers.putAll(headerMap);
        }
        if (liveReferer != null) {
            headers.put("Referer", liveReferer);
        }
        videoView.setUrl(playUrl, headers);
        videoView.start();
        // Run directly on this thread after start, not posted.
        new ProgressUpdateTask(1, this, playUrl).run();
    }

    /**
     * Loads the programme list of a channel for a date (today when null) from the EPG files, else
     * from the EPG address, under the channel's tvg-id when the playlist gives one (the EPG files
     * also under its name), and shows it:
     * mode 1 in the channel popup, 2 in the info panel, 3 on the time-shift seek bar.
     */
    public final void loadChannelEpg(LiveChannelItem item, int mode, Date date) {
        if (item == null) {
            return;
        }
        // The recursive calls below pass the original date, so a null date still means today when
        // they run.
        Date day = date == null ? new Date() : date;
        String id = (String) CastHelper.getChannelsById().get(item.getChannelName());
        String name = id != null ? id : item.getChannelName();
        ArrayList<Epginfo> list;
        String key;
        // Mode 3 comes from the progress tick's background thread; the shared date format and
        // the EPG caches are used under the EPG parser's lock.
        synchronized (EpgParser.class) {
            // Lowercased, so names that differ only in case share one cache entry.
            key = XmlTvParser.indexKey(name.toLowerCase(), XmlTvParser.dayFormat.format(day));
            list = epgCache.get(key);
        }
        if (list == null) {
            // A guide from the EPG address comes over the network, so off the UI thread.
            if (Looper.myLooper() == Looper.getMainLooper() && !TextUtils.isEmpty(AppConfig.getLiveAddress().getLiveUrl())) {
                executor.execute(() -> loadChannelEpg(item, mode, date));
                return;
            }
            list = EpgParser.load(name, day);
            if (list.isEmpty() && id != null) {
                // Nothing filed under the tvg-id: the guide may name the channel as the list does.
                list = EpgParser.load(item.getChannelName(), day);
            }
            if (list.isEmpty()) {
                // Fetched under the tvg-id when there is one, not under the listed name.
                list = EpgParser.fetch(name, day);
            }
            synchronized (EpgParser.class) {
                // Empty lists are cached too, so a channel without a guide is not looked up again
                // until switchLiveUrl clears the cache.
                epgCache.put(key, list);
            }
        }
        if (mode == 1) {
            // Always posted, so the channel popup is filled on the main thread from either thread.
            handler.post(new TaskDispatcher(list, 0));
        } else if (mode == 2 && Looper.myLooper() != Looper.getMainLooper()) {
            // Runs again on the main thread to touch the views; by then the list comes from the
            // cache.
            handler.post(() -> loadChannelEpg(item, mode, date));
        } else if (mode == 2) {
            titleText.setText(item.getChannelName());
            // Shows e.g. "2/3" on the second of three sources, and nothing for a single source.
            subtitleText.setText(item.getSourceNum() > 1 ? (item.getSourceIndex() + 1) + "/" + item.getSourceNum() : "");
            Epginfo now = null;
            Epginfo next = null;
            long time = day.getTime();
            for (Epginfo info : list) {
                if (now != null) {
                    next = info;
                    break;
                }
                // Both bounds are inclusive, so at a shared boundary the earlier programme wins.
                // The next programme is the list entry right after the current one.
                if (time >= info.startTimeMillis && time <= info.endTimeMillis) {
                    now = info;
                }
            }
            descText.setText(now == null ? "" : now.start + " " + now.title);
            footerText.setText(next == null ? "" : next.start + " " + next.title);
        } else {
            // Any mode other than 1 or 2 goes to the time-shift seek bar.
            item.setSeekbarEpgList(list);
        }
    }

    // A short status message: negative types are errors; an editor's QR click gives its number.
    public final void showStatus(int type, String text) {
        qrEditorNumber = type;
        ToastHelper.showToast(type < 0 ? ToastHelper.STYLE_ERROR : 0, text);
    }

    // The text colour that marks the current row of the address and option lists: the colour of
    // the text theme picked in the interface settings.
    public final int getHighlightColor() {
        int style = ThemeDrawables.themeStyles.get(AppConfig.getInstance().getTextTheme()).themeStyle;
        android.content.res.TypedArray attributes = obtainStyledAttributes(style, new int[]{android.R.attr.textColor});
        // -1 is the fallback when the theme sets no text colour; as ARGB it is 0xFFFFFFFF, opaque
        // white.
        int color = attributes.getColor(0, -1);
        // TypedArray is pooled and must be recycled after use.
        attributes.recycle();
        return color;
    }

    // Shows a channel's logo, from the channel-config index, in the given view; the loaded image
    // goes to the logo cache.
    public final void loadChannelIcon(LiveChannelItem item, ImageView view, boolean hideMissing) {
        String[] logo = SourceResolver.resolve(item.getChannelName());
        if (logo == null || logo[0].isEmpty()) {
            // GONE frees the space where a logo is optional; INVISIBLE keeps the row aligned.
            view.setVisibility(hideMissing ? View.GONE : View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        ChannelLogoLoader cache = new ChannelLogoLoader(this, item.getChannelName());
        Glide.with(this).asBitmap().load(logo[0]).into(new BitmapImageViewTarget(view) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                cache.onBitmapLoaded(resource);
            }
        });
    }

    // The seek panel's time label and slider follow the player at once.
    public static void refreshControls() {
        if (instance != null) {
            // The pending run is removed first, so running it now leaves one chain of ticks, not
            // two.
            instance.handler.removeCallbacks(instance.tickTask);
            instance.tickTask.run();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setImmersive(true, getWindow().getDecorView());
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // 26248: the appointment the channel popup booked is due: its channel plays and the popup
        // opens on it.
        if (msg.what == 26248 && channelList != null) {
            com.github.tvbox.osc.bean.Appoint appoint = ChannelGroupDialog.storedAppoint();
            playChannel(appoint.getLargeGroupIndex(), appoint.getGroupIndex(), appoint.getItemIndex(), false, false);
            channelList.show();
        }
        // Every message counts as handled, whatever its code.
        return true;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        isLivePlaying = playState == BaseVideoView.STATE_PLAYING;
        loadingView.setVisibility(playState == BaseVideoView.STATE_PREPARING || playState == BaseVideoView.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (playState == BaseVideoView.STATE_ERROR) {
            // Tries the next source, then the next channel.
            handler.post(backupTickTask);
        } else if (playState == BaseVideoView.STATE_PLAYING && shouldRefresh) {
            shouldRefresh = false;
            showInfoBar();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-downs are handled here; key-ups, the handled keys' included, go to the default
        // handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Digits build a channel number; LivePlayTickTask 1 jumps to it after a pause.
            selectedIndex = selectedIndex * 10 + (keyCode - KeyEvent.KEYCODE_0);
            tipText.setText(String.valueOf(selectedIndex));
            tipText.setVisibility(View.VISIBLE);
            handler.removeCallbacks(numberTask);
            handler.postDelayed(numberTask, 2000);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                keyActions.handleAction(3);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                keyActions.handleAction(2);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                keyActions.handleAction(0);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                keyActions.handleAction(1);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // The info panel is hidden so it does not stay over the popup.
                handler.post(hideInfoBarTask);
                channelList.show();
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back first hides the info panel, then leaves the player.
                if (bottomGroup.getVisibility() == View.VISIBLE) {
                    handler.post(hideInfoBarTask);
                    return true;
                }
                return super.dispatchKeyEvent(event);
            case KeyEvent.KEYCODE_MENU:
                handler.post(hideInfoBarTask);
                liveSettings.showPopup(0);
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * The seek panel: position, slider and duration in a dialog. While it shows, left/right move
     * the slider in steps and the player seeks once the keys rest: on-demand streams by position,
     * time-shift by playing the catch-up URL for the chosen time.
     */
    public static final class SeekPanel {
        public final Dialog dialog;
        public final IndicatorSeekBar slider;
        public final TextView positionText;
        public final TextView durationText;
        public final LivePlayActivity activity;
        // The slider's position in seconds.
        public long progress;

        public SeekPanel(LivePlayActivity activity) {
            this.activity = activity;
            dialog = new Dialog(activity, R.style.CustomDialogStyleDim);
            dialog.setContentView(R.layout.live_seek_panel);
            dialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            slider = dialog.findViewById(R.id.live_seek_bar);
            positionText = dialog.findViewById(R.id.live_seek_position);
            durationText = dialog.findViewById(R.id.live_seek_duration);
            // The progress tick writes the programme at the play position here.
            PopupHolder.popupTitle = dialog.findViewById(R.id.live_seek_title);
            PopupHolder.popupTime = dialog.findViewById(R.id.live_seek_time);
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (event.getAction() != KeyEvent.ACTION_DOWN || (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    return false;
                }
                // Each key press moves 10 seconds.
                step(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 10 : -10);
                return true;
            });
        }

        public void show() {
            // A newly opened panel starts at the play position.
            if (!dialog.isShowing()) {
                // Catch-up opens at the played offset, and a time-shift channel at the live offset
                // (the window's end). Any other stream opens at the player position, turned from
                // ms to seconds.
                progress = EpgInfoAdapter.timeShiftActive ? ChannelGroupDialog.epgPlayedSeconds : (currentChannel != null && currentChannel.getCanShiYi() ? ChannelGroupDialog.epgLiveSeconds : activity.videoView.getCurrentPosition() / 1000);
                dialog.show();
            }
            activity.handler.removeCallbacks(activity.hideSeekPanel);
            // Hides five seconds after the last show or step.
            activity.handler.postDelayed(activity.hideSeekPanel, 5000);
        }

        // Moves the slider by `seconds` within its range and seeks once the keys rest.
        public void step(long seconds) {
            // The whole time-shift window (86400 for the live window) or the stream's length. A
            // stream reporting no duration leaves max at 0, so the slider stays at 0.
            long max = isShift() ? ChannelGroupDialog.epgEndSeconds - ChannelGroupDialog.epgStartSeconds : activity.videoView.getDuration() / 1000;
            progress = Math.max(0, Math.min(max, progress + seconds));
            slider.setProgress((int) progress);
            activity.handler.removeCallbacks(activity.applySeek);
            // Each step restarts the one-second wait, so a held key seeks only once, after the
            // last step.
            activity.handler.postDelayed(activity.applySeek, 1000);
            show();
        }

        boolean isShift() {
            // && binds tighter than ||: either catch-up is playing, or the channel supports
            // time-shift and it is turned on.
            return EpgInfoAdapter.timeShiftActive || currentChannel != null && currentChannel.getCanShiYi() && AppConfig.getInstance().isTimeShiftEnabled();
        }

        // Seeks the player to the slider's position.
        public void apply() {
            if (!isShift()) {
                // The player takes milliseconds.
                activity.videoView.seekTo(progress * 1000);
                return;
            }
            // Seconds since the epoch: the window start plus the slider offset.
            long start = ChannelGroupDialog.epgStartSeconds + progress;
            ChannelGroupDialog.epgPlayedSeconds = progress;
            ChannelGroupDialog.epgLiveSeconds = progress;
            // Within 10 seconds of the window end counts as live. With end 100000, a start of
            // 99995 plays the channel's live URL and leaves catch-up.
            boolean live = start >= ChannelGroupDialog.epgEndSeconds - 10;
            EpgInfoAdapter.timeShiftActive = !live;
            activity.loadUrl(live ? currentChannel.getUrl() : PlaybackUtils.buildPlaybackUrl(currentChannel.getUrl(), start, true));
        }
    }
}
