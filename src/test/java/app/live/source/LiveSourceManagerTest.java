package app.live.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.jsbridge.AppConfig;
import app.jsbridge.CastHelper;
import app.live.dialog.ChannelGroupDialog;
import app.live.dialog.LiveSettingDialog;
import app.live.store.LiveSettingStore;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The channel store with the settings that the popups write under their own keys: hidden groups,
 * favourites and the all-groups large group.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSourceManagerTest {
    /**
     * Two genres: News holds One (two sources split by '#', the first labelled "HD" after '$') and
     * Two, and Films holds Three.
     */
    private static final String PLAYLIST = "News,#genre#\nOne,http://127.0.0.1/1$HD#http://127.0.0.1/1b\n"
            + "Two,http://127.0.0.1/2\nFilms,#genre#\nThree,http://127.0.0.1/3\n";

    // Loads the playlist as LiveSourceLoadTask does: parsed, turned into JSON and applied to the store.
    private static LiveSourceManager load() {
        // The insertion order of LinkedHashMap keeps the playlist order, so News becomes group 0
        // and Films group 1 of large group 1.
        LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> groups = new LinkedHashMap<>();
        app.jsbridge.PlaylistParser.parseGroups(groups, PLAYLIST, null);
        LiveSourceManager store = LiveSourceManager.getInstance();
        store.applyGroups(app.jsbridge.PlaylistParser.toJsonArray(groups));
        return store;
    }

    // A parsed playlist's groups form large group 1; large group 0 holds the favourites and every
    // group, and channels are numbered across the groups.
    @Test
    public void parsedPlaylistIsBrowsedByLargeGroupAndGroup() {
        LiveSourceManager store = load();

        // One large group comes from the playlist, and large group 0 holds the favourites and
        // every group.
        assertEquals(2, store.largeGroups.size());
        assertEquals(2, store.getChannelGroups(1).size());
        LiveChannelItem one = store.getChannels(1, 0).get(0);
        assertEquals("http://127.0.0.1/1", one.getUrl());
        assertEquals("HD", one.getChannelSourceNames().get(0));
        assertEquals(2, one.getSourceNum());
        // Numbering runs across groups: One is 1, Two is 2, Three is 3.
        assertEquals(3, store.getChannels(1, 1).get(0).getChannelNum());
        // Large group 0 reuses the same group objects, shifted by one because index 0 there holds
        // the favourites.
        assertSame(store.getChannelGroup(1, 1), store.getChannelGroup(0, 2));
        assertTrue(store.getChannels(0, 0).isEmpty());
        // An out-of-range large group gives null rather than throwing.
        assertNull(store.getChannelGroup(3, 0));
    }

    // Row 6/5 of the settings popup hides large group 0.
    @Test
    public void hiddenAllGroupsLargeGroupIsLeftOut() {
        // The key is taken from the popup's own table, so the test writes exactly what the popup
        // writes.
        LiveSettingStore.setLiveSetting(ObjectCasts.decode(LiveSettingDialog.encryptedData, 981, 4, 2472), true);
        assertTrue(AppConfig.getInstance().isPlayerDialogEnabled());

        assertEquals(1, load().largeGroups.size());
    }

    // The settings popup stores a hidden group under prefix, large group, index and name.
    @Test
    public void hiddenGroupIsNotBrowsedButStaysListed() {
        String separator = ObjectCasts.decode(LiveSettingDialog.encryptedData, 1029, 1, 2367);
        Hawk.put(ObjectCasts.decode(LiveSettingDialog.encryptedData, 1016, 13, 1696) + 0 + separator + 0 + separator + "News", true);
        LiveSourceManager store = load();

        assertEquals(1, store.getChannelGroups(1).size());
        assertEquals("Films", store.getChannelGroup(1, 0).getGroupName());
        // A hidden group stays in the full list, and only browsing skips it.
        assertEquals(2, store.channelGroups.size());
        // Numbering skips hidden groups, so Three becomes channel 1.
        assertEquals(1, store.getChannels(1, 0).get(0).getChannelNum());

        store.channelGroups.get(0).setIsRemove(false);
        // The flag only takes effect once the groups are rebuilt.
        store.refreshGroups();
        assertEquals(2, store.getChannelGroups(1).size());
    }

    // The channel popup stores a favourite under prefix, large group, group name, group index and
    // channel name; favourites make up group 0 of large group 0.
    @Test
    public void favouritesFormTheFirstGroup() {
        String separator = CastHelper.decodeChars(ChannelGroupDialog.encodedStrings, 66, 1, 2590);
        Hawk.put(ObjectCasts.decode(ChannelGroupDialog.encodedStrings, 60, 6, 2246) + 0 + separator + "News" + separator + 0 + separator + "Two", true);
        LiveSourceManager store = load();

        assertEquals(1, store.getChannels(0, 0).size());
        assertEquals("Two", store.favoriteChannels.get(0).getChannelName());

        // Channel 1 of News is Two. Clearing its flag and rebuilding drops it from the favourites.
        store.getChannels(1, 0).get(1).setFavor(false);
        store.refreshGroups();
        assertTrue(store.favoriteChannels.isEmpty());
    }

    // Catch-up comes from the group configuration alone: a channel's own catchup field is not read.
    @Test
    public void catchUpComesFromTheGroupConfiguration() {
        LiveSourceManager store = LiveSourceManager.getInstance();
        store.applyGroups(com.google.gson.JsonParser.parseString("[{\"group\":\"G\",\"channels\":"
                + "[{\"name\":\"A\",\"urls\":[\"http://127.0.0.1/a\"],\"catchup\":true}]}]").getAsJsonArray());
        // The JSON sets catchup to true, yet the channel reads false.
        assertFalse(store.channelGroups.get(0).getLiveChannels().get(0).getCanShiYi());
    }
}
