package com.github.tvbox.osc.bean;

import java.util.Objects;

/**
 * One saved live address. Lists of these are stored in Hawk, and two items with the same URL and
 * name count as the same address.
 */
public class AddressItem {
    private String liveUrl;
    private String liveUrlName;

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveUrlName() {
        return liveUrlName;
    }

    public void setLiveUrlName(String liveUrlName) {
        this.liveUrlName = liveUrlName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument is false here. Subclasses compare by the same two fields.
        if (!(o instanceof AddressItem)) {
            return false;
        }
        AddressItem other = (AddressItem) o;
        // Two items with both fields null are equal.
        return Objects.equals(liveUrl, other.liveUrl) && Objects.equals(liveUrlName, other.liveUrlName);
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal items hash equally; this is what list and
        // set lookups of saved addresses rely on.
        return Objects.hash(liveUrl, liveUrlName);
    }
}
