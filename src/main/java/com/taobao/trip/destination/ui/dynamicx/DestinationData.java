package com.taobao.trip.destination.ui.dynamicx;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.destination.ui.utils.DesinationContentDataChangeUtils;

import java.io.Serializable;

/**
 * Data of DestinationData as the server sends it; fields are read by name.
 */
public class DestinationData implements Serializable {
    public String destId;
    public boolean end;
    /** The page's DinamicX containers, each with a "type" and its "sections". */
    public JSONArray containers;
    public JSONObject common;
    public int pageNo;

    public String getDestId() {
        return destId;
    }

    public boolean isEnd() {
        return end;
    }

    public int pageNo() {
        return pageNo;
    }

    /**
     * True when the page carries the sticky tab bar ("container-sticky" with tab items) that the
     * guide/goods title tabs are built from.
     */
    public boolean hasGetGYLTitle() {
        if (containers == null) {
            return false;
        }
        for (int i = 0; i < containers.size(); i++) {
            JSONObject container = containers.getJSONObject(i);
            if (container != null && "container-sticky".equals(container.getString("type"))) {
                JSONArray sections = container.getJSONArray("sections");
                if (sections != null && sections.size() > 0) {
                    JSONArray items = sections.getJSONObject(0).getJSONArray("items");
                    return items != null && items.size() > 0;
                }
            }
        }
        return false;
    }

    /** Brings every tab-content container of the page into the per-tab form (see the utils). */
    public static void changeTabContentDataFormart(DestinationData data) {
        if (data == null || data.containers == null) {
            return;
        }
        for (int i = 0; i < data.containers.size(); i++) {
            JSONObject container = data.containers.getJSONObject(i);
            if (container != null && "container-tabContent".equals(container.getString("type"))) {
                DesinationContentDataChangeUtils.convertTabContent(container);
            }
        }
    }

    public static class DestinationShareInfo implements Serializable {
        public String image;
        public String text;
        public String title;
        public String url;
    }
}
