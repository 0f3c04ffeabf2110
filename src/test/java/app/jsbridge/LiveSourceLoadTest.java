/*
 * Serves an M3U playlist, two XMLTV guides, a JSON guide and an empty body from a local HTTP
 * server, and counts the requests for each path. Each test builds the player activity, runs
 * LiveSourceLoadTask or LiveLoader against those URLs, and checks the channel store in
 * LiveSourceManager, guide lookups through EpgParser and the activity's own fields. A loaded
 * source is appended to the store's large groups, so tests read it at the last index. Static state
 * that outlives a test, such as LivePlayActivity.currentChannel, is reset before the activity is
 * built, and the server is stopped after each test.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.data.service.LivePlayerSettingAdapter;
import app.data.service.LiveModeAdapter;
import app.data.service.UrlEditAdapter;
import app.data.service.UrlEditDialogAdapter;
import app.live.dialog.TimeZoneDialog;
import app.live.source.LiveSourceManager;
import app.live.tasks.LiveLoader;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.bean.Epginfo;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A live address served on this machine: its M3U playlist loads into the channel store, and the
 * programme guide it names is imported.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSourceLoadTest {
    private HttpServer server;
    private String base;
    private LivePlayActivity activity;
    /**
     * Hit counts per served path; the daily-refresh test reads them to tell which runs really
     * fetched.
     */
    private final HashMap<String, Integer> requests = new HashMap<>();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, so base has to be built from the address the
        // server actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Date now = new Date();
        // Guide times are built from today's date and the local offset, so the 08:00–09:30
        // programmes fall on the day that EpgParser.load(name, new Date()) asks for.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now);
        String zone = new SimpleDateFormat("Z", Locale.ROOT).format(now);
        // Two groups: News holds One and Two, Films holds Three, One HD and Gamma. One HD shares
        // the tvg-id "one" with One, and Gamma's tvg-id "g1" is not a channel id in the guide,
        // whose Gamma channel is "g".
        serve("/list.m3u", "#EXTM3U x-tvg-url=\"" + base + "/guide.xml\"\n"
                + "#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\nhttp://127.0.0.1/1\n"
                + "#EXTINF:-1 group-title=\"News\",Two\nhttp://127.0.0.1/2\n"
                + "#EXTINF:-1 group-title=\"Films\",Three\nhttp://127.0.0.1/3\n"
                + "#EXTINF:-1 tvg-id=\"one\" group-title=\"Films\",One HD\nhttp://127.0.0.1/4\n"
                + "#EXTINF:-1 tvg-id=\"g1\" group-title=\"Films\",Gamma\nhttp://127.0.0.1/5\n");
        serve("/guide.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tv>"
                + "<channel id=\"one\"><display-name>One</display-name></channel>"
                + "<programme channel=\"one\" start=\"" + day + "080000 " + zone + "\" stop=\"" + day + "093000 " + zone
                + "\"><title>Morning news</title></programme><channel id=\"g\"><display-name>Gamma</display-name></channel>"
                + "<programme channel=\"g\" start=\"" + day + "080000 " + zone + "\" stop=\"" + day + "093000 " + zone
                + "\"><title>Gamma news</title></programme></tv>");
        serve("/daily.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tv><channel id=\"d\"><display-name>Daily</display-name>"
                + "</channel><programme channel=\"d\" start=\"" + day + "080000 " + zone + "\" stop=\"" + day + "093000 " + zone
                + "\"><title>Daily news</title></programme></tv>");
        // The same JSON body answers every query string, whatever channel or date the request
        // names.
        serve("/epg", "{\"channel_name\":\"Two\",\"epg_data\":[{\"start\":\"00:00\",\"end\":\"23:59\",\"title\":\"All day\"}]}");
        serve("/empty", "");
        server.start();
        // currentChannel is static, so a channel from an earlier test would otherwise still be set
        // when the activity starts.
        LivePlayActivity.currentChannel = null;
        activity = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void serve(String path, String body) {
        server.createContext(path, exchange -> {
            // Counted before the reply is written, so a request counts even when its body is
            // empty.
            requests.merge(path, 1, Integer::sum);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // With HttpExchange a length of 0 means a chunked body of any size, while -1 means no
            // body at all, so the empty path sends -1.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Test
    public void playlistLoadsIntoGroupsAndChannelsWithItsGuide() throws InterruptedException {
        // Runs the load on its own thread and joins it, so everything the task leaves for the main
        // looper is still queued at the next check.
        Thread load = new Thread(new LiveSourceLoadTask(base + "/list.m3u", false, activity));
        load.start();
        load.join();
        // The screen's group list changes on the UI thread, which reads it.
        assertTrue(activity.channelGroups.isEmpty());
        // Running the queued main-thread work updates the screen's list with the two groups, News
        // and Films.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.channelGroups.size());
        LiveSourceManager store = LiveSourceManager.getInstance();
        // The new source is the last large group.
        int source = store.largeGroups.size() - 1;
        ArrayList<LiveChannelGroup> groups = store.getChannelGroups(source);
        assertEquals(2, groups.size());
        assertEquals("News", groups.get(0).getGroupName());
        // Channels keep playlist order within a group: News is One, Two and Films starts with
        // Three.
        assertEquals("Two", store.getChannels(source, 0).get(1).getChannelName());
        assertEquals("Three", store.getChannels(source, 1).get(0).getChannelName());
        boolean shown = false;
        // The stored times come back as HH:mm, so 080000 and 093000 read as 08:00 and 09:30.
        for (Epginfo info : EpgParser.load("One", new Date())) {
            shown |= info.title.equals("Morning news") && info.start.equals("08:00") && info.end.equals("09:30");
        }
        assertTrue(shown);
    }

    // With the selection not kept and no favourites, a stored first large group moves to the
    // loaded source, with its group and channel taken within that source.
    @Test
    public void aStoredFirstLargeGroupPlaysFromTheSource() {
        LiveLoader.saveSelection(0, 2, 2);
        // run() on the test thread loads synchronously, and idling then applies the selection the
        // task posts.
        new LiveSourceLoadTask(base + "/list.m3u", false, activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Gamma is the channel at index 2 of Films, the loaded source's second group.
        assertEquals("Gamma", LivePlayActivity.currentChannel.getChannelName());
    }

    @Test
    public void emptyBodyKeepsTheLoadedChannels() {
        new LiveSourceLoadTask(base + "/list.m3u", false, activity).run();
        // The second load reads an empty body, and the check is that the first load's channels are
        // still in the last large group.
        new LiveSourceLoadTask(base + "/empty", false, activity).run();
        LiveSourceManager store = LiveSourceManager.getInstance();
        assertEquals("One", store.getChannels(store.largeGroups.size() - 1, 0).get(0).getChannelName());
    }

    // In live mode 2 with its gate open (XMLTV as the EPG parse type, the EPG cache on), the
    // start's daily task (LiveLoader) imports the EPG address once a day; a failed fetch leaves
    // the day unstamped, so the next run fetches again. The time-zone list it builds keeps its
    // 26 rows.
    @Test
    public void dailyRefreshImportsTheEpgAddressOnceADayUnlessItFailed() throws Exception {
        // Shutting down the executor and waiting for it lets the work queued while the activity
        // started finish before the request counts below begin.
        activity.executor.shutdown();
        activity.executor.awaitTermination(9, TimeUnit.SECONDS);
        Hawk.put(ObjectCasts.decode(LiveModeAdapter.stringTable2, 0, 7, 1798), 2);
        Hawk.put(CastHelper.decodeChars(LivePlayerSettingAdapter.encodedStrings, 61, 7, 401), 1);
        // Two runs against the good guide, then two against the empty body, with the address
        // stored again before each run.
        for (String path : new String[] {"/daily.xml", "/daily.xml", "/empty", "/empty"}) {
            store(ObjectCasts.decode(UrlEditAdapter.STRING_DATA, 2, 5, 1335), base + path, "Guide");
            // Calling run() directly does each daily pass synchronously, so the counts are final
            // when the loop ends.
            new LiveLoader(activity, 6).run();
        }
        // The first run stamps the day, so the second finds it done and does not fetch.
        assertEquals(1, (int) requests.get("/daily.xml"));
        // Both failed runs fetch, each asking twice (once per reader).
        assertEquals(4, (int) requests.get("/empty"));
        assertEquals(26, TimeZoneDialog.zones.size());
        boolean shown = false;
        for (Epginfo info : EpgParser.load("Daily", new Date())) {
            shown |= info.title.equals("Daily news");
        }
        assertTrue(shown);
    }

    /**
     * Saves an AddressItem with the given URL and name in Hawk under the given key.
     */
    private static void store(String key, String url, String name) {
        AddressItem address = new AddressItem();
        address.setLiveUrl(url);
        address.setLiveUrlName(name);
        Hawk.put(key, address);
    }

    // The source is named after the stored address that is loaded, else by the fallback name.
    @Test
    public void loadedSourceIsNamedAfterItsAddress() {
        // Stores the address under a key and then loads that exact URL, so the new source takes
        // the name "Mine".
        store(ObjectCasts.decode(UrlEditDialogAdapter.ENCODED_STRINGS, 2, 6, 3122), base + "/list.m3u", "Mine");
        new LiveSourceLoadTask(base + "/list.m3u", false, activity).run();
        LiveSourceManager store = LiveSourceManager.getInstance();
        assertEquals("Mine", store.largeGroups.get(store.largeGroups.size() - 1).getGroupName());
        // The query string makes the URL differ from the stored one, so the name comes from the
        // task's own table instead.
        new LiveSourceLoadTask(base + "/list.m3u?other", false, activity).run();
        assertEquals(ObjectCasts.decode(LiveSourceLoadTask.encryptedData, 46, 3, 2136), store.largeGroups.get(store.largeGroups.size() - 1).getGroupName());
    }

    // The stored EPG address serves a JSON guide per channel and date; the popup's programme
    // column shows it.
    @Test
    public void jsonGuideOfTheEpgAddressShowsInThePopup() throws InterruptedException {
        // Same key as the daily test stores its guide address under, here pointing at the JSON
        // guide.
        store(ObjectCasts.decode(UrlEditAdapter.STRING_DATA, 2, 5, 1335), base + "/epg", "Guide");
        new LiveSourceLoadTask(base + "/list.m3u", false, activity).run();
        LiveSourceManager store = LiveSourceManager.getInstance();
        // Channel index 1 of News is Two, the name the JSON guide answers for.
        activity.loadChannelEpg(store.getChannels(store.largeGroups.size() - 1, 0).get(1), 1, null);
        ArrayList<?> shown = LivePlayActivity.channelList.epgInfoAdapter.epgList;
        // The guide is fetched off the main thread, so this polls for up to 50 × 100 ms = 5 s,
        // idling the looper each time so posted list updates land.
        for (int i = 0; i < 50 && shown.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("All day", ((Epginfo) shown.get(0)).title);
    }

    // A channel named otherwise than in the guide finds its programmes by its tvg-id; one whose
    // tvg-id the guide does not name finds them by its own name.
    @Test
    public void guideLookupReadsTheTvgIdThenTheName() {
        new LiveSourceLoadTask(base + "/list.m3u", false, activity).run();
        LiveSourceManager store = LiveSourceManager.getInstance();
        String[] titles = {"Morning news", "Gamma news"};
        for (int i = 0; i < 2; i++) {
            // Items 1 and 2 of Films are One HD and Gamma. One HD matches guide channel "one" by
            // tvg-id; Gamma's "g1" matches nothing, so its name matches the guide's display name
            // Gamma.
            LiveChannelItem item = store.getChannels(store.largeGroups.size() - 1, 1).get(i + 1);
            activity.loadChannelEpg(item, 3, new Date());
            boolean shown = false;
            for (Epginfo info : item.getSeekbarEpgList()) {
                shown |= info.title.equals(titles[i]);
            }
            assertTrue(titles[i], shown);
        }
    }
}
