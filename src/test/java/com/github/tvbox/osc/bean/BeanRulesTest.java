package com.github.tvbox.osc.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the beans that the address list, the track picker and the script bridge rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanRulesTest {

    // The address editor refuses an address already in the saved list (ArrayList.contains), also
    // after the list went through Hawk.
    @Test
    public void savedAddressListFindsTheSameAddressAgain() {
        AddressItem saved = address("http://127.0.0.1/live.txt", "Home");
        Hawk.put("addresses", new ArrayList<>(Arrays.asList(saved)));
        ArrayList<AddressItem> loaded = Hawk.get("addresses", new ArrayList<>());

        assertTrue(loaded.contains(address("http://127.0.0.1/live.txt", "Home")));
        assertFalse(loaded.contains(address("http://127.0.0.1/live.txt", "Other")));
        assertFalse(loaded.contains(address("http://127.0.0.1/other.txt", "Home")));
    }

    // The track picker stores the list position of the track the player plays, per type.
    @Test
    public void selectedTrackIsFoundPerType() {
        TrackInfo info = new TrackInfo();
        info.getTrackList().add(track("video", 0, true));
        info.getTrackList().add(track("audio", 1, false));
        info.getTrackList().add(track("audio", 2, true));

        assertEquals(2, info.getExoAudioSelected(info.getTrackList()));
        assertEquals(0, info.getIjkVideoSelected(info.getTrackList(), true));
        assertEquals(-1, info.getExoSubSelected(info.getTrackList()));
    }

    // Scripts get the query of a URL as name/value pairs.
    @Test
    public void urlParamsSplitTheQuery() throws Exception {
        UrlComponents components = new UrlComponents();
        components.setQuery("id=5&name=news&flag");

        assertEquals("5", components.getParams().getString("id"));
        assertEquals("news", components.getParams().getString("name"));
        assertEquals("", components.getParams().getString("flag"));
    }

    private static AddressItem address(String url, String name) {
        AddressItem item = new AddressItem();
        item.setLiveUrl(url);
        item.setLiveUrlName(name);
        return item;
    }

    private static TrackInfoBean track(String type, int id, boolean selected) {
        TrackInfoBean bean = new TrackInfoBean();
        bean.type = type;
        bean.trackId = id;
        bean.selected = selected;
        return bean;
    }
}
