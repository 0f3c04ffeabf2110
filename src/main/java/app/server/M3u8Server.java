/*
 * A local NanoHTTPD server that answers two kinds of request. Anything an AddressPushHandler
 * accepts gets the posted body and query fields passed to it. Paths containing "/ku9/ts-js/" get
 * the "m3u8" field of JSON resolved through a Python or JS source via sourceLoader, served as an
 * HLS playlist. Every other request, or a failed resolve, gets a 404. A caller can fill
 * m3u8Content and set useCachedContent so that the next playlist request is served from it once.
 */
package app.server;

import app.jsbridge.LiveSourceLoader;
import app.jsbridge.PythonBridge;
import app.jsbridge.ToastHelper;

import app.live.tasks.TaskDispatcher;

import app.util.TextUtil;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import fi.iki.elonen.NanoHTTPD;

import org.json.JSONObject;

import java.util.HashMap;

public final class M3u8Server extends NanoHTTPD
{
    public LiveSourceLoader sourceLoader;
    public boolean needsReload;
    //一次性使用
    public boolean useCachedContent;
    public String m3u8Content;

    public static int PORT = 9966;

    public M3u8Server(int port)
    {
        super(port);
    }

    @Override
    public final NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session)
    {
        String uri = session.getUri();
        // A new handler per request, so no handler state carries between requests.
        ResponseHandler push = new AddressPushHandler();
        if (push.canHandle(session, uri))
        {
            // The posted form's fields go with the body's files.
            HashMap<String, String> files = new HashMap<>();
            try
            {
                // A body parse failure is only logged; the query parameters are still merged and
                // handled.
                session.parseBody(files);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            files.putAll(session.getParms());
            return push.buildResponse(uri, files);
        }
        String content = null;
        if (uri.contains("/ku9/ts-js/"))
        {
            try
            {
                if (useCachedContent && m3u8Content != null)
                {
                    content = m3u8Content;
                    // Cleared so that only one request uses the cache; later requests resolve
                    // again.
                    useCachedContent = false;
                } else
                {
                    // Resolved again as TaskDispatcher case 7 resolved it: Python or JS source.
                    String result = TaskDispatcher.isPythonSource(sourceLoader) ? PythonBridge.instance.process(sourceLoader.sourceUrl, LiveSourceLoader.liveSourceUrl) : sourceLoader.resolveSource(LiveSourceLoader.liveSourceUrl);
                    // Reset once resolution returns, even with null; an exception thrown while
                    // resolving skips this.
                    LivePlayActivity.loadingM3u8 = false;
                    if (result != null)
                    {
                        LiveSourceLoader.lastResult = result;
                        JSONObject extraInfo = new JSONObject(result);
                        // A result without "m3u8" goes down the same path as any other failure: an
                        // error toast, then a 404.
                        if (!extraInfo.has("m3u8")) throw new Exception("m3u8 is not exist");
                        content = extraInfo.getString("m3u8");
                    }
                }
            } catch (Exception e)
            {
                ToastHelper.showToast(ToastHelper.STYLE_ERROR, TextUtil.formatError(e, new StringBuilder("m3u8切片获取失败 ")));
            }
            if (content != null)
                return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", content);
        }
        // Also reached when a playlist request resolved to null, which shows no toast.
        return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not Found");
    }

    @Override
    public final void stop()
    {
        super.stop();
        // Stopping the server also clears needsReload.
        needsReload = false;
    }
}
