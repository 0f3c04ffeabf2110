/*
 * Plain mutable holder with no checks: each field is read and written only through its getter and
 * setter, so callers must keep the channel indexes, guide rows and start time consistent with each
 * other themselves.
 */
package com.github.tvbox.osc.bean;

/**
 * The one booked programme: where its channel sits, which date and programme rows it came from,
 * and its start in epoch seconds (-1 when nothing is booked).
 */
public class Appoint {
    /**
     * Counted in seconds, unlike Epginfo's millisecond fields, so comparing the two needs a factor
     * of 1000.
     */
    private long time = -1L;
    private String dateStr;
    private String timeStr;
    private int largeGroupIndex;
    private int groupIndex;
    private int itemIndex;
    /**
     * The date row and the programme row within that date's guide.
     */
    private int epgDateIndex;
    private int epgIndex;

    public long getTime() {
        return time;
    }

    /**
     * Any value is accepted, so storing -1 again makes the instance read as having nothing booked.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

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

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getEpgDateIndex() {
        return epgDateIndex;
    }

    public void setEpgDateIndex(int epgDateIndex) {
        this.epgDateIndex = epgDateIndex;
    }

    public int getEpgIndex() {
        return epgIndex;
    }

    public void setEpgIndex(int epgIndex) {
        this.epgIndex = epgIndex;
    }
}
