package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.data.service.ThemeOptionAdapter;
import app.data.service.UrlEditAdapter;
import app.live.source.LiveSourceManager;
import app.live.tasks.LiveLoader;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.bean.Epginfo;
import com.github.tvbox.osc.bean.LiveChannelGroup;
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
    private final HashMap<String, Integer> requests = new HashMap<>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now);
        String zone = new SimpleDateFormat("Z", Locale.ROOT).format(now);
        serve("/list.m3u", "#EXTM3U x-tvg-url=\"" + base + "/guide.xml\"\n"
                + "#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\nhttp://127.0.0.1/1\n"
                + "#EXTINF:-1 group-title=\"News\",Two\nhttp://127.0.0.1/2\n"
                + "#EXTINF:-1 group-title=\"Films\",Three\nhttp://127.0.0.1/3\n");
        serve("/guide.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tv>"
                + "<channel id=\"one\"><display-name>One</display-name></channel>"
                + "<programme channel=\"one\" start=\"" + day + "080000 " + zone + "\" stop=\"" + day + "093000 " + zone
                + "\"><title>Morning news</title></programme></tv>");
        serve("/empty", "");
        server.start();
        LivePlayActivity.currentChannel = null;
        activity = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void serve(String path, String body) {
        server.createContext(path, exchange -> {
            requests.merge(path, 1, Integer::sum);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Test
    public void playlistLoadsIntoGroupsAndChannelsWithItsGuide() {
        new EpgLoadTask(base + "/list.m3u", false, activity).run();
        LiveSourceManager store = LiveSourceManager.getInstance();
        int source = store.largeGroups.size() - 1;
        ArrayList<LiveChannelGroup> groups = store.getChannelGroups(source);
        assertEquals(2, groups.size());
        assertEquals("News", groups.get(0).getGroupName());
        assertEquals("Two", store.getChannels(source, 0).get(1).getChannelName());
        assertEquals("Three", store.getChannels(source, 1).get(0).getChannelName());
        boolean shown = false;
        for (Epginfo info : EpgParser.load("One", new Date())) {
            shown |= info.title.equals("Morning news") && info.start.equals("08:00") && info.end.equals("09:30");
        }
        assertTrue(shown);
    }

    @Test
    public void emptyBodyKeepsTheLoadedChannels() {
        new EpgLoadTask(base + "/list.m3u", false, activity).run();
        new EpgLoadTask(base + "/empty", false, activity).run();
        LiveSourceManager store = LiveSourceManager.getInstance();
        assertEquals("One", store.getChannels(store.largeGroups.size() - 1, 0).get(0).getChannelName());
    }

    // In live mode 2 with its gate open, the start's daily task (LiveLoader) fetches the live
    // address once a day; a failed fetch leaves the day unstamped, so the next run fetches again.
    @Test
    public void dailyRefreshFetchesOnceADayUnlessItFailed() throws Exception {
        activity.executor.shutdown();
        activity.executor.awaitTermination(9, TimeUnit.SECONDS);
        Hawk.put(ObjectCasts.decode(ThemeOptionAdapter.stringTable2, 0, 7, 1798), 2);
        Hawk.put(AppConfig.KEY_STATUS, 1);
        for (String path : new String[] {"/list.m3u", "/list.m3u", "/empty", "/empty"}) {
            AddressItem address = new AddressItem();
            address.setLiveUrl(base + path);
            Hawk.put(ObjectCasts.decode(UrlEditAdapter.STRING_DATA, 2, 5, 1335), address);
            new LiveLoader(activity, 6).run();
        }
        assertEquals(1, (int) requests.get("/list.m3u"));
        // Both failed runs fetch, each asking twice (once per reader).
        assertEquals(4, (int) requests.get("/empty"));
    }
}
