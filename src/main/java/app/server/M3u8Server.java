package app.server;

import app.jsbridge.LiveSourceLoader;
import app.jsbridge.ToastHelper;

import app.live.LiveState;

import app.util.TextUtil;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import fi.iki.elonen.NanoHTTPD;

import org.json.JSONObject;

public final class M3u8Server extends NanoHTTPD
{
    public LiveSourceLoader sourceCache;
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
    public final NanoHTTPD.Response serve(fi.iki.elonen.O000000o0ooOOOOoO0OO0000OOOoo0oo0OOOOoo0_2 session)
    {
        String uri = session.O000000oO0OOo0O00OoooOOoOO0o0o0000O0OOoO;
        String jsCacheKey = LiveSourceLoader.jsCacheKey;
        String content = null;
        if (uri.contains("/ku9/ts-js/"))
        {
            try
            {
                // The cached playlist is served once, then the flag is cleared so the next request
                // loads fresh content.
                if (useCachedContent && m3u8Content != null)
                {
                    content = m3u8Content;
                    useCachedContent = false;
                } else
                {
                    String result = sourceCache.load(LiveState.currentSource);
                    // Cleared before the null check, so loading ends even when the loader returns
                    // nothing.
                    LivePlayActivity.loadingM3u8 = false;
                    if (result != null)
                    {
                        LiveSourceLoader.lastResult = result;
                        JSONObject extraInfo = new JSONObject(result);
                        // A result without an "m3u8" key is reported as an error instead of
                        // serving an empty playlist.
                        if (!extraInfo.has("m3u8")) throw new Exception("m3u8 is not exist");
                        content = extraInfo.getString("m3u8");
                    }
                }
            } catch (Exception e)
            {
                ToastHelper.showToast(ToastHelper.STYLE_ERROR, TextUtil.appendError(e, new StringBuilder("m3u8切片获取失败 ")));
            }
            if (content != null)
                return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", content);
        }
        // Reached for paths other than /ku9/ts-js/ and whenever no content was produced.
        return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not Found");
    }

    @Override
    public final void O000000oOo0oOOOOoO0ooooo0oOOoO00Oo0Oo000()
    {
        super.O000000oOo0oOOOOoO0ooooo0oOOoO00Oo0Oo000();
        // Clears the reload flag after the base call runs.
        needsReload = false;
    }
}
