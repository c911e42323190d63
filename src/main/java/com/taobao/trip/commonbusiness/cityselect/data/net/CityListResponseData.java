package com.taobao.trip.commonbusiness.cityselect.data.net;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * The city list of a business: its sections (location, history, hot cities, letters, ...), the
 * version the server gave it, and whether the server found the cached version still current.
 */
public class CityListResponseData implements Serializable {

    public String version;
    public boolean notModified;
    public List<CitySectionData> sections;

    /** A list is usable when it has at least one section. */
    public boolean isLegal() {
        return sections != null && !sections.isEmpty();
    }

    /** Prepares a fetched list for display: sections without a title or items are dropped. */
    public void dealCityData() {
        if (sections == null) {
            return;
        }
        Iterator<CitySectionData> iterator = sections.iterator();
        while (iterator.hasNext()) {
            CitySectionData section = iterator.next();
            if (section == null || (section.title == null && (section.data == null || section.data.isEmpty()))) {
                iterator.remove();
            }
        }
    }

    public static class CitySectionData implements Serializable {
        /** The component that shows the section, as registered with CSComponentFactory. */
        public String type;
        public String title;
        public List<CityEntryData> data;
        /** Data a block keeps on the section, such as the alphabet index entries. */
        public Object localTag;
    }
}
