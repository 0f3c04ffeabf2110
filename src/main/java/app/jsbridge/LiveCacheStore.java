/*
 * Keeps three static lookup tables keyed by lower-cased name. indexFiles maps the base names of a
 * directory's children to their absolute paths. loadChannelFile reads a JSON config and maps each
 * name it lists both to a logo path and to the whole JSON entry that listed it. Each loader clears
 * only the tables it fills, so readers see whatever the last load left. When names collide, the
 * first one seen wins.
 */
package app.jsbridge;



import app.util.TextFetcher;
import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.HashMap;

public final class LiveCacheStore {
    private static final short[] encryptedData = {2798, 24816, 20716, 1977, 1964, 1979, 1923, 1976, 1981, 1960, 1977, 2034, 1974, 1967, 1971, 1970, 28640, 22739, -27963, -29645, 3302, 3301, 3309, 3301, 2981, 3055, 3066, 3053, 3029, 3054, 3051, 3070, 3051, 2980, 3040, 3065, 3045, 3044, 990, 971, 988, 968, 2960, 2956, 2956, 2952, 2483, 2336, 2430, 2400, 2409, 3113, 3110, 3114, 3106, 2180};
    /**
     * Maps a lower-cased name to its logo path, or to "" when the entry had no logo.
     */
    public static final HashMap urlByName = new HashMap();
    /**
     * Maps a lower-cased file base name to an absolute path; only indexFiles writes it.
     */
    public static final HashMap fileByName = new HashMap();
    /**
     * Maps a lower-cased name to the JsonObject entry that listed it.
     */
    public static final HashMap configByName = new HashMap();

    public static void indexFiles(File file) {
        HashMap hashMap = fileByName;
        // The table is cleared before listing, so a directory that cannot be read, or is empty,
        // leaves it empty rather than stale.
        hashMap.clear();
        File[] listFiles = file.listFiles();
        // listFiles returns null when the path is not a readable directory.
        if (listFiles == null || listFiles.length == 0) {
            return;
        }
        for (File child : listFiles) {
            String name = child.getName();
            int dot = name.lastIndexOf(ObjectCasts.decode(encryptedData, 0, 1, 2752));
            // lastIndexOf gives -1 when the marker is absent, and the check is dot > 0, so names
            // without the marker or starting with it stay whole. With the last marker at index 5,
            // the key is characters 0 to 4.
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            // Keys are lower-cased, so of two files whose names differ only in case or in the
            // cut-off part, the first listed is kept.
            if (!hashMap.containsKey(name.toLowerCase())) {
                hashMap.put(name.toLowerCase(), child.getAbsolutePath());
            }
        }
    }

    public static void loadChannelFile(File logoDir, String configDir) {
        String errorMessage = ObjectCasts.decode(encryptedData, 1, 19, 2012);
        String logoKey = ObjectCasts.decode(encryptedData, 20, 4, 3210);
        try {
            String path = configDir + ObjectCasts.decode(encryptedData, 24, 14, 2954);
            File configFile = new File(path);
            // Returning here leaves both tables as they were.
            if (!configFile.exists() && !configFile.isDirectory()) {
                return;
            }
            String readFile = TextFetcher.readText(path);
            if (readFile == null || readFile.isEmpty()) {
                return;
            }
            HashMap hashMap = urlByName;
            // Both tables are cleared only after the file has been read and found non-empty.
            hashMap.clear();
            configByName.clear();
            for (JsonElement next : new Gson().fromJson(readFile, JsonObject.class).get(ObjectCasts.decode(encryptedData, 38, 4, 955)).getAsJsonArray()) {
                // A non-object element stops the whole load, and the names added before it stay in
                // the tables.
                if (!next.isJsonObject()) {
                    AppLogger.log(AppLogger.TAG, errorMessage);
                    return;
                }
                JsonObject entry = next.getAsJsonObject();
                String logoPath = "";
                // A missing logo field, or one holding JSON null, counts as no logo.
                String logo = (!entry.has(logoKey) || entry.get(logoKey).isJsonNull()) ? "" : entry.get(logoKey).getAsString();
                if (!"".equals(logo)) {
                    // A logo that does not start with the decoded prefix becomes a path under
                    // logoDir, joined with a separator and given a suffix. Any other logo is used
                    // as given, untrimmed.
                    logoPath = !logo.trim().startsWith(ObjectCasts.decode(encryptedData, 42, 4, 3064))
                            ? logoDir + ObjectCasts.decode(encryptedData, 46, 1, 2460) + logo.trim() + ObjectCasts.decode(encryptedData, 47, 4, 2318)
                            : logo;
                }
                String names = entry.get(ObjectCasts.decode(encryptedData, 51, 4, 3143)).getAsString();
                // The names field is trimmed and split, so one entry can serve several names.
                for (String name : names.trim().split(ObjectCasts.decode(encryptedData, 55, 1, 2216))) {
                    // For a name listed by several entries, the first entry keeps both its logo
                    // path and its config.
                    if (!hashMap.containsKey(name.toLowerCase())) {
                        hashMap.put(name.toLowerCase(), logoPath);
                    }
                    HashMap hashMap2 = configByName;
                    if (!hashMap2.containsKey(name.toLowerCase())) {
                        hashMap2.put(name.toLowerCase(), entry);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors are caught here, and the parser's message is appended to the
            // error text.
            AppLogger.log(AppLogger.TAG, new StringBuilder(errorMessage).append(e.getMessage()).toString());
        }
    }
}
