package com.taobao.trip.multimedia.shortvideonew.page.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of VideoInfoListNewBean as the server sends it; fields are read by name.
 */
public class VideoInfoListNewBean implements Serializable {
    public DataMap data;
    public String failure;

    public static class DataBean implements Serializable {
        public String contentAuthorId;
        public String contentCommentCount;
        public String contentDetail;
        public String contentFavourCount;
        public String contentId;
        public String contentImage;
        public String contentTitle;
        public String contentUserLogo;
        public String contentUserNick;
        public String contentUserPageUrl;
        public String contentVideoUrl;
        public String contentVideoWidHgt;
        public boolean followstate;
        public int index;
        public String likestate;
        public TrackArgsBean trackArgs;

        public static class TrackArgsBean implements Serializable {
            public String trackInfo;
        }
    }

    public static class DataMap implements Serializable {
        public List<ListItem> list;
        public PagingBean paging;

        public static class ListItem implements Serializable {
            public List<String> activities;
            public String deletable;
            public String editable;
            public String follow;
            public String id;
            public int index;
            public int interactInfo;
            public List<String> itemCardList;
            public String itemNum;
            public String jumpUrl;
            public List<String> scenicCardList;
            public String scenicNum;
            public String signDesc;
            public String signUrl;
            public List<String> subImages;
            public String text;
            public String title;
            public List<String> topics;
            public String userId;
            public String userLogo;
            public String userNick;
            public List<String> videos;

            public static class InteractInfoBean implements Serializable {
                public String collect;
                public String collectNum;
                public String commentNum;
                public String formattedCollectNum;
                public String formattedCommentNum;
                public String formattedLikeNum;
                public String like;
                public String likeNum;
            }
        }

        public static class PagingBean implements Serializable {
            public String searchId;
        }
    }
}
