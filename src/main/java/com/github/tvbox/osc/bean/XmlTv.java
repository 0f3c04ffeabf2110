/*
 * Holds one channel of an XMLTV guide: its id and the display names it is listed under, plus an
 * inner type for one programme's start, end and title.
 */
package com.github.tvbox.osc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel of an XMLTV guide: its id and display names. XmlprogrammeEpgData is one of its
 * programmes.
 */
public class XmlTv {
    private String id;
    private List<String> displayNames = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getDisplayNames() {
        return displayNames;
    }

    /**
     * Replaces the list. The getter returns the held list, so names can also be added to it
     * directly.
     */
    public void setDisplayNames(List<String> displayNames) {
        this.displayNames = displayNames;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing XmlTv and is created as
     * xmlTv.new XmlprogrammeEpgData(). Its start and end times are kept as text, unparsed.
     */
    public class XmlprogrammeEpgData {
        private String startTime;
        private String endTime;
        private String title;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
