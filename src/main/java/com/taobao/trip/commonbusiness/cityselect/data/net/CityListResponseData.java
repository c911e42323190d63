package com.taobao.trip.commonbusiness.cityselect.data.net;

import android.text.TextUtils;

import com.taobao.trip.commonbusiness.cityselect.data.CSAlphabetIndexData;

import java.io.Serializable;
import java.util.ArrayList;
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

    /**
     * Prepares a list for display: sections without a title or items are dropped, and each
     * alphabet index section gets its entries, one for each titled section after it, which a tap
     * scrolls to.
     */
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
        for (int i = 0; i < sections.size(); i++) {
            if (!"alphabetIndex".equals(sections.get(i).type)) {
                continue;
            }
            List<CSAlphabetIndexData> entries = new ArrayList<>();
            for (int j = i + 1; j < sections.size(); j++) {
                if (!TextUtils.isEmpty(sections.get(j).title)) {
                    CSAlphabetIndexData entry = new CSAlphabetIndexData();
                    entry.indexText = sections.get(j).title;
                    entry.scrollIndex = j;
                    entries.add(entry);
                }
            }
            sections.get(i).localTag = entries;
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
