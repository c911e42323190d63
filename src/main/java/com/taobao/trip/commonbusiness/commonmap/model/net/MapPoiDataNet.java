package com.taobao.trip.commonbusiness.commonmap.model.net;

import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MapPoiDataNet implements Serializable {

    private String address;
    private Object commentCounts;
    private String desc;
    private String destId;
    private Object distance;
    private String imageTitle;
    private Object imagesPath;
    private String jumpInfo;
    private Object latitude;
    private Object longitude;
    private String poiId;
    private PoiTagInfo poiTagInfo;
    private Object poiTitleWidth;
    private String score;
    private List<TagInfos> tagInfos;

    public String getAddress() {
        return address;
    }

    public Object getCommentCounts() {
        return commentCounts;
    }

    public String getDesc() {
        return desc;
    }

    public String getDestId() {
        return destId;
    }

    public Object getDistance() {
        return distance;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public Object getImagesPath() {
        return imagesPath;
    }

    public String getJumpInfo() {
        return jumpInfo;
    }

    public Object getLatitude() {
        return latitude;
    }

    public Object getLongitude() {
        return longitude;
    }

    public String getPoiId() {
        return poiId;
    }

    public PoiTagInfo getPoiTagInfo() {
        return poiTagInfo;
    }

    public Object getPoiTitleWidth() {
        return poiTitleWidth;
    }

    public String getScore() {
        return score;
    }

    public List<TagInfos> getTagInfos() {
        return tagInfos;
    }

    public static class TagInfos implements Serializable {

        private Object text;

        public Object getText() {
            return text;
        }

    }

    public static class PoiTagInfo implements Serializable {

        public Object canBook;
        public Object hasPassCardDis;

        public Object getCanBook() {
            return canBook;
        }

        public Object getHasPassCardDis() {
            return hasPassCardDis;
        }

    }
}
