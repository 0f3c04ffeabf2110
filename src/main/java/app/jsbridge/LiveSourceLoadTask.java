/*
 * Loads the live source at a URL and sorts it into one of two paths: a JSON list of addresses, or
 * a playlist of channels. An address list is parsed by one of three AddressParser methods, chosen
 * by which key the JSON root holds, and cached per URL in AddressParser.cache. Any other non-empty
 * body is stored, parsed into groups, applied to LiveSourceManager and shown through the activity.
 * The shared static AddressParser.addresses is replaced on every accepted body, so readers such as
 * the backup dialog see only the last load.
 */
package app.jsbridge;

import app.live.source.LiveSourceManager;
import app.live.tasks.LiveLoader;
import app.live.tasks.LiveViewBridge;

import app.data.service.SafeCalls;

import android.text.TextUtils;
import android.util.Log;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.google.gson.JsonArray;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public final class LiveSourceLoadTask implements Runnable {

    /**
     * Decoded in slices by offset, count and key at each use; the slices do not overlap.
     */
    public static final short[] encryptedData = {2298, 2303, 2272, 2291, 2277, 1709, 1706, 1716, 1707, 2460, 2459, 2432, 2461, 2442, 2471, 2432, 2458, 2460, 2442, 1441, 1442, 1509, 1520, 1521, 1134, 1145, 1145, 1124, 1145, -1263, 2757, 2759, 2771, 2782, 2761, 2705, 2779, 2754, 2782, 2783, 2705, 2772, 2755, 2755, 2782, 2755, 28530, 23134, 30364, 1137, 1127, 1121, 1126, 1149, 1151, 1101, 1150, 1147, 1124, 1143, 1101, 1141, 1120, 1149, 1127, 1122, 1101, 1148, 1139, 1151, 1143, 2375, 2380, 2373, 2378, 2378, 2369, 2376, 2400, 2379, 2387, 2378, 2376, 2379, 2373, 2368, 2314, 2384, 2396, 2384, 21467, -30300, 20470, 31670, 30426, 30551, 23452, -32285, 27899, 27365, -30148, 23133, 18353, 29681};

    public final String url;

    /**
     * When false, a parsed address list is only stored, and no dialog is shown.
     */
    public final boolean shouldPost;

    public final LivePlayActivity activity;

    public LiveSourceLoadTask(String url, boolean shouldPost, LivePlayActivity activity) {
        this.url = url;
        this.shouldPost = shouldPost;
        this.activity = activity;
    }

    @Override
    public final void run() {
        String liveUrlKey = ObjectCasts.decode(encryptedData, 0, 5, 2198);
        String entryArrayKey = ObjectCasts.decode(encryptedData, 5, 4, 1752);
        String nestedSourcesKey = DynamicCastHelpers.decodeShorts(encryptedData, 9, 10, 2543);
        // A null result is handled like an empty one by TextUtils.isEmpty below.
        String body = AddressParser.fetchDecodedText(LiveSourceLoadTask.this.url);
        // An empty body, or one whose trimmed text starts with the decoded prefix, skips both
        // paths and only shows the error toast at the end; AddressParser.addresses then keeps its
        // previous list.
        if(!TextUtils.isEmpty(body) && !body.trim().startsWith(ObjectCasts.decode(encryptedData, 19, 5, 1437))) {
            // Replaced before parsing, so a body that turns out to be a playlist leaves an empty
            // address list behind.
            AddressParser.addresses = new ArrayList();
            boolean isAddressList = true;
            // a failure while reading an already matched source keeps the result; earlier failures fall back
            boolean sourceMatched = false;
            try {
                // A body that is not JSON, such as plain playlist text, throws here before any key
                // is matched, so the catch block sends it to the playlist path.
                JSONObject root = new JSONObject(body);
                // The keys are checked in a fixed order (nested sources, then entry array, then
                // live URLs), and only the first one present is parsed.
                boolean hasNestedSources = root.has(nestedSourcesKey);
                ArrayList addresses;
                if(hasNestedSources) {
                    sourceMatched = true;
                    addresses = (ArrayList)AddressParser.cache.get(LiveSourceLoadTask.this.url);
                    AddressParser.addresses = addresses;
                    // A cached list is reused only if it is non-empty, so an empty cached result
                    // is parsed again. The put comes after parsing, so a list left partial by an
                    // exception is never cached.
                    if(addresses == null || addresses.isEmpty()) {
                        AddressParser.addresses = new ArrayList();
                        AddressParser.parseNestedSources(root.getJSONArray(nestedSourcesKey), AddressParser.addresses);
                        AddressParser.cache.put(LiveSourceLoadTask.this.url, AddressParser.addresses);
                    }
                }
                else {
                    if(root.has(entryArrayKey)) {
                        sourceMatched = true;
                        addresses = (ArrayList)AddressParser.cache.get(LiveSourceLoadTask.this.url);
                        AddressParser.addresses = addresses;
                        if(addresses == null || addresses.isEmpty()) {
                            AddressParser.addresses = new ArrayList();
                            AddressParser.parseEntryArray(root.getJSONArray(entryArrayKey), AddressParser.addresses);
                            AddressParser.cache.put(LiveSourceLoadTask.this.url, AddressParser.addresses);
                        }
                    }
                    else if(root.has(liveUrlKey)) {
                        sourceMatched = true;
                        addresses = (ArrayList)AddressParser.cache.get(LiveSourceLoadTask.this.url);
                        AddressParser.addresses = addresses;
                        if(addresses == null || addresses.isEmpty()) {
                            AddressParser.addresses = new ArrayList();
                            AddressParser.parseLiveUrls(root.getJSONArray(liveUrlKey), AddressParser.addresses);
                            AddressParser.cache.put(LiveSourceLoadTask.this.url, AddressParser.addresses);
                        }
                    }
                    else {
                        isAddressList = false;
                    }
                }
            }
            catch(Exception e) {
                Log.e(LiveViewBridge.decodeShorts(encryptedData, 30, 16, 2737), ObjectCasts.decode(encryptedData, 24, 6, 1035) + e.getMessage());
                if (!sourceMatched) {
                    isAddressList = false;
                }
            }

            LivePlayActivity act = activity;
            // With no match and no exception, isAddressList stays true only when one of the three
            // keys was found.
            if(isAddressList) {
                if(LiveSourceLoadTask.this.shouldPost) {
                    // The backup address dialog lists AddressParser.addresses.
                    act.handler.post(() -> act.liveSettings.showBackupDialog());
                }
            }
            else {
                act.getClass();
                // The body here is already known to be non-empty from the outer check.
                if (!TextUtils.isEmpty(body)) {
                    AppConfig.getInstance().getClass();
                    // The stored live address names the source when its URL is the one loaded;
                    // otherwise, or without a name, the decoded fallback name is stored instead.
                    AddressItem addr = AppConfig.getCurrentAddress();
                    String addressName = url.equals(addr.getLiveUrl()) && addr.getLiveUrlName() != null
                            ? addr.getLiveUrlName() : ObjectCasts.decode(encryptedData, 46, 3, 2136);
                    AppConfig.getInstance().getClass();
                    Hawk.put(ObjectCasts.decode(encryptedData, 49, 22, 1042), addressName);
                    // The raw body is saved under the playlist cache path before parsing, so it is
                    // stored even when no groups result.
                    app.util.TextFileWriter.write(body, CachePaths.playlistCachePath, ObjectCasts.decode(encryptedData, 71, 19, 2340));
                    LinkedHashMap groups = new LinkedHashMap();
                    PlaylistParser.parseGroups(groups, body, null);
                    JsonArray groupArray = PlaylistParser.toJsonArray(groups);
                    LiveSourceManager.getInstance().applyGroups(groupArray);
                    // A playlist without groups stops here with an error toast, before any view
                    // update or guide import.
                    if (LiveSourceManager.getInstance().largeGroups.isEmpty()) {
                        ToastHelper.showToast(ToastHelper.STYLE_ERROR, LiveViewBridge.decodeShorts(encryptedData, 90, 4, 460));
                        return;
                    }
                    // The activity list is replaced in place rather than reassigned, so holders of
                    // the same list see the new channels; on the UI thread, which reads it.
                    act.handler.post(act::updateSourceView);
                    // Runs directly on the task's thread, between the two posts, unlike the view
                    // updates that are queued on the handler.
                    act.resetChannelViews();
                    act.handler.post(new LiveLoader(act, 1));
                    // A playlist naming its programme guide (XMLTV) has it imported into the EPG
                    // directory.
                    if (PlaylistParser.epgUrl != null) {
                        // Fetched and parsed on the task's thread after the UI work is posted, so
                        // the channels can be shown before the guide import finishes; a failed
                        // fetch simply skips the import.
                        String guide = app.util.TextFetcher.readText(PlaylistParser.epgUrl);
                        if (guide != null) {
                            new XmlTvParser().parseXmlTv(new ByteArrayInputStream(guide.getBytes(StandardCharsets.UTF_8)));
                        }
                    }
                }
            }
        }
        else {
            ToastHelper.showToast(ToastHelper.STYLE_ERROR, ObjectCasts.decode(encryptedData, 94, 10, 2443));
        }
    }
}
