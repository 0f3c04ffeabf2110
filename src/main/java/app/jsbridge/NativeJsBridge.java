/*
 * Implements a QuickJS Java callback in which each instance's fixed id selects one native helper
 * that script code can call. The helpers cover HTTP requests that return a body or headers, URL
 * splitting, date parsing and formatting, WebSocket sessions, digests, Base64, AES and XOR
 * helpers, a timed key-value cache and JSON shape checks. invoke reads positional arguments from
 * the JSArray, uses args.length() to give missing trailing ones a default, and returns plain Java
 * values, JSON objects or new JSObjects bound to the receiver's context. Header keys, method
 * names, result keys and messages are decoded from slices of one shared short array through
 * several decoder helpers. Socket sessions live in the ScriptSockets singleton's map keyed by
 * name, and the cache lives in JsEngine.scriptCache and is copied to Hawk storage on each write.
 */
package app.jsbridge;

import app.util.TextUtil;
import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.data.service.ObjectCastUtil;
import app.data.service.SafeCalls;

import android.net.Uri;
import android.util.Base64;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.UrlComponents;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;
import com.quickjs.JSArray;
import com.quickjs.JSFunction;
import com.quickjs.JSObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 按 id 分派的 QuickJS 原生函数实现。
 */
public final class NativeJsBridge implements com.quickjs.JavaCallback {

    /**
     * Every decoder call reads from this one array, passing a start offset, a length and a key, so
     * changing any value or shifting entries alters every constant that reads from that range.
     */
    private static final short[] encryptedData = {
            1221, 1220, 1238, 1213, 1192, 628, 619, 631, 624, 2004,
            2003, 1726, 1697, 1722, 31135, 30738, -29383, 27276, 1702, 1707,
            1711, 1706, 1707, 1724, 25886, 21784, -27689, -29407, 2208, 2239,
            2211, 2212, 30593, 30220, -31961, 25746, 20961, -31243, 666, 670,
            868, 864, 864, 1773, 1754, 1754, 1735, 1754,
            1682, 1672, 1757, 1754, 1732, 1672, 1755, 1739,
            1728, 1741, 1733, 1741, 1672, 1741, 1754, 1754,
            1735, 1754, 2230, 2177, 2177, 2204, 2177, 2249,
            2210, 2261, 2279, 2272, 2257, 2285, 2273, 2281,
            2279, 2294, 2210, 2283, 2289, 2210, 2279, 2298,
            2283, 2289, 2294, 2279, 2278, 1270, 1261, 1252,
            1160, 1168, 1172, 1175, 1068, 1083, 1078, 1071,
            1087, 1831, 1850, 1854, 1846, 2561, 2563, 2561,
            2570, 2567, 2598, 2563, 2582, 2563, 696, 677,
            673, 681, 1442, 1461, 1464, 1441, 1457, 2869,
            2838, 2820, 2834, 2881, 2883, -32108, 29558, -24978, -32616,
            528, 523, 514, 622, 626, 3283, 3276, 3289,
            3282, 3279, 3279, 3280, 3321, 3282, 3295, 3278,
            3269, 3276, 3272, 3228, 3321, 3278, 3278, 3283,
            3278, -3162, 1538, 1565, 1544, 1539, 1566, 1566,
            1537, 1577, 1544, 1550, 1567, 1556, 1565, 1561,
            1613, 1576, 1567, 1567, 1538, 1567, -1673, 2917,
            2919, 2934, 3137, 3166, 3138, 3141, 2868, 2863,
            2870, 2870, 1076, 1085, 1100, 2654, 2629, 2636,
            2592, 2623, 2616, 2619, 949, 953, 952, 952,
            947, 949, 930, 872, 865, 883, 2747, 2745,
            2728, 2581, 2594, 2594, 2623, 2594, 2666, 2672,
            2564, 2623, 2623, 2672, 2621, 2609, 2622, 2601,
            2672, 2560, 2609, 2594, 2609, 2621, 2613, 2596,
            2613, 2594, 2595, 1900, 1819, 1833, 1838, 1823,
            1827, 1839, 1831, 1833, 1848, 1900, 1829, 1855,
            1900, 1826, 1827, 1848, 1900, 1833, 1844, 1829,
            1855, 1848, 1833, 1832, 1090, 1138, 1145, 1140,
            1148, 1140, 1108, 1139, 1135, 1128, 1311, 1312,
            1341, 1339, 2464, 2449, 2436, 2456, 1937, 1973,
            1957, 1970, 1977, 3299, 3287, 3268, 3266, 3272,
            3264, 3275, 3281, 405, 422, 447, 447, 387,
            434, 423, 443, 1412, 1461, 1446, 1461, 1465,
            1447, 2960, 2962, 2947, 1911, 1896, 1908, 1907,
            822, 813, 820, 820, 2854, 2869, 2866, 2860,
            2957, 2945, 2954, 2955, 874, 871, 867, 870,
            871, 880, 881, 1705, 1700, 1711, 1714
    };

