package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import app.live.tasks.BackgroundTask;
import app.live.tasks.TaskDispatcher;
import app.server.IpAddressHelper;
import app.server.M3u8Server;

import app.util.TextFetcher;
import com.chaquo.python.Python;
import com.chaquo.python.android.AndroidPlatform;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.quickjs.JSArray;
import com.quickjs.QuickJS;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.python.util.PythonInterpreter;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Resolving a channel URL: JS and Python sources, the local playlist server, web pages and the
 * DNS override, each through the app's own classes, against a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class SourceResolvingTest {
    private HttpServer server;
    private String base;
    private LivePlayActivity activity;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Script sources run on this engine, which needs the application.
        JsEngine.init((App) RuntimeEnvironment.getApplication());
        // playUrl is static. Clearing it means the checks see only this test's result, and the
        // null check relies on that.
        LivePlayActivity.playUrl = null;
        // The device's player takes any stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String serve(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        return base + path;
    }

    // A text that TaskDispatcher case 7 looks for in a source or its result, from its own table.
    private static String text(int offset, int length, int seed) throws Exception {
        // The table field is private, so it is read by reflection. A static field takes null as
        // the target.
        Field table = TaskDispatcher.class.getDeclaredField("encryptedData");
        table.setAccessible(true);
        return ObjectCasts.decode((short[]) table.get(null), offset, length, seed);
    }

    private static String key(int offset, int length, int seed) throws Exception {
        // JSONObject.quote adds double quotes and escapes, so the result is a valid key in both a
        // JS object literal and a JSON body.
        return JSONObject.quote(text(offset, length, seed));
    }

    // A source script: the function the loader calls (named as the loader writes the call) gets
    // the channel URL and its query values, and returns what the body makes of them.
    private String script(String body) {
        // The first identifier followed by "(" in the loader's script is the function it calls.
        // The empty body and base URL only give a script to scan.
        Matcher call = Pattern.compile("([A-Za-z_$][\\w$]*)\\s*\\(")
                .matcher(LiveSourceLoader.buildScript("", base + "/"));
        call.find();
        // For the channel URL base + "/channel?id=7", p's values give v = [that URL, "7"].
        return "function " + call.group(1) + "(p) { var v = []; for (var k in p) v.push(p[k]); "
                + body + " }";
    }

    // Resolves the playing channel's URL from the given source as the player screen does
    // (TaskDispatcher case 7), through Python when the loader asks for it, and lets the result
    // play.
    private void resolve(String sourceUrl, String channelUrl, boolean python) {
        activity = Robolectric.buildActivity(LivePlayActivity.class).setup().get();
        LiveChannelItem channel = new LiveChannelItem();
        channel.setChannelName("Seven");
        channel.getChannelUrls().add(channelUrl);
        LivePlayActivity.currentChannel = channel;
        LiveSourceLoader loader = new LiveSourceLoader(activity);
        loader.sourceUrl = sourceUrl;
        loader.cacheEnabled = python;
        // The channel URL reaches case 7 through this static field.
        LiveSourceLoader.liveSourceUrl = channelUrl;
        new TaskDispatcher(loader, 7).run();
        // The result is played from posted main-thread work, and idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void resolveScript(String body) {
        resolve(serve("/source.js", script(body)), base + "/channel?id=7", false);
    }

    @Test
    public void jsSourcePlaysTheUrlItComputes() throws Exception {
        resolveScript("return {" + key(135, 3, 2223) + ": v[0].split('?')[0] + '/' + v[1] + '.m3u8'};");

        assertEquals(base + "/channel/7.m3u8", LivePlayActivity.playUrl);
    }

    // Reads the playlist from the local server at the URL the player was given.
    private static String playlist() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(LivePlayActivity.playUrl).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void playlistTextFromAScriptIsPlayedFromTheLocalServer() throws Exception {
        resolveScript("return {" + key(141, 4, 361) + ": '#EXTM3U\\n#EXTINF:4,\\n'"
                + " + v[0].split('/channel')[0] + '/seg' + v[1] + '.ts\\n'};");

        // The server is reached at this device's address, the loopback one when it has none.
        String ip = IpAddressHelper.getIpAddress(activity);
        assertEquals((ip.isEmpty() ? "127.0.0.1" : ip) + ":" + M3u8Server.PORT, new URL(LivePlayActivity.playUrl).getAuthority());
        // v[0].split('/channel')[0] is base, so the segment line becomes base + "/seg7.ts".
        assertEquals("#EXTM3U\n#EXTINF:4,\n" + base + "/seg7.ts\n", playlist());
    }

    private static boolean pythonSourceInstalled;

    // Installs a Python source whose answer is the body served at its source URL.
    private static void pythonSource() throws Exception {
        // Python can be started only once per process. The check lets several tests call this.
        if (!Python.isStarted()) {
            Python.start(new AndroidPlatform(RuntimeEnvironment.getApplication()));
        }
        // The source module, whatever name the bridge imports it by: its factory makes a resolver
        // whose method returns the body at the input URL.
        if (!pythonSourceInstalled) {
            // The flag is static, so the import finder is added once per JVM rather than stacked
            // on each call.
            pythonSourceInstalled = true;
            // Any attribute of Source is callable: with one argument it makes another Source (the
            // factory), otherwise it reads the URL in its first argument. Dunder names raise so
            // Python's own protocol lookups get no lambda. The finder serves only a module normal
            // import cannot find, and removes itself on first load.
            new PythonInterpreter().exec("import sys, imp\n"
                    + "from java.lang import String\n"
                    + "from java.net import URL\n"
                    + "class Source(object):\n"
                    + "    def __getattr__(self, name):\n"
                    + "        if name.startswith('__'):\n"
                    + "            raise AttributeError(name)\n"
                    + "        return lambda *a: Source() if len(a) == 1 else String(URL(a[0]).openStream().readAllBytes(), 'UTF-8')\n"
                    + "class Finder(object):\n"
                    + "    def find_module(self, name, path=None):\n"
                    + "        try:\n"
                    + "            imp.find_module(name)\n"
                    + "        except ImportError:\n"
                    + "            return self\n"
                    + "    def load_module(self, name):\n"
                    + "        sys.meta_path.remove(self)\n"
                    + "        return sys.modules.setdefault(name, Source())\n"
                    + "sys.meta_path.append(Finder())\n");
        }
    }

    @Test
    public void pythonSourcePlaysTheUrlItReturns() throws Exception {
        pythonSource();
        // A channel URL naming a Python source.
        resolve(serve("/ch1", "{" + key(135, 3, 2223) + ": \"" + base + "/ch1/live.m3u8\"}"), base + "/" + text(116, 7, 2075), false);

        assertEquals(base + "/ch1/live.m3u8", LivePlayActivity.playUrl);
    }

    @Test
    public void pythonSourcePlaylistIsResolvedAgainOnEachRefresh() throws Exception {
        pythonSource();
        resolve(serve("/ch2", "{" + key(141, 4, 361) + ": \"#EXTM3U\\n" + base + "/seg2.ts\\n\"}"), base + "/channel?id=7", true);

        // The first request takes the playlist case 7 resolved, the next one asks the source.
        assertEquals("#EXTM3U\n" + base + "/seg2.ts\n", playlist());
        // With python true the second request asks the source at /ch2 again, which returns the
        // same playlist.
        assertEquals("#EXTM3U\n" + base + "/seg2.ts\n", playlist());
    }

    // A channel URL with the cache marker but not the separator after it shows the error toast
    // and plays nothing.
    @Test
    public void markedChannelUrlWithoutItsSeparatorPlaysNothing() throws Exception {
        resolve(null, base + "/" + text(28, 8, 2764), false);

        assertNull(LivePlayActivity.playUrl);
    }

    // A script error whose text holds a percent sign comes back as the error text.
    @Test
    public void scriptErrorWithAPercentSignIsReturnedAsText() {
        Hawk.put(ObjectCasts.decode(LiveSourceLoader.encryptedData, 34, 4, 3179), true);

        // The error text must come through unchanged, percent sign included.
        assertTrue(LiveSourceLoader.resolveLiveUrl(base + "/x", "throw new Error('100% (full)');").contains("100% (full)"));
    }

    @Test
    public void webPageChannelLoadsInTheWebViewAndStartsThePlayer() throws Exception {
        String page = base + "/player.html";
        resolveScript("return {" + key(214, 7, 357) + ": '" + page + "', " + key(228, 6, 1723) + ": 'play()'};");

        // The page's WebView is the first child of the activity's webView container.
        WebView inner = (WebView) activity.webView.getChildAt(0);
        assertEquals(page, shadowOf(inner).getLastLoadedUrl());
        assertEquals(VideoView.STATE_BUFFERING, activity.videoView.getCurrentPlayState());

        // Robolectric's WebView does not finish loading on its own, so the page-finished call is
        // made here by hand.
        shadowOf(inner).getWebViewClient().onPageFinished(inner, page);
        assertEquals("play()", shadowOf(inner).getLastEvaluatedJavascript());
        assertEquals(VideoView.STATE_PLAYING, activity.videoView.getCurrentPlayState());
    }

    @Test
    public void dnsOverrideSendsTheDomainToItsAddress() {
        // .invalid is a reserved name no real DNS answers, so the fetch can only succeed through
        // the override.
        String url = serve("/hello", "hello").replace("127.0.0.1", "live-source.invalid");
        LivePlayActivity activity = Robolectric.buildActivity(LivePlayActivity.class).get();

        // The override is given as JSON mapping each host to an address.
        new BackgroundTask(activity, 1, null, "{\"live-source.invalid\":\"127.0.0.1\"}").run();

        assertEquals("hello", TextFetcher.readText(url));
    }

    private static JSArray args(Object... values) {
        // Wraps the values in a JSArray on a fresh runtime, in the shape a script's arguments
        // arrive in.
        return new JSArray(new JsContext(JsEngine.instance, QuickJS.createRuntime()),
                new JSONArray(Arrays.asList(values)));
    }

    @Test
    public void scriptStoreKeepsAValueUntilItsTimeToLiveEnds() {
        // Native 13 stores (key, value, ttl in ms; 0 never ends), native 14 reads a key back.
        PlaybackUtils.cacheSet.invoke(null, args("kept", "v1", 0));
        // A TTL of -1000 ms puts the expiry 1 s before storing, so the key reads back as null.
        PlaybackUtils.cacheSet.invoke(null, args("ended", "v2", -1000));

        assertEquals("v1", PlaybackUtils.cacheGet.invoke(null, args("kept")));
        assertNull(PlaybackUtils.cacheGet.invoke(null, args("ended")));
    }

    @Test
    public void rc4NativeRestoresWhatItEncoded() {
        // Native 23: (data, key, input as text 0 / hex 1, output as text 0 / hex 1).
        Object hex = PlaybackUtils.rc4Encrypt.invoke(null, args("stream-token", "secret", 0, 1));

        assertNotEquals("stream-token", hex);
        assertEquals("stream-token", PlaybackUtils.rc4Encrypt.invoke(null, args(hex, "secret", 1, 0)));
    }
}
