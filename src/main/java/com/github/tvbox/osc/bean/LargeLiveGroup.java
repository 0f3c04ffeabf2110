/*
 * Holds a first-level group of a live playlist: a name over a list of channel groups, which
 * callers fill through the list the getter returns.
 */
package com.github.tvbox.osc.bean;

import java.util.ArrayList;

/**
 * A first-level group: a name over a list of channel groups.
 */
public class LargeLiveGroup {
    private String groupName;
    private ArrayList<LiveChannelGroup> liveChannelGroups = new ArrayList<>();

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<LiveChannelGroup> getLiveChannelGroups() {
        return liveChannelGroups;
    }

    /**
     * Replaces the whole list, so this group no longer holds the old one.
     */
    public void setLiveChannelGroupItems(ArrayList<LiveChannelGroup> liveChannelGroups) {
        this.liveChannelGroups = liveChannelGroups;
    }
}
