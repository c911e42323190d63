package com.taobao.trip.commonbusiness.commonmap.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PoiListViewBean implements Serializable {

    public List<Object> listData;
    public int listViewHolderType;
    public String type;

    public static class PoiListItemBean implements Serializable {

        public static class TagInfo implements Serializable {
        }

        public static class PoiTagInfo implements Serializable {
        }
    }
}
