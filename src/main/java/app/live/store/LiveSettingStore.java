package app.live.store;

import com.orhanobut.hawk.Hawk;

/**
 * Stores the on/off settings of the live settings popup.
 */
public final class LiveSettingStore {
    public static void setLiveSetting(String key, boolean value) {
        Hawk.put(key, value);
    }
}
