/*
 * Runs one of several background jobs chosen by the integer passed at construction. Kind 0
 * refreshes the live address when live mode is 2, and kind 1 clears Glide's disk cache. Kind 2
 * prunes expired entries from the script cache stored in Hawk and writes it back. Kinds 3 to 28,
 * and any other value, forward to a static action on ShortcutsMenuItem. The task keeps no state
 * beyond its kind, so one instance can be run more than once.
 */
package app.live.tasks;

import com.github.tvbox.osc.base.ObjectCasts;
import app.data.service.SafeCalls;

import app.jsbridge.AppConfig;
import app.jsbridge.AddressParser;
import app.jsbridge.CastHelper;
import app.jsbridge.JsEngine;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.ShortcutsMenuItem;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.orhanobut.hawk.Hawk;

import java.util.Iterator;

import org.json.JSONObject;

public final class DispatchTask implements Runnable {
    /**
     * Table shared by the decode helper calls below: each call reads a slice given by a start
     * index and a length, and applies the key in its last argument, so inserting or removing
     * values shifts every slice that follows.
     */
    private static final short[] encodedStrings = {1921, 1923, 1921, 1930, 1927, 1958, 1923, 1942, 1923, 266, 268, 741, 760,
            764, 756, 2622, 2568, 2578, 2631, 2570, 2578, 2580, 2579, 2631, 2564, 2566, 2571, 2571, 2631, 2579, 2575,
            2574, 2580, 2631, 2570, 2562, 2579, 2575, 2568, 2563, 2631, 2568, 2569, 2631, 2566, 2631, 2565, 2566, 2564,
            2572, 2560, 2581, 2568, 2578, 2569, 2563, 2631, 2579, 2575, 2581, 2562, 2566, 2563};
    /**
     * Selects the branch in run(); it is fixed at construction and never changed.
     */
    public final int kind;

    public DispatchTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Nothing happens when the live URL is empty or the mode is anything other than 2;
                // only a non-empty URL in mode 2 triggers the refresh.
                String liveUrl = AppConfig.getLiveAddress().getLiveUrl();
                if (!TextUtils.isEmpty(liveUrl)) {
                    if (AppConfig.getInstance().getLiveMode() == 2) {
                        AddressParser.refreshIfChanged(liveUrl);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Glide instance = Glide.get(App.instance);
                // the cache may only be cleared off the main thread; Glide throws otherwise
                instance.clearDiskCache();
                return;
            case 2:
                // The same key is used to read and to write back the cache, so the pruned object
                // replaces what was stored.
                String cacheKey = LiveCasts.xorDecode(encodedStrings, 0, 9, 2018);
                try {
                    // Hawk returns the second argument when nothing is stored under the key; the
                    // result is parsed as JSON and becomes the shared scriptCache, replacing
                    // whatever it held before.
                    JsEngine.scriptCache = new JSONObject(Hawk.get(cacheKey, DynamicCastHelpers.decodeShorts(encodedStrings, 9, 2, 369)));
                    long currentTimeMillis = System.currentTimeMillis();
                    Iterator<String> keys = JsEngine.scriptCache.keys();
                    // drop entries whose expiry time has passed
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Each entry must be an object holding a long under the decoded field; a
                        // non-object entry or a missing field throws and ends up in the catch
                        // below.
                        long expiry = JsEngine.scriptCache.getJSONObject(key).getLong(CastHelper.decodeChars(encodedStrings, 11, 4, 657));
                        // An expiry of 0 marks an entry that never expires. With now at 5000,
                        // expiry 4000 is removed, while expiry 6000 and expiry 0 are kept;
                        // removing through the iterator takes the entry out of scriptCache itself.
                        if (expiry != 0 && expiry < currentTimeMillis) {
                            keys.remove();
                        }
                    }
                    // The cache is written back only when the whole loop finishes; if parsing or
                    // any entry fails, the stored value is left as it was, although scriptCache
                    // may already hold the newly parsed, partly pruned object.
                    Hawk.put(cacheKey, JsEngine.scriptCache.toString());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                // Kinds 3 to 28 each map one to one onto the static action with the same number.
                ShortcutsMenuItem.action3();
                return;
            case 4:
                ShortcutsMenuItem.action4();
                return;
            case 5:
                ShortcutsMenuItem.action5();
                return;
            case 6:
                ShortcutsMenuItem.action6();
                return;
            case 7:
                ShortcutsMenuItem.action7();
                return;
            case 8:
                ShortcutsMenuItem.action8();
                return;
            case 9:
                ShortcutsMenuItem.action9();
                return;
            case 10:
                ShortcutsMenuItem.action10();
                return;
            case 11:
                ShortcutsMenuItem.action11();
                return;
            case 12:
                ShortcutsMenuItem.action12();
                return;
            case 13:
                ShortcutsMenuItem.action13();
                return;
            case 14:
                ShortcutsMenuItem.action14();
                return;
            case 15:
                ShortcutsMenuItem.action15();
                return;
            case 16:
                ShortcutsMenuItem.action16();
                return;
            case 17:
                ShortcutsMenuItem.action17();
                return;
            case 18:
                ShortcutsMenuItem.action18();
                return;
            case 19:
                ShortcutsMenuItem.action19();
                return;
            case 20:
                ShortcutsMenuItem.action20();
                return;
            case 21:
                ShortcutsMenuItem.action21();
                return;
            case 22:
                ShortcutsMenuItem.action22();
                return;
            case 23:
                ShortcutsMenuItem.action23();
                return;
            case 24:
                ShortcutsMenuItem.action24();
                return;
            case 25:
                ShortcutsMenuItem.action25();
                return;
            case 26:
                ShortcutsMenuItem.action26();
                return;
            case 27:
                ShortcutsMenuItem.action27();
                return;
            case 28:
                ShortcutsMenuItem.action28();
                return;
            default:
                // Negative kinds and anything above 28 all fall through to this default action.
                ShortcutsMenuItem.actionDefault();
                return;
        }
    }
}
