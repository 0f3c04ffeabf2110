/*
 * Gathers live-source entries from remote JSON into a list the caller passes in.
 * parseNestedSources fetches each rule's address and routes the response to parseEntryArray or
 * parseLiveUrls. parseEntryArray fetches each site's address and hands the named array to
 * parseLiveUrls, which appends AddressItem values. Every fetch goes through fetchDecodedText,
 * whose null result makes callers skip that entry. refreshIfChanged separately compares two Hawk
 * values to decide whether to refetch and parse a guide. Keys, prefixes and messages all come from
 * slices of the shared encodedStrings table.
 */
package app.jsbridge;

import app.live.tasks.LiveViewBridge;
import app.live.tasks.LiveCasts;

import app.data.service.ObjectCastUtil;

import app.live.dialog.BackupDialog;

import app.config.APIConst;
import app.util.TextUtil;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AddressParser {

    public static ArrayList addresses;

    public static BackupDialog errorLog;

    /**
     * Each decoder call reads a slice by offset and length, so editing or shifting entries here
     * changes every string taken from later offsets.
     */
    private static final short[] encodedStrings = {2814, 2809, 2791, 1946, 1941, 1945, 1937, 2577, 2573, 2583, 2576, 2561, 2567,
            2615, 2576, 2574, 1687, 1682, 1677, 1694, 1672, 670, 665, 647, 664, 448, 451, 388, 401, 400, 386, 389, 411,
            992, 997, 1018, 1001, 1023, 2482, 2481, 2550, 2531, 2530, 987, 967, 967, 963, 905, 924, 924, 898, 897, 900,
            925, 899, 925, 899, 925, 898, 905, 1147, 1060, 1062, 1083, 1068, 1069, 1131, 1072, 1083, 1129, 1080, 1085,
            1058, 1073, 1138, 1056, 1069, 1060, 1073, 1129, 1056, 1068, 1056, 1138, 1073, 1068, 1056, 1129, 1556, 1545,
            1541, 944, 996, 1016, 993, 992, 946, 2026, 2039, 1938, 1945, 1941, 1922, 1935, 1926, 1939, 2038, 1982, 1954,
            1979, 1978, 2024, 29835, 29958, 28330, 26804, -32723, 26520, 23072, -24893, 746, 746, 746, 746, 702, 734,
            734, 702, 759, 759, 2495, 2930, 2919, 2918, 2901, 2927, 2938, 2925, 2901, 2913, 2927, 2931, 2990, 2981,
            2981, 2980, 2975, 2980, 2991, 2999, 2990, 2988, 2991, 2977, 2980, 2975, 3000, 2989, 2988, 2996, 2998, 2981,
            2992, 2983, 3186, 3175, 3174, 3114, 3151, 3162, 3149, 27002, 28516, -28739, 24540, 16944, 30320};

    public static final HashMap cache = new HashMap<>();
    /**
     * A cached pool creates threads on demand and reuses idle ones.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    // Refetches when the stored daily stamp differs from today's or a change has been flagged.
    public static void refreshIfChanged(String url) {
        // The stamp joins the formatted current time, a decoded separator and the url, so
        // switching to another url also mismatches the stored stamp and forces a refetch.
        String today = TextUtil.concat(new SimpleDateFormat(
                        ObjectCastUtil.decodeShorts(encodedStrings, 120, 10, 659),
                        Locale.CHINESE).format(new Date()),
                ObjectCasts.decode(encodedStrings, 130, 1, 2434), url);
        AppConfig.getInstance();
        String storedKey = ObjectCasts.decode(encodedStrings, 131, 11, 2826);
        String stored = Hawk.get(storedKey, "");
        AppConfig.getInstance();
        String changedKey = DynamicCastHelpers.decodeShorts(encodedStrings, 142, 22, 3008);
        // A missing key reads as FALSE, so only an explicit flag counts as a change.
        boolean changed = Hawk.get(changedKey, Boolean.FALSE).booleanValue();
        // A refetch happens when the changed flag is set or the stored stamp differs; the fetched
        // XMLTV guide is imported into the EPG directory, as a playlist header's is.
        if (changed || !today.equals(stored)) {
            String content = fetchDecodedText(url);
            AppConfig.getInstance();
            // The flag is cleared before the result is checked. If the flag was set but the stamp
            // matched and the fetch fails, the next call does not retry.
            Hawk.put(changedKey, Boolean.FALSE);
            if (TextUtils.isEmpty(content)) {
                ToastHelper.showToast(ToastHelper.STYLE_ERROR, LiveViewBridge.decodeShorts(encodedStrings, 164, 13, 3082));
            } else {
                AppConfig.getInstance();
                // The stamp is saved only on success, so a failed fetch with a stale stamp is
                // retried on the next call.
                Hawk.put(storedKey, today);
                new XmlTvParser().parseXmlTv(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
            }
        }
    }

    public static String fetchDecodedText(String address) {
        String prefix = ObjectCasts.decode(encodedStrings, 43, 17, 947);
        try {
            // URL_SAFE with NO_WRAP gives a value without line breaks, + or /, so it can sit in
            // the query string.
            String base64 = Base64.encodeToString(address.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
            Uri uri = Uri.parse(prefix + APIConst.ROOT_API_URL
                    + ObjectCastUtil.decodeShorts(encodedStrings, 60, 28, 1108) + base64);

            // If the decoded name is absent, this is null and the decode below throws, which ends
            // in the catch and a null return.
            String rawEncoded = uri.getQueryParameter(LiveCasts.xorDecode(encodedStrings, 88, 3, 1649));
            // The same flags as the encode step keep the round trip symmetric.
            String text = new String(Base64.decode(rawEncoded, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
            if (!text.isEmpty()) {
                String cleaned = app.util.TextFetcher.readText(text);
                String blockPrefix = ObjectCastUtil.decodeShorts(encodedStrings, 91, 6, 908);
                String blockKeyword = LiveViewBridge.decodeShorts(encodedStrings, 97, 15, 2006);
                // A result is accepted only if it is non-empty, does not contain blockKeyword and
                // does not start with blockPrefix after trimming. Otherwise the second readText
                // overload is tried.
                if (cleaned != null && !TextUtils.isEmpty(cleaned) && !(cleaned.contains(blockKeyword) || cleaned.trim().startsWith(blockPrefix))) {
                    return cleaned;
                }
                String altCleaned = app.util.TextFetcher.readText(text, null);
                if (altCleaned != null && !TextUtils.isEmpty(altCleaned) && !(altCleaned.contains(blockKeyword) || altCleaned.trim().startsWith(blockPrefix))) {
                    return altCleaned;
                }
            }
        } catch (Exception e) {
            // The message combines decoded lead text with the exception, is shown as an error
            // toast, and the method then returns null.
            String errorMsg = TextUtil.formatError(e, new StringBuilder(LiveViewHelper.decodeXor(encodedStrings, 112, 8, 3034)));
            ToastHelper.showToast(ToastHelper.STYLE_ERROR, errorMsg);
        }
        return null;
    }

    /**
     * Appends to addrs in array order. A bad response for one site is swallowed by the inner catch
     * and the loop moves on. A non-object element makes getJSONObject throw to the outer catch,
     * which ends the loop but keeps items already added: for [obj, "x", obj], the third entry is
     * never read.
     */
    public static void parseEntryArray(JSONArray sites, ArrayList addrs) {
        try {
            for (int i = 0; i < sites.length(); i++) {
                JSONObject obj = sites.getJSONObject(i);
                String addr = obj.optString(ObjectCastUtil.decodeShorts(encodedStrings, 30, 3, 503), null);
                String key = ObjectCasts.decode(encodedStrings, 33, 5, 908);
                if (TextUtils.isEmpty(addr)) continue;

                String result = fetchDecodedText(addr);
                // Responses starting with the decoded prefix are skipped before JSON parsing is
                // tried.
                if (TextUtils.isEmpty(result) || result.trim().startsWith(LiveViewHelper.decodeXor(encodedStrings, 38, 5, 2446))) continue;

                try {
                    JSONObject inner = new JSONObject(result);
                    if (inner.has(key)) parseLiveUrls(inner.getJSONArray(key), addrs);
                } catch (Exception ignored) {}
            }
        } catch (JSONException ignored) {}
    }

    /**
     * Same loop and error rules as parseEntryArray, one level higher. Each rule's fetched response
     * is routed by which array key it contains.
     */
    public static void parseNestedSources(JSONArray rules, ArrayList addrs) {
        try {
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.getJSONObject(i);
                String addr = rule.optString(LiveCasts.xorDecode(encodedStrings, 7, 9, 2658), null);
                String key = ObjectCasts.decode(encodedStrings, 16, 5, 1787);
                String altKey = ObjectCastUtil.decodeShorts(encodedStrings, 21, 4, 747);
                if (TextUtils.isEmpty(addr)) continue;

                String result = fetchDecodedText(addr);
                if (TextUtils.isEmpty(result) || result.trim().startsWith(LiveViewBridge.decodeShorts(encodedStrings, 25, 5, 508))) continue;

                try {
                    JSONObject inner = new JSONObject(result);
                    // altKey is checked first, so a response holding both keys follows only the
                    // parseEntryArray route.
                    if (inner.has(altKey)) parseEntryArray(inner.getJSONArray(altKey), addrs);
                    else if (inner.has(key)) parseLiveUrls(inner.getJSONArray(key), addrs);
                } catch (Exception ignored) {}
            }
        } catch (JSONException ignored) {}
    }

    /**
     * Adds an AddressItem only when both the url and name fields are non-empty. Missing fields
     * read as null through optString and are skipped. Duplicates are kept, since nothing compares
     * entries.
     */
    public static void parseLiveUrls(JSONArray entries, ArrayList addrs) {
        try {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                String url = entry.optString(DynamicCastHelpers.decodeShorts(encodedStrings, 0, 3, 2699), null);
                String name = entry.optString(ObjectCasts.decode(encodedStrings, 3, 4, 2036), null);
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
                    AddressItem item = new AddressItem();
                    item.setLiveUrl(url);
                    item.setLiveUrlName(name);
                    addrs.add(item);
                }
            }
        } catch (JSONException ignored) {}
    }

}
