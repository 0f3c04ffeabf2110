package app.jsbridge;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Playlist parser: reads an M3U playlist or a text list ("group,#genre#" lines, then "name,url"
 * lines with several URLs joined by '#') into groups of channels, kept in playlist order.
 */
public final class PlaylistParser {
    // The tvg-id an M3U playlist gives a channel, by channel name: the name the guide knows it by.
    public static final HashMap<String, String> channelsById = new HashMap<>();
    // Programme guide names by lower-cased channel name, as the EPG data names them.
    public static final HashMap<String, String> epgNames = new HashMap<>();
    // The programme guide (XMLTV) address an M3U playlist names in its header, else null.
    public static String epgUrl;
    /**
     * Matches key="value" pairs whose keys are word characters and hyphens, e.g.
     * group-title="News" gives key group-title and value News. Unquoted values are not matched.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    /**
     * Adds the playlist's channels to groups (group name -> channel name -> URLs). A channel met
     * twice in a group gets the URLs of both lines. Channels before any group, or without
     * group-title, go to defaultGroup, or to "Default" when that is null.
     */
    public static void parseGroups(LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> groups, String text, String defaultGroup) {
        String group = defaultGroup != null ? defaultGroup : "Default";
        String[] lines = text.replace("\r", "").split("\n");
        // Cleared on every call, so a text list, or a header without a guide attribute, leaves
        // null rather than the previous playlist's address.
        epgUrl = null;
        if (text.trim().startsWith("#EXTM3U")) {
            String name = null;
            String channelGroup = group;
            for (String raw : lines) {
                String line = raw.trim();
                if (line.startsWith("#EXTM3U")) {
                    Matcher attributes = ATTRIBUTE.matcher(line);
                    while (attributes.find()) {
                        if (epgUrl == null && (attributes.group(1).equals("x-tvg-url") || attributes.group(1).equals("url-tvg"))) {
                            // Only the first guide attribute is kept, and only its first address:
                            // "a.xml, b.xml" gives "a.xml".
                            epgUrl = attributes.group(2).split(",")[0].trim();
                        }
                    }
                } else if (line.startsWith("#EXTINF")) {
                    // The name is the text after the last comma, so commas inside quoted attribute
                    // values before it do not split the name.
                    int comma = line.lastIndexOf(',');
                    name = comma >= 0 ? line.substring(comma + 1).trim() : "";
                    // Each #EXTINF starts again from the default group, so one channel's
                    // group-title never carries over to the next.
                    channelGroup = group;
                    Matcher attributes = ATTRIBUTE.matcher(comma >= 0 ? line.substring(0, comma) : line);
                    while (attributes.find()) {
                        if (attributes.group(1).equals("group-title") && !attributes.group(2).isEmpty()) {
                            channelGroup = attributes.group(2);
                        } else if (attributes.group(1).equals("tvg-id") && !attributes.group(2).isEmpty()) {
                            // The key is this entry's name, set above. The map is static and not
                            // cleared here, so entries from earlier playlists stay.
                            channelsById.put(name, attributes.group(2));
                        }
                    }
                } else if (!line.isEmpty() && !line.startsWith("#") && name != null) {
                    addChannel(groups, channelGroup, name, line);
                    // Clearing the name means only the first URL line after an #EXTINF is kept;
                    // later ones are skipped until the next #EXTINF.
                    name = null;
                }
            }
            return;
        }
        for (String raw : lines) {
            String line = raw.trim();
            int comma = line.indexOf(',');
            // Lines with no comma, or with nothing before the comma, are skipped.
            if (comma <= 0) {
                continue;
            }
            String value = line.substring(comma + 1).trim();
            if (value.startsWith("#genre#")) {
                group = line.substring(0, comma).trim();
                continue;
            }
            // Every '#' splits, so "News,u1#u2" adds u1 and u2 under News; empty pieces are
            // dropped.
            for (String url : value.split("#")) {
                if (!url.trim().isEmpty()) {
                    addChannel(groups, group, line.substring(0, comma).trim(), url.trim());
                }
            }
        }
    }

    private static void addChannel(LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> groups, String group, String name, String url) {
        LinkedHashMap<String, ArrayList<String>> channels = groups.get(group);
        if (channels == null) {
            channels = new LinkedHashMap<>();
            groups.put(group, channels);
        }
        ArrayList<String> urls = channels.get(name);
        if (urls == null) {
            urls = new ArrayList<>();
            channels.put(name, urls);
        }
        urls.add(url);
    }

    /**
     * The groups as the channel store reads them:
     * [{"group": name, "password": password, "channels": [{"name": name, "urls": [url, ...]}, ...]}, ...].
     */
    public static JsonArray toJsonArray(LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> groups) {
        JsonArray result = new JsonArray();
        for (Map.Entry<String, LinkedHashMap<String, ArrayList<String>>> group : groups.entrySet()) {
            JsonArray channels = new JsonArray();
            for (Map.Entry<String, ArrayList<String>> channel : group.getValue().entrySet()) {
                JsonArray urls = new JsonArray();
                for (String url : channel.getValue()) {
                    urls.add(url);
                }
                JsonObject item = new JsonObject();
                item.addProperty("name", channel.getKey());
                item.add("urls", urls);
                channels.add(item);
            }
            // A group named "name_password" is locked with that password.
            String[] name = group.getKey().split("_", 2);
            JsonObject item = new JsonObject();
            // With limit 2, "Sports_1_2" gives group Sports and password 1_2. A name without '_'
            // gets no password property.
            item.addProperty("group", name[0]);
            if (name.length > 1) {
                item.addProperty("password", name[1]);
            }
            item.add("channels", channels);
            result.add(item);
        }
        return result;
    }
}
