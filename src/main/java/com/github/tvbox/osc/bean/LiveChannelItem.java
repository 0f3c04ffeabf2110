package com.github.tvbox.osc.bean;

import java.util.ArrayList;

/**
 * One channel: its name and number, where it sits (large group, group), its source URLs with
 * their names and the source being played, the favourite and catch-up flags, and the day's
 * programmes shown on the seek bar.
 */
public class LiveChannelItem {
    private String channelName;
    private int channelIndex;
    private int channelNum;
    /**
     * No method of this class changes it from 0.
     */
    private int largeChannelGroupIndex;
    private int channelGroupIndex;
    private String channelGroupName;
    /**
     * The URL and source-name lists start empty and are filled through their getters. getUrl reads
     * channelUrls at sourceIndex.
     */
    private ArrayList<String> channelUrls = new ArrayList<>();
    private ArrayList<String> channelSourceNames = new ArrayList<>();
    private int sourceIndex = 0;
    private boolean favor = false;
    private boolean canShiYi = false;
    private ArrayList<Epginfo> seekbarEpgList = new ArrayList<>();

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getLargeChannelGroupIndex() {
        return largeChannelGroupIndex;
    }

    public int getChannelGroupIndex() {
        return channelGroupIndex;
    }

    public void setChannelGroupIndex(int channelGroupIndex) {
        this.channelGroupIndex = channelGroupIndex;
    }

    public String getChannelGroupName() {
        return channelGroupName;
    }

    public void setChannelGroupName(String channelGroupName) {
        this.channelGroupName = channelGroupName;
    }

    public ArrayList<String> getChannelUrls() {
        return channelUrls;
    }

    public ArrayList<String> getChannelSourceNames() {
        return channelSourceNames;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public void setSourceIndex(int sourceIndex) {
        // This is not bounded; keep the index within 0 to getSourceNum()-1, or getUrl throws.
        this.sourceIndex = sourceIndex;
    }

    /** Number of sources the channel has. */
    public int getSourceNum() {
        return channelUrls.size();
    }

    /** True when the source being played is the last one. */
    public boolean isEnd() {
        // With 3 URLs, index 2 is the end. With no URLs, size-1 is -1, so any index counts as the
        // end.
        return sourceIndex >= channelUrls.size() - 1;
    }

    /** URL of the source being played. */
    public String getUrl() {
        // This throws IndexOutOfBoundsException when sourceIndex is outside the list, for example
        // when the list is empty.
        return channelUrls.get(sourceIndex);
    }

    public boolean isFavor() {
        return favor;
    }

    public void setFavor(boolean favor) {
        this.favor = favor;
    }

    public boolean getCanShiYi() {
        return canShiYi;
    }

    public void setCanShiYi(boolean canShiYi) {
        this.canShiYi = canShiYi;
    }

    public ArrayList<Epginfo> getSeekbarEpgList() {
        return seekbarEpgList;
    }

    public void setSeekbarEpgList(ArrayList<Epginfo> seekbarEpgList) {
        // This keeps the caller's list itself, not a copy.
        this.seekbarEpgList = seekbarEpgList;
    }
}
