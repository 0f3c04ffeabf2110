package app.live.source;

import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;
import app.jsbridge.LiveSourceLoadTask;
import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.GroupEditClickListener;
import app.live.dialog.LiveSettingDialog;
import app.live.tasks.LiveCasts;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.LargeLiveGroup;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * The loaded channels. A source's channel groups make up one large group; large group 0, unless
 * the settings hide it, holds the favourites group followed by every shown group. Hidden
 * groups stay out of the browsed lists, locked groups keep their password, and each group carries
 * its saved configuration. Hidden flags, configurations and favourites are read from Hawk under
 * the keys that the settings popup, the group editor and the channel popup write.
 */
public final class LiveSourceManager {
    private static LiveSourceManager instance;

    // Browsed large groups: large group 0 (favourites and every group) first unless hidden.
    public final ArrayList<LargeLiveGroup> largeGroups = new ArrayList<>();
    // Groups of large group 0: the favourites group, then every shown group.
    public final ArrayList<LiveChannelGroup> allGroups = new ArrayList<>();
    // Channels of the favourites group.
    public ArrayList<LiveChannelItem> favoriteChannels = new ArrayList<>();
    // Groups of the first browsed large group, which the channel popup's favourite toggle writes
    // back; nothing reads them.
    public ArrayList<LiveChannelGroup> defaultChannelGroups = new ArrayList<>();
    // Every group of the source, hidden ones included.
    public final ArrayList<LiveChannelGroup> channelGroups = new ArrayList<>();
    // The source's own large groups, each with all of its groups.
    private final ArrayList<LargeLiveGroup> sourceGroups = new ArrayList<>();

    public static LiveSourceManager getInstance() {
        if (instance == null) {
            instance = new LiveSourceManager();
        }
        return instance;
    }

    /**
     * Loads a parsed source: [{"group", "password", "channels": [{"name", "urls"}]}]; its groups
     * make up one large group named after the loaded address (the name LiveSourceLoadTask stores). A URL
     * may end in "$" and a source name.
     */
    public void applyGroups(JsonArray array) {
        // A new source replaces the old one, so its groups are removed from both lists before
        // parsing.
        sourceGroups.clear();
        channelGroups.clear();
        LargeLiveGroup large = new LargeLiveGroup();
        // The large group takes whatever name is stored under that key, or "" when none is stored.
        large.setGroupName(Hawk.get(ObjectCasts.decode(LiveSourceLoadTask.encryptedData, 49, 22, 1042), ""));
        for (JsonElement element : array) {
            addGroup(large, element.getAsJsonObject());
        }
        // A source with no groups adds no large group, so largeGroups is empty after the refresh.
        if (!large.getLiveChannelGroups().isEmpty()) {
            sourceGroups.add(large);
        }
        refreshGroups();
    }

    private void addGroup(LargeLiveGroup large, JsonObject object) {
        LiveChannelGroup group = new LiveChannelGroup();
        // The group index is the group's position in its large group, so the first group is 0. The
        // hidden and configuration keys include it, so reordering the source's groups detaches
        // their saved settings.
        group.setGroupIndex(large.getLiveChannelGroups().size());
        group.setGroupName(string(object, "group"));
        group.setGroupPassword(string(object, "password"));
        group.setIsRemove(Hawk.get(hiddenKey(group), false));
        String configuration = Hawk.get(configurationKey(group), "");
        if (!configuration.isEmpty()) {
            group.setGroupConfiguration(configuration);
            // The whole text stays on the group, and its split parts set the fields. This must run
            // before the channels are read, because canShiYi depends on it.
            updateGroupConfiguration(group, configuration.split(LiveCasts.xorDecode(GroupEditClickListener.encryptedData, 14, 1, 1278)));
        }
        JsonArray items = object.has("channels") ? object.getAsJsonArray("channels") : new JsonArray();
        for (JsonElement element : items) {
            JsonObject channel = element.getAsJsonObject();
            LiveChannelItem item = new LiveChannelItem();
            item.setChannelName(string(channel, "name"));
            // The channel index is the channel's position within its group, starting at 0.
            item.setChannelIndex(group.getLiveChannels().size());
            item.setChannelGroupName(group.getGroupName());
            item.setChannelGroupIndex(group.getGroupIndex());
            JsonArray urls = channel.has("urls") ? channel.getAsJsonArray("urls") : new JsonArray();
            for (JsonElement url : urls) {
                String text = url.getAsString().trim();
                int mark = text.indexOf('$');
                item.getChannelUrls().add(mark == -1 ? text : text.substring(0, mark));
                // Without a name, a source is named by its 1-based position, so the second URL
                // gets "2".
                item.getChannelSourceNames().add(mark == -1 ? String.valueOf(item.getChannelUrls().size()) : text.substring(mark + 1));
            }
            // Catch-up is possible only when the group's configuration set a URL template.
            item.setCanShiYi(group.getGroupPlayBackConfiguration() != null);
            // The group name and index are set above because the favourite key is built from them.
            item.setFavor(Hawk.get(favoriteKey(item), false));
            group.getLiveChannels().add(item);
        }
        large.getLiveChannelGroups().add(group);
        // The same group object is in both lists, so a change made through one list shows in the
        // other.
        channelGroups.add(group);
    }

