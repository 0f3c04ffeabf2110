package com.github.tvbox.osc.bean;

/**
 * One track of the playing stream: its type (TrackInfo.VIDEO, AUDIO or TEXT), the player's id for it,
 * a display name and whether the player plays it.
 */
public class TrackInfoBean {
    public String type;
    /**
     * In EXOmPlayer, this is the index into the mappings of its last getTrackInfo call.
     */
    public int trackId;
    public String name;
    public boolean selected;
}
