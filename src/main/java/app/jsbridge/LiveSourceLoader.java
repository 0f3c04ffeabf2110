/*
 * Produces results for live URLs by running script text through JsEngine.instance. buildScript
 * appends a call, built from a URL and its escaped query parameters, to a script body.
 * resolveLiveUrl either takes that body from its caller or reads it from a file in
 * CachePaths.dataDir named by a part of the URL. resolveSource reads the body from sourceUrl,
 * optionally through the static parsedUrlCache, so sourceUrl must be set first. applyJsonConfig
 * copies a string map and one string from a JSON object onto the owning activity.
 */
package app.jsbridge;

import app.util.TextUtil;


import android.net.Uri;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveSourceLoader {
    /**
     * resolveSource passes this as the script name to execute.
     */
    public static String scriptName;
    public static final short[] encryptedData = {1120, 1074, 1077, 1067, 1120, 1127, 1149, 1127, 1120, 881, 2544, 2551, 2541,
            2551, 2544, 2058, 2251, 2220, 2208, 2216, 2223, 2281, 2234, 1694, 1738, 1752, 506, 501, 496, 505, 422, 435,
            435, 435, -31817, 30304, -32664, -30786, -31672, 29087, -30825, -32703, 27838, 21652, 24507, 2794, 2734,
            2736, 2812, 2794, 2735, 2742, 2794, 2745, 2734, 2736, 2812, 2794, 2741, 2748, 2794, 1482, 2282, 2222, 2224,
            2300, 2282, 2223, 2230, 2282, 3230, 3290, 3267, 1876, 24830, 26026, 21988, -29647, 1982, 1959, 25171, 18722,
            1527, 1531, 1523, 1524, -32568, 26366, 25685, 20260, -29182, -30306, 20520, -27445, 488, 472, -30370, 28520,
            30551, 21276, 1640, 1649, -30920, 24846, 25509, 18644, -30222, -29074, 22488, -27845, 1560, 1538, 3018,
            3015, 3011, 3014, 3015, 3024, 3025, 2994, 2997, 2985, 2990};
    /**
     * Maps sourceUrl to the script text read from it; entries are added only when caching is on
     * and are never removed.
     */
    public static final HashMap parsedUrlCache = new HashMap();
    public static String lastResult;
    public static String liveSourceUrl;
    public String sourceUrl;
    public boolean cacheEnabled = false;
    public final LivePlayActivity activity;

    public LiveSourceLoader(LivePlayActivity livePlayActivity) {
        this.activity = livePlayActivity;
    }

    // Builds the script text from the given prefix, the URL and each of its query parameters.
    public static String buildScript(String script, String url) {
        // The URL itself is always the first argument, so the joined list is never empty.
        Uri uri = Uri.parse(url);
        ArrayList arguments = new ArrayList();
        String quote = ObjectCasts.decode(encryptedData, 9, 1, 854);
        // Every piece passes through escapeScriptText before it is wrapped, so quotes or line
        // breaks in the URL cannot end the literal early.
        arguments.add(new StringBuilder(ObjectCasts.decode(encryptedData, 0, 9, 1095)).append(escapeScriptText(url)).append(quote).toString());
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameterNames yields each name once and getQueryParameter returns its first
            // value. For "?a=1&b=2&a=3" this gives three arguments: the URL, a with 1, and b with
            // 2.
            arguments.add(new StringBuilder(quote).append(escapeScriptText(name)).append(ObjectCasts.decode(encryptedData, 10, 5, 2519)).append(escapeScriptText(uri.getQueryParameter(name))).append(quote).toString());
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = arguments.iterator();
        // The decoded separator goes only between arguments, never after the last one.
        if (it.hasNext()) {
            while (true) {
                sb.append((CharSequence) it.next());
                if (!it.hasNext()) {
                    break;
                }
                sb.append((CharSequence) DynamicCastHelpers.decodeShorts(encryptedData, 15, 1, 2086));
            }
        }
        // The result is the script, an opening text, the joined arguments and a closing text, in
        // that order.
        return new StringBuilder(script).append(ObjectCasts.decode(encryptedData, 16, 7, 2241)).append(sb.toString()).append(ObjectCasts.decode(encryptedData, 23, 3, 1763)).toString();
    }

    // Writes characters with a meaning in script literals as unicode escapes.
    private static String escapeScriptText(String value) {
        // String.valueOf turns a null value into the text "null" instead of throwing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c == '`' || c == '$' || c == '<' || c == '>'
                    || c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029) {
                // Locale.ROOT keeps the hex digits ASCII whatever the device locale is.
                sb.append(String.format(java.util.Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String resolveLiveUrl(String url, String script) {
        String localPrefix = ObjectCasts.decode(encryptedData, 26, 8, 412);
        try {
            AppConfig.getInstance();
            // While the Hawk flag is unset or false, a fixed decoded text is returned and no
            // script runs.
            if (!Hawk.get(ObjectCasts.decode(encryptedData, 34, 4, 3179), Boolean.FALSE).booleanValue()) {
                return ObjectCasts.decode(encryptedData, 38, 7, 2964);
            }
            // A script given by the caller skips the file lookup and runs under a fixed decoded
            // name.
            if (script != null) {
                String fullScript = buildScript(script, url);
                return JsEngine.instance.execute(fullScript, ObjectCasts.decode(encryptedData, 82, 4, 1434), true);
            }
            // The text after the first match of the decoded pattern, up to the decoded marker,
            // names the script file. Without the marker the name is null. A URL with no match
            // throws, and the catch below handles it.
            String[] split = url.split(ObjectCasts.decode(encryptedData, 45, 16, 2757));
            String rest = split[1];
            int indexOf = rest.indexOf(DynamicCastHelpers.decodeShorts(encryptedData, 61, 1, 1508));
            String name = indexOf != -1 ? rest.substring(0, indexOf) : null;
            boolean isLocal = url.contains(ObjectCasts.decode(encryptedData, 62, 8, 2245));
            String extension = ObjectCasts.decode(encryptedData, 70, 3, 3248);
            String separator = LiveViewHelper.decodeXor(encryptedData, 73, 1, 1915);
            // Only URLs containing the decoded marker have the file checked first; a missing file
            // yields a fixed decoded message rather than an exception.
            if (isLocal) {
                File file = new File(CachePaths.dataDir + separator + name + extension);
                if (!file.exists() || !file.isFile()) {
                    return ObjectCasts.decode(encryptedData, 74, 8, 2004);
                }
            }
            String fullScript = buildScript(app.util.TextFetcher.readText(localPrefix + CachePaths.dataDir + separator + name + extension), url);
            return JsEngine.instance.execute(fullScript, name, true);
        } catch (Exception e) {
            // Any failure comes back as formatted error text, so callers get a string, not an
            // exception.
            return TextUtil.formatError(e, new StringBuilder(LiveViewHelper.decodeXor(encryptedData, 86, 10, 466)));
        }
    }

    public final String resolveSource(String url) {
        try {
            // AppConfig's liveState is the default when the Hawk key is unset.
            Boolean cacheDefault = AppConfig.getInstance().liveState;
            String content;
            if (!Hawk.get(ObjectCasts.decode(encryptedData, 96, 4, 2116), cacheDefault).booleanValue()) {
                content = app.util.TextFetcher.readText(this.sourceUrl);
            } else {
                HashMap hashMap = parsedUrlCache;
                // A cached body is reused. A null read is stored too, and later calls return that
                // null without reading again.
                if (hashMap.containsKey(this.sourceUrl)) {
                    content = (String) hashMap.get(this.sourceUrl);
                } else {
                    content = app.util.TextFetcher.readText(this.sourceUrl);
                    hashMap.put(this.sourceUrl, content);
                }
            }
            // The third argument here is false, while resolveLiveUrl passes true.
            return JsEngine.instance.execute(buildScript(content, url), scriptName, false);
        } catch (Exception e) {
            // Unlike resolveLiveUrl, a failure is only logged and the caller receives null.
            AppLogger.log(AppLogger.TAG, TextUtil.formatError(e, new StringBuilder(LiveViewHelper.decodeXor(encryptedData, 100, 12, 1570))));
            return null;
        }
    }

    public final void applyJsonConfig(JSONObject jSONObject) throws JSONException {
        HashMap hashMap;
        String decode = ObjectCasts.decode(encryptedData, 112, 7, 2978);
        if (jSONObject.has(decode)) {
            hashMap = new HashMap();
            // The value is a JSON object stored as a string, so it is parsed a second time, and
            // each of its values is read with getString.
            JSONObject jSONObject2 = new JSONObject(jSONObject.getString(decode));
            Iterator<String> keys = jSONObject2.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, jSONObject2.getString(next));
            }
        } else {
            // When the key is absent, headerMap ends up null, which clears any earlier map.
            hashMap = null;
        }
        String decode2 = LiveViewHelper.decodeXor(encryptedData, 119, 4, 3034);
        // liveReferer changes only when the key is present; otherwise the earlier value stays.
        if (jSONObject.has(decode2)) {
            this.activity.liveReferer = jSONObject.getString(decode2);
        }
        // The map is assigned last, so a JSONException from either earlier step leaves headerMap
        // unchanged.
        this.activity.headerMap = hashMap;
    }
}