    /**
     * Rebuilds the browsed lists from the loaded source: hidden groups are left out, the
     * favourites group collects the channels marked favourite, and shown channels are numbered in
     * order.
     */
    public void refreshGroups() {
        largeGroups.clear();
        allGroups.clear();
        // Numbering runs across every large group and skips hidden groups, so hiding a group
        // renumbers the channels after it.
        int number = 0;
        // A new favourites group is built on each refresh. It holds the same item objects as the
        // source groups.
        LiveChannelGroup favorites = new LiveChannelGroup();
        favorites.setGroupName(ObjectCasts.decode(LiveSettingDialog.encryptedData, 985, 4, 1656));
        allGroups.add(favorites);
        ArrayList<LargeLiveGroup> shown = new ArrayList<>();
        for (LargeLiveGroup source : sourceGroups) {
            LargeLiveGroup large = new LargeLiveGroup();
            large.setGroupName(source.getGroupName());
            for (LiveChannelGroup group : source.getLiveChannelGroups()) {
                if (group.getIsRemove()) {
                    continue;
                }
                large.getLiveChannelGroups().add(group);
                allGroups.add(group);
                for (LiveChannelItem item : group.getLiveChannels()) {
                    // The pre-increment makes the first shown channel number 1.
                    item.setChannelNum(++number);
                    if (item.isFavor()) {
                        favorites.getLiveChannels().add(item);
                    }
                }
            }
            shown.add(large);
        }
        // Each refresh assigns a new list here, so a reference to the old list stops being
        // updated.
        favoriteChannels = favorites.getLiveChannels();
        // The combined large group exists only when a source is loaded and the player dialog
        // setting is off. Being added first, it becomes index 0 and shifts every source large
        // group up by one.
        if (!shown.isEmpty() && !AppConfig.getInstance().isPlayerDialogEnabled()) {
            LargeLiveGroup all = new LargeLiveGroup();
            all.setGroupName(favorites.getGroupName());
            all.setLiveChannelGroupItems(allGroups);
            largeGroups.add(all);
        }
        largeGroups.addAll(shown);
    }

    // The shown groups of a browsed large group; empty when there is none at that position.
    public ArrayList<LiveChannelGroup> getChannelGroups(int largeGroup) {
        if (largeGroup < 0 || largeGroup >= largeGroups.size()) {
            return new ArrayList<>();
        }
        return largeGroups.get(largeGroup).getLiveChannelGroups();
    }

    public LiveChannelGroup getChannelGroup(int largeGroup, int group) {
        ArrayList<LiveChannelGroup> groups = getChannelGroups(largeGroup);
        // An index out of range gives null, not an exception.
        return group < 0 || group >= groups.size() ? null : groups.get(group);
    }

    // The channels of a group, the stored list itself; empty when there is no such group.
    public ArrayList<LiveChannelItem> getChannels(int largeGroup, int group) {
        LiveChannelGroup channelGroup = getChannelGroup(largeGroup, group);
        return channelGroup == null ? new ArrayList<>() : channelGroup.getLiveChannels();
    }

    /**
     * Applies a group's configuration text, split into: player decode, player scale, catch-up
     * offset and extra catch-up time in seconds, catch-up URL template. A missing or empty part
     * keeps its default.
     */
    public void updateGroupConfiguration(LiveChannelGroup group, String[] parts) {
        // Decode and scale default to -1, and the offset and extra time default to 0. For example,
        // the parts ["1", "2", "x"] give decode 1, scale 2, offset 0, extra 0 and no template.
        group.setGroupPlayerDecode((int) number(parts, 0, -1));
        group.setGroupPlayerScale((int) number(parts, 1, -1));
        group.setGroupPlayBackOffset(number(parts, 2, 0));
        group.setGroupAddShiYiTime(number(parts, 3, 0));
        group.setGroupPlayBackConfiguration(parts.length > 4 && !parts[4].trim().isEmpty() ? parts[4].trim() : null);
    }

    // A part that is missing or not a number gives the default.
    private static long number(String[] parts, int index, long fallback) {
        try {
            // Spaces are trimmed before parsing, so " 5 " reads as 5, while "" throws and gives
            // the fallback. A value cast to int above wraps when it is outside the int range.
            return index < parts.length ? Long.parseLong(parts[index].trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String string(JsonObject object, String name) {
        // A missing field or a JSON null both give "". Any other value is trimmed.
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString().trim() : "";
    }

    // The key the settings popup stores a group's hidden flag under.
    private static String hiddenKey(LiveChannelGroup group) {
        String separator = ObjectCasts.decode(LiveSettingDialog.encryptedData, 1029, 1, 2367);
        // The layout is prefix, large group index, group index, then name, joined by the
        // separator. It must match what the settings popup writes, so renaming a group loses its
        // hidden flag.
        return ObjectCasts.decode(LiveSettingDialog.encryptedData, 1016, 13, 1696) + group.getLargeGroupIndex()
                + separator + group.getGroupIndex() + separator + group.getGroupName();
    }

    // The key the group editor stores a group's configuration text under.
    private static String configurationKey(LiveChannelGroup group) {
        String separator = LiveViewHelper.decodeXor(GroupEditClickListener.encryptedData, 13, 1, 3010);
        return ObjectCasts.decode(GroupEditClickListener.encryptedData, 0, 13, 1527) + group.getLargeGroupIndex()
                + separator + group.getGroupIndex() + separator + group.getGroupName();
    }

    // The key the channel popup stores a channel's favourite flag under.
    private static String favoriteKey(LiveChannelItem item) {
        String separator = CastHelper.decodeChars(ChannelGroupDialog.encodedStrings, 66, 1, 2590);
        // Unlike the group keys, this key puts the group name before the group index, matching the
        // channel popup's writer.
        return ObjectCasts.decode(ChannelGroupDialog.encodedStrings, 60, 6, 2246) + item.getLargeChannelGroupIndex()
                + separator + item.getChannelGroupName() + separator + item.getChannelGroupIndex()
                + separator + item.getChannelName();
    }
}
