package app.jsbridge;



import app.util.TextFetcher;
import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.tv.CustomView.CustomViewHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

public final class LiveCacheStore {
    private static final short[] encryptedData = {2798, 24816, 20716, 1977, 1964, 1979, 1923, 1976, 1981, 1960, 1977, 2034, 1974, 1967, 1971, 1970, 28640, 22739, -27963, -29645, 3302, 3301, 3309, 3301, 2981, 3055, 3066, 3053, 3029, 3054, 3051, 3070, 3051, 2980, 3040, 3065, 3045, 3044, 990, 971, 988, 968, 2960, 2956, 2956, 2952, 2483, 2336, 2430, 2400, 2409, 3113, 3110, 3114, 3106, 2180};
    public static final HashMap urlByName = new HashMap();
    public static final HashMap fileByName = new HashMap();
    public static final HashMap configByName = new HashMap();

    public static void indexFiles(File file) {
        HashMap hashMap = fileByName;
        hashMap.clear();
        File[] listFiles = file.listFiles();
        if (listFiles == null || listFiles.length == 0) {
            return;
        }
        for (File file2 : listFiles) {
            String name = file2.getName();
            int lastIndexOf = name.lastIndexOf(ObjectCasts.decode(encryptedData, 0, 1, 2752));
            if (lastIndexOf > 0) {
                name = name.substring(0, lastIndexOf);
            }
            if (!hashMap.containsKey(name.toLowerCase())) {
                hashMap.put(name.toLowerCase(), file2.getAbsolutePath());
            }
        }
    }

    public static void loadChannelFile(File file, String str) {
        String decode = ObjectCasts.decode(encryptedData, 1, 19, 2012);
        String decode2 = ObjectCasts.decode(encryptedData, 20, 4, 3210);
        try {
            String path = str + ObjectCasts.decode(encryptedData, 24, 14, 2954);
            File configFile = new File(path);
            if (!configFile.exists() && !configFile.isDirectory()) {
                return;
            }
            String readFile = TextFetcher.readText(path);
            if (readFile == null || readFile.isEmpty()) {
                return;
            }
            HashMap hashMap = urlByName;
            hashMap.clear();
            configByName.clear();
            for (JsonElement next : ((JsonObject) new Gson().fromJson(readFile, (Type) JsonObject.class)).get(ObjectCasts.decode(encryptedData, 38, 4, 955)).getAsJsonArray()) {
                if (!next.isJsonObject()) {
                    AppLogger.log(AppLogger.TAG, decode);
                    return;
                }
                JsonObject asJsonObject = next.getAsJsonObject();
                String str2 = "";
                String asString = (!asJsonObject.has(decode2) || asJsonObject.get(decode2).isJsonNull()) ? "" : asJsonObject.get(decode2).getAsString();
                if (!"".equals(asString)) {
                    str2 = !asString.trim().startsWith(ObjectCasts.decode(encryptedData, 42, 4, 3064))
                            ? file + ObjectCasts.decode(encryptedData, 46, 1, 2460) + asString.trim() + ObjectCasts.decode(encryptedData, 47, 4, 2318)
                            : asString;
                }
                String asString2 = asJsonObject.get(ObjectCasts.decode(encryptedData, 51, 4, 3143)).getAsString();
                for (String str3 : asString2.trim().split(ObjectCasts.decode(encryptedData, 55, 1, 2216))) {
                    if (!hashMap.containsKey(str3.toLowerCase())) {
                        hashMap.put(str3.toLowerCase(), str2);
                    }
                    HashMap hashMap2 = configByName;
                    if (!hashMap2.containsKey(str3.toLowerCase())) {
                        hashMap2.put(str3.toLowerCase(), asJsonObject);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            AppLogger.log(AppLogger.TAG, new StringBuilder(decode).append(e.getMessage()).toString());
        }
    }
}
