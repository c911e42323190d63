/*
 * One tab's POI list for the float layer: its rows, a view holder type and a type string. Each row
 * carries the POI's display text, string coordinates, jump target and the index of its map marker.
 */
package com.taobao.trip.commonbusiness.commonmap.model;

import com.taobao.trip.commonbusiness.commonmap.model.base.TripJumpInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PoiListViewBean implements Serializable {

    public List<PoiListItemBean> listData;
    public int listViewHolderType;
    public String type;

    public static class PoiListItemBean implements Serializable {

        public String address;
        /**
         * A CharSequence rather than a String, so it can hold styled text.
         */
        public CharSequence commentCounts;
        public String desc;
        public String destId;
        public String destType;
        public String distance;
        public String imageTitle;
        public String imagesPath;
        public TripJumpInfo jumpInfo;
        public String latitude;
        public String longitude;
        public int mCardType;
        /**
         * Index of the POI's marker in the map's marker list. The row shown for a marker is the
         * first match, with the selected tab searched first. If tabs 0 and 1 both have a row with
         * index 3 and tab 1 is selected, tab 1's row wins.
         */
        public int markerIndex;
        public String openTime;
        public String poiId;
        public PoiTagInfo poiTagInfo;
        public int poiTitleWidth;
        public String poiType;
        public String score;
        public List<TagInfo> tagInfoList;
        public String tel;

        public static class TagInfo implements Serializable {

            public String text;
        }

        /** Badges of the POI; each is "true" when shown. */
        public static class PoiTagInfo implements Serializable {

            public String canBook;
            public String hasPassCardDis;
        }
    }
}
