package com.taobao.trip.destination.ui.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Brings a "container-tabContent" container into the form the tab switcher reads: its "sections"
 * hold one entry per second-level tab, each a one-element array whose object carries that tab's
 * own "sections" (see NewTabSwitchManager.getTripSections and appendSections). The server sends
 * the first tab's sections flat; they become the first tab's entry. Already converted data is
 * left as it is.
 */
public class DesinationContentDataChangeUtils {

    public static void convertTabContent(JSONObject container) {
        if (container == null) {
            return;
        }
        JSONArray sections = container.getJSONArray("sections");
        if (sections == null || sections.isEmpty() || sections.get(0) instanceof JSONArray) {
            return;
        }
        JSONObject tab = new JSONObject();
        tab.put("sections", sections);
        JSONArray tabEntry = new JSONArray();
        tabEntry.add(tab);
        JSONArray tabs = new JSONArray();
        tabs.add(tabEntry);
        container.put("sections", tabs);
    }
}
