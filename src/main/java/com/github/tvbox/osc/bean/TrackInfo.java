package com.github.tvbox.osc.bean;

import app.data.service.TrackClickListener;

import com.github.tvbox.osc.base.ObjectCasts;
import com.github.tvbox.osc.ui.tv.CustomView.DynamicCastHelpers;
import com.github.tvbox.osc.ui.tv.live.LiveViewHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks of the playing stream, and which one of each type the player plays.
 */
public class TrackInfo {
    // The track types, as the track picker's click handler compares them.
    public static final String VIDEO = ObjectCasts.decode(TrackClickListener.encodedStrings, 56, 5, 2108);
    /**
     * These are fixed when the class loads. Compare them with equals, as selected and picked do.
     */
    public static final String AUDIO = LiveViewHelper.decodeXor(TrackClickListener.encodedStrings, 61, 5, 936);
    public static final String TEXT = ObjectCasts.decode(TrackClickListener.encodedStrings, 0, 4, 1653);
    private final ArrayList<TrackInfoBean> trackList = new ArrayList<>();

    public ArrayList<TrackInfoBean> getTrackList() {
        // This returns the list itself; track lists are filled through it.
        return trackList;
    }

    /**
     * With position true the result is the list index; otherwise it is the trackId. For
     * EXOmPlayer's lists the two are equal.
     */
    public int getIjkVideoSelected(List<TrackInfoBean> tracks, boolean position) {
        return selected(tracks, VIDEO, position);
    }

    public int getIjkAudioSelected(List<TrackInfoBean> tracks, boolean position) {
        return selected(tracks, AUDIO, position);
    }

    public int getIjkSubSelected(List<TrackInfoBean> tracks, boolean position) {
        return selected(tracks, TEXT, position);
    }

    public int getExoVideoSelected(List<TrackInfoBean> tracks) {
        return selected(tracks, VIDEO, true);
    }

    public int getExoAudioSelected(List<TrackInfoBean> tracks) {
        return selected(tracks, AUDIO, true);
    }

    public int getExoSubSelected(List<TrackInfoBean> tracks) {
        return selected(tracks, TEXT, true);
    }

    // The row the track picker stored for a video or audio type; -1 when none is stored.
    public static int picked(String type) {
        // Only VIDEO and AUDIO have a stored key. TEXT or any other type gives -1 without reading
        // Hawk.
        String key = VIDEO.equals(type) ? DynamicCastHelpers.decodeShorts(TrackClickListener.encodedStrings, 30, 13, 1953)
                : AUDIO.equals(type) ? ObjectCasts.decode(TrackClickListener.encodedStrings, 43, 13, 2613) : null;
        // When nothing is stored, Hawk returns the given default of -1.
        return key == null ? -1 : Hawk.get(key, -1);
    }

    // The list position (or the track id) of the played track of a type; -1 when none plays.
    private static int selected(List<TrackInfoBean> tracks, String type, boolean position) {
        // The first selected track of the type wins; with two selected audio tracks, the lower
        // index is returned.
        for (int i = 0; i < tracks.size(); i++) {
            TrackInfoBean bean = tracks.get(i);
            if (bean.selected && type.equals(bean.type)) {
                return position ? i : bean.trackId;
            }
        }
        return -1;
    }
}
