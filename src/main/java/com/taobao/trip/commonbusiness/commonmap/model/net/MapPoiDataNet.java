/*
 * One POI from the map's network answer, read through getters. PoiInfoData copies its address,
 * distance, imagesPath, coordinates, score and imageTitle into a card model. A single-POI search
 * answer carries it as the hot module's rich picture.
 */
package com.taobao.trip.commonbusiness.commonmap.model.net;

import com.taobao.trip.commonbusiness.commonmap.model.base.TripJumpInfo;
import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MapPoiDataNet implements Serializable {

    private String address;
    private CharSequence commentCounts;
    private String desc;
    private String destId;
    private String distance;
    /**
     * PoiInfoData uses this as the card's title.
     */
    private String imageTitle;
    /**
     * PoiInfoData uses this as the card's image url.
     */
    private String imagesPath;
    private TripJumpInfo jumpInfo;
    /**
     * Kept as a string, as is longitude; parse before use.
     */
    private String latitude;
    private String longitude;
    private String poiId;
    private PoiTagInfo poiTagInfo;
    /**
     * Reads 0 when the answer gives no width.
     */
    private int poiTitleWidth;
    private String score;
    /**
     * Null when the answer has no tags.
     */
    private List<TagInfos> tagInfos;

    public String getAddress() {
        return address;
    }

    public CharSequence getCommentCounts() {
        return commentCounts;
    }

    public String getDesc() {
        return desc;
    }

    public String getDestId() {
        return destId;
    }

    public String getDistance() {
        return distance;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public TripJumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPoiId() {
        return poiId;
    }

    public PoiTagInfo getPoiTagInfo() {
        return poiTagInfo;
    }

    public int getPoiTitleWidth() {
        return poiTitleWidth;
    }

    public String getScore() {
        return score;
    }

    public List<TagInfos> getTagInfos() {
        return tagInfos;
    }

    public static class TagInfos implements Serializable {

        private String text;

        public String getText() {
            return text;
        }
    }

    /**
     * Its two fields are public as well as exposed through getters, so they can be set directly.
     */
    public static class PoiTagInfo implements Serializable {

        public String canBook;
        public String hasPassCardDis;

        public String getCanBook() {
            return canBook;
        }

        public String getHasPassCardDis() {
            return hasPassCardDis;
        }
    }
}
