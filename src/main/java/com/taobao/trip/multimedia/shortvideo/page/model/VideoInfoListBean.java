/*
 * Serializable beans a JSON parser fills by field name from a video-list reply: result holds one
 * DataBean per video with its author, counts, media links, linked items and tracking data.
 */
package com.taobao.trip.multimedia.shortvideo.page.model;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.List;

/**
 * Data of VideoInfoListBean as the server sends it; fields are read by name.
 */
public class VideoInfoListBean implements Serializable {
    public List<DataBean> result;
    /**
     * success arrives as text, not as a boolean.
     */
    public String success;

    public static class DataBean implements Serializable {
        public String contentAuthorId;
        public String contentCommentCount;
        public String contentDestName;
        public String contentDestUrl;
        public String contentDetail;
        /**
         * contentFavourCount is an int while contentCommentCount is kept as text.
         */
        public int contentFavourCount;
        public String contentId;
        public String contentImage;
        public String contentTitle;
        public String contentUserLogo;
        public String contentUserNick;
        public String contentUserPageUrl;
        public String contentVideoCoverUrl;
        public String contentVideoUrl;
        public String contentVideoWidHgt;
        public boolean followstate;
        public List<ItemDetailListBean> itemDetailList;
        public boolean likestate;
        /**
         * poiInfo stays a raw JSONObject, so its keys are read by name where it is used.
         */
        public JSONObject poiInfo;
        public TrackArgsBean trackArgs;

        public static class ItemDetailListBean implements Serializable {
            public String discountPrice;
            public String h5Url;
            public String picUrl;
            public String title;
        }

        public static class TrackArgsBean implements Serializable {
            public String trackInfo;
        }
    }
}
