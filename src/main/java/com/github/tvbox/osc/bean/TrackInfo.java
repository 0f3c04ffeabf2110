package com.github.tvbox.osc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks of the playing stream, and which one of each type the player plays.
 */
public class TrackInfo {
    private final ArrayList<TrackInfoBean> trackList = new ArrayList<>();

    public ArrayList<TrackInfoBean> getTrackList() {
        return trackList;
    }

    public int getIjkVideoSelected(List<TrackInfoBean> tracks, boolean position) {
        return selected(tracks, "video", position);
    }

    public int getIjkAudioSelected(List<TrackInfoBean> tracks, boolean position) {
        return selected(tracks, "audio", position);
    }

    public int getIjkSubSelected(List<TrackInfoBean> tracks, boolean position) {
        return selected(tracks, "text", position);
    }

    public int getExoVideoSelected(List<TrackInfoBean> tracks) {
        return selected(tracks, "video", true);
    }

    public int getExoAudioSelected(List<TrackInfoBean> tracks) {
        return selected(tracks, "audio", true);
    }

    public int getExoSubSelected(List<TrackInfoBean> tracks) {
        return selected(tracks, "text", true);
    }

    // The list position (or the track id) of the played track of a type; -1 when none plays.
    private static int selected(List<TrackInfoBean> tracks, String type, boolean position) {
        for (int i = 0; i < tracks.size(); i++) {
            TrackInfoBean bean = tracks.get(i);
            if (bean.selected && type.equals(bean.type)) {
                return position ? i : bean.trackId;
            }
        }
        return -1;
    }
}