    /**
     * This id is fixed at construction and chooses which branch runs for the JS call.
     */
    public final int id;

    /**
     * Stores the branch selector without checking its range, so any id outside 0 to 26 runs the
     * default branch, which fetches response headers.
     */
    public NativeJsBridge(int id) {
        this.id = id;
    }

    /**
     * Arguments are positional, and optional ones are detected with args.length(), so a script
     * that passes fewer arguments gets each branch's own defaults. Most branches catch their
     * checked exceptions and return null, -1, false or a message string, while the socket branches
     * and bad header JSON throw RuntimeException back to the script.
     */
    @Override
    public Object invoke(JSObject receiver, JSArray args) {
        switch (this.id) {
            case 0:
                // The second argument may be a JS object, which is serialized to JSON text, or a
                // plain string when getObject(1) yields null; with only a URL, null headers are
                // passed on to TextFetcher.readText.
                return app.util.TextFetcher.readText(args.getString(0), args.length() > 1 ? args.getObject(1) != null ? args.getObject(1).toJSONObject().toString() : args.getString(1) : null);
            case 1: {
                String url = args.getString(0);
                // With only a URL, the method falls back to a decoded default name.
                String method = args.length() > 1 ? args.getString(1) : LiveViewHelper.decodeXor(encryptedData, 314, 3, 3031);
                JSObject headers = args.length() > 2 ? args.getObject(2) : null;
                String body = args.length() > 3 ? args.getString(3) : null;
                // Redirects are followed unless a fifth argument is given, so a call with four
                // arguments follows them and a call with five uses args.getBoolean(4).
                boolean followRedirects = args.length() <= 4 || args.getBoolean(4);
                com.quickjs.JSContext context = receiver.getContext();
                JSONObject response = new JSONObject();
                JSONObject result = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connect timeout is 5000 ms and read timeout is 15000 ms; a timeout raises
                    // IOException and leads to a null result.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(15000);
                    connection.setInstanceFollowRedirects(followRedirects);
                    // Uppercasing lets scripts pass the method in any case.
                    connection.setRequestMethod(method.toUpperCase());
                    HashMap<String, String> headerMap = new HashMap<>();
                    if (headers != null) {
                        try {
                            // A header value that is not a string makes getString fail, and
                            // wrapping the error as RuntimeException lets it escape the outer
                            // catch and reach the script instead of giving a null result.
                            JSONObject headerJson = headers.toJSONObject();
                            Iterator<String> keys = headerJson.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                headerMap.put(key, headerJson.getString(key));
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        // A null map marks "no headers" so the loop below is skipped.
                        headerMap = null;
                    }
                    if (headerMap != null) {
                        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                            connection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }
                    // A body is written only when the method equals one decoded name, ignoring
                    // case, and a body was given; setDoOutput must come before getOutputStream,
                    // and opening the stream already connects, so the later connect() has no
                    // further effect.
                    if (LiveViewBridge.decodeShorts(encryptedData, 317, 4, 1831).equalsIgnoreCase(method) && body != null) {
                        connection.setDoOutput(true);
                        try (OutputStream outputStream = connection.getOutputStream()) {
                            // getBytes uses the platform default charset.
                            outputStream.write(body.getBytes());
                            outputStream.flush();
                        }
                    }
                    connection.connect();
                    OutputStream content = new ByteArrayOutputStream();
                    InputStream inputStream = null;
                    try {
                        // getInputStream throws for error statuses, and such failures are only
                        // logged, which leaves content empty so the status and headers are still
                        // reported.
                        inputStream = connection.getInputStream();
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            content.write(buffer, 0, read);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                    Map<String, List<String>> headerFields = connection.getHeaderFields();
                    JSONObject responseHeaders = new JSONObject();
                    for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                        String key = entry.getKey();
                        List<String> value = entry.getValue();
                        // HttpURLConnection files the status line under a null key, so it gets a
                        // decoded name to be storable in the JSON object.
                        if (key == null) {
                            key = LiveViewBridge.decodeShorts(encryptedData, 321, 4, 856);
                        }
                        // Headers with several values become a JSON array and single values become
                        // a plain string.
                        responseHeaders.put(key, value.size() > 1 ? new JSONArray(value) : value.get(0));
                    }
                    int responseCode = connection.getResponseCode();
                    String finalUrl = connection.getURL().toString();
                    // The result holds the final URL after any redirects, the status code, the
                    // header object and the body, each under a decoded key; content.toString
                    // decodes with the platform default charset.
                    response.put(LiveViewHelper.decodeXor(encryptedData, 325, 4, 2880), finalUrl);
                    response.put(ObjectCasts.decode(encryptedData, 329, 4, 3054), responseCode);
                    response.put(DynamicCastHelpers.decodeShorts(encryptedData, 333, 7, 770), responseHeaders);
                    response.put(LiveViewBridge.decodeShorts(encryptedData, 340, 4, 1739), content.toString());
                    result = response;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // The wrapper is built in the receiver's context from result, which is null when
                // the request failed.
                return new JSObject(context, result);
            }
            case 2: {
                String url = args.getString(0);
                HttpURLConnection connection = null;
                // Headers are taken as in id 0, but the body is required at index 2 and is read
                // without a length check.
                String headers = args.length() > 1 ? args.getObject(1) != null ? args.getObject(1).toJSONObject().toString() : args.getString(1) : null;
                String body = args.getString(2);
                String result = "";
                // The same decoded charset name is used to encode the request body and to decode
                // the response.
                String charsetName = DynamicCastHelpers.decodeShorts(encryptedData, 0, 5, 1168);
                InputStream inputStream = null;
                OutputStreamWriter writer = null;
                BufferedReader reader = null;
                try {
                    StringBuffer buffer = new StringBuffer();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // This branch always uses one fixed, decoded request method and always sends a
                    // body.
                    connection.setRequestMethod(LiveViewBridge.decodeShorts(encryptedData, 5, 4, 548));
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    if (headers != null) {
                        JSONObject headerJson = new JSONObject(headers);
                        Iterator<String> keys = headerJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            connection.setRequestProperty(key, headerJson.getString(key));
                        }
                    }
                    // doOutput was set before connecting, so the writer below can still open the
                    // output stream.
                    connection.connect();
                    writer = new OutputStreamWriter(connection.getOutputStream(), charsetName);
                    writer.write(body);
                    writer.flush();
                    inputStream = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(inputStream, charsetName));
                    // readLine strips line endings, and a decoded separator is appended after
                    // every line, so a non-empty result always ends with that separator.
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        buffer.append(line);
                        buffer.append(ObjectCasts.decode(encryptedData, 9, 2, 2009));
                    }
                    reader.close();
                    inputStream.close();
                    writer.close();
                    connection.disconnect();
                    result = buffer.toString();
                } catch (JSONException e) {
                    // Invalid header JSON shows an error toast with a decoded prefix plus the
                    // parser message, and the empty string is returned.
                    String message = ObjectCasts.decode(encryptedData, 11, 17, 1742) + e.getMessage();
                    ToastHelper.showToast(ToastHelper.STYLE_ERROR, message);
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network or stream errors are logged and shown as a toast, and the empty
                    // string is returned.
                    String message = ObjectCastUtil.decodeShorts(encryptedData, 28, 10, 2256) + e.getMessage();
                    ToastHelper.showToast(ToastHelper.STYLE_ERROR, message);
                } finally {
                    // Resources are closed again even though the success path already closed them,
                    // and any exception from this cleanup is only logged.
                    try {
                        if (connection != null) {
                            connection.disconnect();
                        }
                        if (reader != null) {
                            reader.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (writer != null) {
                            writer.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return result;
            }
            case 3: {
                // components stays null if the URI cannot be parsed, and the script then receives
                // null.
                UrlComponents components = null;
                String url = args.getString(0);
                try {
                    URI uri = new URI(url);
                    components = new UrlComponents();
                    components.setScheme(uri.getScheme());
                    components.setHost(uri.getHost());
                    // URI.getPort returns -1 when the URL names no port, and that value is passed
                    // through as it is.
                    components.setPort(uri.getPort());
                    String path = uri.getPath();
                    // 只保留最后一个 '/' 之前的目录部分
                    if (path != null && path.length() > 1) {
                        // 47 is the character code of '/'; for example "/a/b/c.html" becomes
                        // "/a/b/", while a path of length 0 or 1 such as "/" is kept unchanged.
                        int lastIndexOf = path.lastIndexOf(47);
                        if (lastIndexOf != -1) {
                            path = path.substring(0, lastIndexOf + 1);
                        }
                    }
                    components.setPath(path);
                    components.setQuery(uri.getQuery());
                    components.setFragment(uri.getFragment());
                    // fullPath keeps the path before the trimming above.
                    components.setFullPath(uri.getPath());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (components != null) {
                    com.quickjs.JSContext context = receiver.getContext();
                    JSObject urlObject = new JSObject(context);
                    // Each part is set on a new JS object under a decoded key; the params map is
                    // wrapped in its own JSObject.
                    urlObject.set(LiveViewBridge.decodeShorts(encryptedData, 269, 6, 1041), components.getScheme());
                    urlObject.set(ObjectCastUtil.decodeShorts(encryptedData, 275, 4, 1052), components.getHost());
                    urlObject.set(LiveViewHelper.decodeXor(encryptedData, 279, 4, 1359), components.getPort());
                    urlObject.set(ObjectCastUtil.decodeShorts(encryptedData, 283, 4, 2544), components.getPath());
                    urlObject.set(LiveCasts.xorDecode(encryptedData, 287, 5, 1984), components.getQuery());
                    urlObject.set(ObjectCasts.decode(encryptedData, 292, 8, 3237), components.getFragment());
                    urlObject.set(LiveViewBridge.decodeShorts(encryptedData, 300, 8, 467), components.getFullPath());
                    urlObject.set(ObjectCasts.decode(encryptedData, 308, 6, 1492), new JSObject(receiver.getContext(), components.getParams()));
                    return urlObject;
                }
                return null;
            }
            case 4: {
                long time;
                String text = args.getString(0);
                String pattern = args.getString(1);
                // The optional third argument names a time zone, and a null or empty name leaves
                // the format in the device's default zone.
                String timeZone = args.length() >= 3 ? args.getString(2) : null;
                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
                if (timeZone != null && !timeZone.isEmpty()) {
                    dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
                }
                try {
                    // Returns epoch milliseconds for the parsed text; text that does not match the
                    // pattern gives -1.
                    time = dateFormat.parse(text).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    time = -1;
                }
                return Long.valueOf(time);
            }
            case 5: {
                // Scripts pass milliseconds as a double, which is divided by 1000 and truncated,
                // so 1500.0 becomes 1 second; formatEpoch receives the seconds, the optional zone,
                // then the pattern.
                long seconds = (long) (args.getDouble(0) / 1000.0d);
                String pattern = args.getString(1);
                return PlaybackUtils.formatEpoch(seconds, args.length() >= 3 ? args.getString(2) : null, pattern);
            }
            case 6: {
                String text = args.getString(0);
                String inputPattern = args.getString(1);
                String outputPattern = args.getString(2);
                // The day offset defaults to 0 and may be negative to move backwards.
                int days = args.length() >= 4 ? args.getInteger(3) : 0;
                // Separate input and output zones let a time read in one zone be printed in
                // another; each falls back to the default zone when missing or empty.
                String inputTimeZone = args.length() >= 5 ? args.getString(4) : null;
                String outputTimeZone = args.length() >= 6 ? args.getString(5) : null;
                String formatted = null;
                try {
                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                    if (inputTimeZone != null && !inputTimeZone.isEmpty()) {
                        inputFormat.setTimeZone(TimeZone.getTimeZone(inputTimeZone));
                    }
                    Date date = inputFormat.parse(text);
                    // Calendar.getInstance uses the default zone, and add on Calendar.DATE carries
                    // over into months and years as needed.
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    instance.add(Calendar.DATE, days);
                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                    if (outputTimeZone != null && !outputTimeZone.isEmpty()) {
                        outputFormat.setTimeZone(TimeZone.getTimeZone(outputTimeZone));
                    }
                    formatted = outputFormat.format(instance.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return formatted;
            }
            case 7: {
                String url = args.getString(0);
                JSObject headers = args.length() > 1 ? args.getObject(1) : null;
                // Without a third argument the URL itself becomes the session name.
                String name = args.length() > 2 ? args.getString(2) : url;
                // Names must be unique, so opening a second socket under a name still in the map
                // throws to the script.
                if (ScriptSockets.getInstance().sessions.containsKey(name)) {
                    throw new RuntimeException(TextUtil.concat(DynamicCastHelpers.decodeShorts(encryptedData, 66, 6, 2291), name, LiveViewHelper.decodeXor(encryptedData, 72, 21, 2178)));
                }
                String scheme = Uri.parse(url).getScheme();
                // Only URLs whose scheme matches one of two decoded names, ignoring case, are
                // accepted; any other scheme, or none, throws the decoded message at the end of
                // this branch.
                if (scheme != null && (scheme.equalsIgnoreCase(DynamicCastHelpers.decodeShorts(encryptedData, 38, 2, 749)) || scheme.equalsIgnoreCase(ObjectCastUtil.decodeShorts(encryptedData, 40, 3, 787)))) {
                    JSObject socketObject = new JSObject(receiver.getContext());
                    ScriptSockets scriptSockets = ScriptSockets.getInstance();
                    try {
                        Headers.Builder builder = new Headers.Builder();
                        if (headers != null) {
                            JSONObject headerJson = headers.toJSONObject();
                            Iterator<String> keys = headerJson.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                builder.add(key, headerJson.getString(key));
                            }
                        }
                        // A listener is created per name, so events for this socket are tied to
                        // its session name.
                        ScriptSocketListener listener = new ScriptSocketListener(name);
                        Request request = new Request.Builder().url(url).headers(builder.build()).build();
                        // OkHttp's newWebSocket starts connecting in the background and returns at
                        // once.
                        WebSocket webSocket = scriptSockets.client.newWebSocket(request, listener);
                        ConcurrentHashMap<String, SocketSession> sessions = scriptSockets.sessions;
                        SocketSession session = new SocketSession();
                        session.socket = webSocket;
                        session.listener = listener;
                        // The session is stored under its name before returning, which is what the
                        // existence check and attach branches look up.
                        sessions.put(name, session);
                        // The returned JS object gets functions bound to this socket and listener.
                        scriptSockets.registerJsFunctions(socketObject, webSocket, listener);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    return socketObject;
                }
                throw new RuntimeException(LiveViewBridge.decodeShorts(encryptedData, 43, 23, 1704));
            }
            case 8:
                // Reports only whether a session is registered under the given name, not whether
                // its socket is still connected.
                return Boolean.valueOf(ScriptSockets.getInstance().sessions.containsKey(args.getString(0)));
            case 9: {
                String name = args.getString(0);
                com.quickjs.JSContext context = receiver.getContext();
                JSObject socketObject = new JSObject(context);
                ScriptSockets scriptSockets = ScriptSockets.getInstance();
                ConcurrentHashMap<String, SocketSession> sessions = scriptSockets.sessions;
                // Attaching to an unknown name throws, with the name placed before a decoded
                // message.
                if (!sessions.containsKey(name)) {
                    throw new RuntimeException(TextUtil.concat(name, ObjectCasts.decode(encryptedData, 244, 25, 1868)));
                }
                SocketSession session = sessions.get(name);
                Objects.requireNonNull(session);
                WebSocket webSocket = session.socket;
                SocketSession sameSession = sessions.get(name);
                Objects.requireNonNull(sameSession);
                // A new JS object is built for each attach, but it wraps the stored socket and
                // listener, so every object for one name drives the same connection.
                scriptSockets.registerJsFunctions(socketObject, webSocket, sameSession.listener);
                return socketObject;
            }
            case 10: {
                // This branch accepts no arguments and throws if any are passed.
                if (args.length() != 0) {
                    throw new RuntimeException(ObjectCasts.decode(encryptedData, 218, 26, 2640));
                }
                com.quickjs.JSContext context = receiver.getContext();
                JSObject functions = new JSObject(context);
                // Returns an object holding three JS functions backed by the PlaybackUtils
                // callbacks openSocket, hasSocket and attachSocket, each created in the receiver's
                // context.
                functions.set(ObjectCasts.decode(encryptedData, 205, 7, 982), new JSFunction(receiver.getContext(), PlaybackUtils.openSocket));
                functions.set(DynamicCastHelpers.decodeShorts(encryptedData, 212, 3, 768), new JSFunction(receiver.getContext(), PlaybackUtils.hasSocket));
                functions.set(ObjectCasts.decode(encryptedData, 215, 3, 2780), new JSFunction(receiver.getContext(), PlaybackUtils.attachSocket));
                return functions;
            }
            case 11:
                // Ids 11, 12, 19 and 20 all call digestHex on the first argument and differ only
                // in the decoded algorithm name they pass.
                return PlaybackUtils.digestHex(args.getString(0), ObjectCasts.decode(encryptedData, 198, 7, 2573));
            case 12:
                return PlaybackUtils.digestHex(args.getString(0), ObjectCasts.decode(encryptedData, 195, 3, 1145));
            case 13: {
                JSONObject cache;
                try {
                    String key = args.getString(0);
                    String value = args.getString(1);
                    // ttl is in milliseconds and is truncated when cast to long.
                    double ttl = args.getDouble(2);
                    // The shared cache is created on first write.
                    if (JsEngine.scriptCache == null) {
                        JsEngine.scriptCache = new JSONObject();
                    }
                    // A ttl of 60000 written at time T gives an expiry of T + 60000.
                    long expiresAfter = (long) ttl + System.currentTimeMillis();
                    // 有效期为 0 表示永不过期
                    long expiresAt = ttl == 0.0 ? 0L : expiresAfter;
                    JSONObject entry = new JSONObject();
                    entry.put(ObjectCastUtil.decodeShorts(encryptedData, 100, 5, 1114), value);
                    entry.put(DynamicCastHelpers.decodeShorts(encryptedData, 105, 4, 1875), expiresAt);
                    JsEngine.scriptCache.put(key, entry);
                    AppConfig.getInstance();
                    // The whole cache is serialized and stored in Hawk under a decoded key on
                    // every write, so each write costs time in proportion to the cache size.
                    String storeKey = LiveViewBridge.decodeShorts(encryptedData, 109, 9, 2658);
                    String json = JsEngine.scriptCache.toString();
                    Hawk.put(storeKey, json);
                    // Returns the entire cache object rather than the stored value, or null if
                    // building the entry failed.
                    cache = JsEngine.scriptCache;
                } catch (JSONException e) {
                    e.printStackTrace();
                    cache = null;
                }
                return cache;
            }
            case 14: {
                String key = args.getString(0);
                try {
                    JSONObject cache = JsEngine.scriptCache;
                    if (cache != null) {
                        // getJSONObject throws for a missing key, which is caught below, so
                        // unknown keys give null.
                        JSONObject entry = cache.getJSONObject(key);
                        long expiresAt = entry.getLong(ObjectCasts.decode(encryptedData, 118, 4, 716));
                        // An entry counts as expired only when its expiry is non-zero and not
                        // later than now; removal here changes only the in-memory cache, not the
                        // copy in Hawk.
                        if (expiresAt <= System.currentTimeMillis() && expiresAt != 0L) {
                            // 已过期则移除
                            JsEngine.scriptCache.remove(key);
                        } else {
                            // Entries that have not expired return their stored string under a
                            // decoded key.
                            return entry.getString(LiveViewBridge.decodeShorts(encryptedData, 122, 5, 1492));
                        }
                    }
                    return null;
                } catch (JSONException e) {
                    return null;
                }
            }
            case 15: {
                String url = args.getString(0);
                String parameter = args.getString(1);
                // android.net.Uri returns the decoded value of the first matching parameter, or
                // null when the parameter is absent.
                return Uri.parse(url).getQueryParameter(parameter);
            }
            case 16:
                // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks; the text is
                // turned into bytes with the platform default charset.
                return Base64.encodeToString(args.getString(0).getBytes(), 0);
            case 17: {
                String encoded = args.getString(0);
                String decoded;
                try {
                    // Invalid Base64 makes decode throw; the error is shown as a toast with a
                    // decoded prefix and the script receives null.
                    decoded = new String(Base64.decode(encoded, 0));
                } catch (Exception e) {
                    String message = TextUtil.formatError(e, new StringBuilder(DynamicCastHelpers.decodeShorts(encryptedData, 127, 10, 2935)));
                    ToastHelper.showToast(ToastHelper.STYLE_ERROR, message);
                    decoded = null;
                }
                return decoded;
            }
            case 18: {
                boolean isBase64 = false;
                String value = args.getString(0);
                // Input counts as Base64 only when it is non-blank, its length is a multiple of 4
                // and every character is a letter, a digit, '+', '/' or '='; for example "QUJD"
                // passes, "QUJ" fails on length and "QU-D" fails on '-'.
                if (value != null && !value.trim().isEmpty() && value.length() % 4 == 0) {
                    for (char c : value.toCharArray()) {
                        if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && (c < '0' || c > '9') && c != '+' && c != '/'
                                && c != '=') {
                            return Boolean.valueOf(isBase64);
                        }
                    }
                    isBase64 = true;
                }
                return Boolean.valueOf(isBase64);
            }
            case 19:
                return PlaybackUtils.digestHex(args.getString(0), LiveViewHelper.decodeXor(encryptedData, 137, 5, 579));
            case 20:
                return PlaybackUtils.digestHex(args.getString(0), DynamicCastHelpers.decodeShorts(encryptedData, 93, 7, 1189));
            case 21:
                try {
                    // Script arguments are passed in the order 0, 4, 2, 1, 3, with 4 defaulting to
                    // null and 3 to 0.
                    return PlaybackUtils.decryptAes(args.getString(0), args.length() > 4 ? args.getString(4) : null, args.getString(2), args.getString(1), args.length() > 3 ? args.getInteger(3) : 0);
                } catch (InvalidAlgorithmParameterException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
                    // Crypto failures return a decoded prefix plus the exception message as an
                    // ordinary string, so scripts cannot tell an error from a result by its type.
                    return new StringBuilder(LiveViewBridge.decodeShorts(encryptedData, 142, 21, 3260)).append(e.getMessage()).toString();
                }
            case 22:
                try {
                    // Uses the same argument order and defaults as id 21, and failures are
                    // returned as a message string in the same way.
                    return PlaybackUtils.encryptAes(args.getString(0), args.length() > 4 ? args.getString(4) : null, args.getString(2), args.getString(1), args.length() > 3 ? args.getInteger(3) : 0);
                } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
                    return new StringBuilder(ObjectCasts.decode(encryptedData, 163, 21, 1645)).append(e.getMessage()).toString();
                }
            case 23:
                // Arguments reach xorCodec in the order 2, 3, 0, 1, then 4 or null; indexes 2 and
                // 3 must hold integers.
                return PlaybackUtils.xorCodec(args.getInteger(2), args.getInteger(3), args.getString(0), args.getString(1), args.length() > 4 ? args.getString(4) : null);
            case 24:
                // Makes the same call with the same argument order as id 23.
                return PlaybackUtils.xorCodec(args.getInteger(2), args.getInteger(3), args.getString(0), args.getString(1), args.length() > 4 ? args.getString(4) : null);
            case 25: {
                boolean isObject = false;
                String value = args.getString(0);
                try {
                    // null and empty input skip parsing and report false.
                    int length = value == null ? 0 : value.length();
                    if (length != 0) {
                        for (int i = 0; i < length; i++) {
                            // 仅在存在非空白字符时才尝试解析
                            if (!Character.isWhitespace(value.charAt(i))) {
                                // Only text that parses as a JSON object counts, so "{}" gives
                                // true, while "[1]" and blank text give false.
                                new JSONObject(value);
                                isObject = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // 不是合法的 JSON 对象
                }
                // Any parse failure falls through to the false result.
                return isObject;
            }
            case 26:
                try {
                    // True only when the text parses as a JSON array; any exception, including one
                    // caused by null input, gives false.
                    new JSONArray(args.getString(0));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            default: {
                String url = args.getString(0);
                // Arguments are url, headers, redirect flag, method and body, with redirects
                // followed unless a third argument is given and the method defaulting to a decoded
                // name.
                String headers = args.length() > 1 ? args.getObject(1) != null ? args.getObject(1).toJSONObject().toString() : args.getString(1) : null;
                boolean followRedirects = args.length() <= 2 || args.getBoolean(2);
                String method = args.length() > 3 ? args.getString(3) : ObjectCastUtil.decodeShorts(encryptedData, 184, 3, 2850);
                String body = args.length() > 4 ? args.getString(4) : null;
                String result = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setInstanceFollowRedirects(followRedirects);
                    connection.setRequestMethod(method.toUpperCase());
                    HashMap<String, String> headerMap = new HashMap<>();
                    if (headers != null) {
                        try {
                            JSONObject headerJson = new JSONObject(headers);
                            Iterator<String> keys = headerJson.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                headerMap.put(key, headerJson.getString(key));
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        headerMap = null;
                    }
                    if (headerMap != null) {
                        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                            connection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }
                    // As in id 1, a body is sent only for one decoded method name and only when a
                    // body is given.
                    if (ObjectCasts.decode(encryptedData, 187, 4, 3089).equalsIgnoreCase(method) && body != null) {
                        connection.setDoOutput(true);
                        try (OutputStream outputStream = connection.getOutputStream()) {
                            outputStream.write(body.getBytes());
                            outputStream.flush();
                        }
                    }
                    // Only response headers are collected, and the body is never read.
                    connection.connect();
                    Map<String, List<String>> headerFields = connection.getHeaderFields();
                    JSONObject responseHeaders = new JSONObject();
                    for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                        String key = entry.getKey();
                        List<String> value = entry.getValue();
                        // The status line's null key is replaced by a decoded name, as in id 1.
                        if (key == null) {
                            key = ObjectCastUtil.decodeShorts(encryptedData, 191, 4, 2906);
                        }
                        Object headerValue = value;
                        // A single value is stored as a string, while several values are stored as
                        // the List itself.
                        if (value.size() <= 1) {
                            headerValue = value.get(0);
                        }
                        responseHeaders.put(key, headerValue);
                    }
                    // Returns the header object as JSON text, or null when the request or JSON
                    // handling failed.
                    result = responseHeaders.toString();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return result;
            }
        }
    }
}
