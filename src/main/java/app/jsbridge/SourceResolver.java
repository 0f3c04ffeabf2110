/*
 * Looks up a JSON entry by lowercased name and turns it into a pair of strings: an address and a
 * second field read from the same entry. resolve searches LiveCacheStore.configByName first and
 * falls back to the shared cache map. parseEntry does the work and returns null when the name has
 * no entry, or {"", ""} when reading the entry throws.
 */
package app.jsbridge;

import app.data.service.ObjectCastUtil;
import app.live.tasks.LiveViewBridge;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.google.gson.JsonObject;

import java.util.HashMap;

public abstract class SourceResolver {
    /**
     * The decode calls below read this table as slices by offset and length (0–3, 4–7, 8, 9–12,
     * 13–17), each with its own number.
     */
    private static final short[] encryptedData = {1765, 1766, 1774, 1766, 324, 282, 260, 269, 2337, 2149, 2169, 2169,
            2173, 1697, 1716, 1699, 1709, 1696};

    public static String[] parseEntry(String name, HashMap entries) {
        String key = ObjectCastUtil.decodeShorts(encryptedData, 0, 4, 1673);
        try {
            // A value that is not a JsonObject throws ClassCastException here, which ends in the
            // {"", ""} result.
            JsonObject entry = (JsonObject) entries.get(name);
            if (entry == null) {
                return null;
            }

            String channelName = "";
            // A missing field and a JSON null are both treated as an empty name, which selects the
            // default branch below.
            if (entry.has(key) && !entry.get(key).isJsonNull()) {
                channelName = entry.get(key).getAsString();
            }

            boolean isDefault = "".equals(channelName);
            String suffix = ObjectCasts.decode(encryptedData, 4, 4, 362);
            String prefix = LiveViewBridge.decodeShorts(encryptedData, 8, 1, 2318);

            String baseUrl;
            if (isDefault) {
                baseUrl = CachePaths.logoPath + prefix + name + suffix;
            } else if (channelName.startsWith(DynamicCastHelpers.decodeShorts(encryptedData, 9, 4, 2061))) {
                baseUrl = channelName;
            } else {
                baseUrl = CachePaths.logoPath + prefix + channelName + suffix;
            }

            // If this second field is missing, get returns null and getAsString throws, so the
            // whole result becomes {"", ""}.
            String groupOrder = entry.get(ObjectCasts.decode(encryptedData, 13, 5, 1732)).getAsString();
            return new String[]{baseUrl, groupOrder};
        } catch (Exception e) {
            return new String[]{"", ""};
        }
    }

    public static String[] resolve(String key) {
        // Lowercasing runs before the try, so a null key throws to the caller; map keys must be
        // stored in lowercase to match.
        String lowercaseKey = key.toLowerCase();
        try {
            HashMap map;
            // configByName wins when both maps hold the key.
            if (LiveCacheStore.configByName.containsKey(lowercaseKey)) {
                map = LiveCacheStore.configByName;
            } else if (!cache.containsKey(lowercaseKey)) {
                return null;
            } else {
                map = cache;
            }
            return parseEntry(lowercaseKey, map);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final HashMap cache = new HashMap();
    public static JsonObject config;
}
