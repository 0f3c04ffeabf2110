/*
 * Holds one channel group of a live playlist and the per-group playback settings taken from its
 * configuration text. The two indexes place it among the large groups and groups. The numeric
 * settings keep their defaults until a setter runs. The channels sit in a list that callers fill
 * in place.
 */
package com.github.tvbox.osc.bean;

import java.util.ArrayList;

/**
 * A channel group of a playlist: its place (large group and group index), name, optional password,
 * hidden flag, and the settings of its configuration text (player decode and scale, -1 when not
 * set; catch-up offset and extra time in seconds; catch-up URL template).
 */
public class LiveChannelGroup {
    /**
     * The caller sets both indexes; nothing here checks them against the lists they point into.
     */
    private int largeGroupIndex;
    private int groupIndex;
    private String groupName;
    private String groupPassword;
    private boolean isRemove = false;
    /**
     * Raw configuration text, kept as given; the parsed settings below are stored in their own
     * fields and this class never derives them from it.
     */
    private String groupConfiguration;
    /**
     * Both start at -1 and stay there until a setter runs, so -1 is the only value that marks an
     * unset choice.
     */
    private int groupPlayerDecode = -1;
    private int groupPlayerScale = -1;
    /**
     * Both start at zero seconds; a group whose setters never run keeps zero for both.
     */
    private long groupPlayBackOffset = 0L;
    private long groupAddShiYiTime = 0L;
    /**
     * Stays null until set, unlike the numeric settings, which start with defaults.
     */
    private String groupPlayBackConfiguration;
    private ArrayList<LiveChannelItem> liveChannels = new ArrayList<>();

    public int getLargeGroupIndex() {
        return largeGroupIndex;
    }

    public void setLargeGroupIndex(int largeGroupIndex) {
        this.largeGroupIndex = largeGroupIndex;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPassword() {
        return groupPassword;
    }

    public void setGroupPassword(String groupPassword) {
        this.groupPassword = groupPassword;
    }

    public boolean getIsRemove() {
        return isRemove;
    }

    public void setIsRemove(boolean isRemove) {
        this.isRemove = isRemove;
    }

    public String getGroupConfiguration() {
        return groupConfiguration;
    }

    public void setGroupConfiguration(String groupConfiguration) {
        this.groupConfiguration = groupConfiguration;
    }

    public int getGroupPlayerDecode() {
        return groupPlayerDecode;
    }

    public void setGroupPlayerDecode(int groupPlayerDecode) {
        this.groupPlayerDecode = groupPlayerDecode;
    }

    public int getGroupPlayerScale() {
        return groupPlayerScale;
    }

    public void setGroupPlayerScale(int groupPlayerScale) {
        this.groupPlayerScale = groupPlayerScale;
    }

    public long getGroupPlayBackOffset() {
        return groupPlayBackOffset;
    }

    public void setGroupPlayBackOffset(long groupPlayBackOffset) {
        this.groupPlayBackOffset = groupPlayBackOffset;
    }

    public long getGroupAddShiYiTime() {
        return groupAddShiYiTime;
    }

    public void setGroupAddShiYiTime(long groupAddShiYiTime) {
        this.groupAddShiYiTime = groupAddShiYiTime;
    }

    public String getGroupPlayBackConfiguration() {
        return groupPlayBackConfiguration;
    }

    public void setGroupPlayBackConfiguration(String groupPlayBackConfiguration) {
        this.groupPlayBackConfiguration = groupPlayBackConfiguration;
    }

    /**
     * Returns the held list itself, so channels added to it belong to this group. There is no
     * setter, so the same list object stays with the group for its whole life.
     */
    public ArrayList<LiveChannelItem> getLiveChannels() {
        return liveChannels;
    }
}
