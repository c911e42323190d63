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


        public Object address;

        public Object commentCounts;

        public Object desc;

        public Object destId;

        public Object destType;

        public Object distance;

        public Object imageTitle;

        public Object imagesPath;

        public Object jumpInfo;

        public Object latitude;

        public Object longitude;

        public Object mCardType;

        public Object markerIndex;

        public Object openTime;

        public Object poiId;

        public Object poiTagInfo;

        public Object poiTitleWidth;

        public Object poiType;

        public Object score;

        public Object tagInfoList;

        public Object tel;

        public static class TagInfo implements Serializable {


            public Object text;

        }

        public static class PoiTagInfo implements Serializable {
        }
    }
}
