package app.util;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.live.tasks.DnsManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's text fetcher: reads an http(s) address with OkHttp, or a local file given as a path
 * or file:// address.
 */
public final class TextFetcher {
    /**
     * The single shared client sends every fetch through DnsManager's mappings, with a 10 second
     * connect timeout and a 15 second read timeout.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .dns(DnsManager.Holder.INSTANCE)
            .build();

    // The body as text, or null when it cannot be read.
    public static String readText(String url) {
        return readText(url, null);
    }

    /**
     * Same as readText(url), sending the headers of a JSON object ({"name": "value"}) with an http
     * request.
     */
    public static String readText(String url, String headers) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                File file = new File(url.startsWith("file://") ? url.substring(7) : url);
                try (FileInputStream in = new FileInputStream(file)) {
                    // The buffer is sized from length() before reading. A file that grows
                    // meanwhile is cut at the first length, and one that shrinks returns only what
                    // was read.
                    byte[] data = new byte[(int) file.length()];
                    int read = 0;
                    // read returns -1 at the end of the file, which ends the loop before the
                    // buffer is full.
                    for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; ) {
                        read += n;
                    }
                    return new String(data, 0, read, StandardCharsets.UTF_8);
                }
            }
            Request.Builder request = new Request.Builder().url(url);
            if (headers != null && !headers.isEmpty()) {
                // Headers that are not a JSON object throw JSONException, so null is returned and
                // no request is sent.
                JSONObject json = new JSONObject(headers);
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String name = it.next();
                    // header() replaces an earlier header with the same name.
                    request.header(name, json.getString(name));
                }
            }
            try (Response response = client.newCall(request.build()).execute()) {
                // A status outside 2xx gives null, the same as a failed fetch. The body is read
                // before try-with-resources closes the response.
                return response.isSuccessful() ? response.body().string() : null;
            }
        } catch (IOException | org.json.JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
