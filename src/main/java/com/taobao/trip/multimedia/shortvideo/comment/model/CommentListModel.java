/*
 * Plain serializable beans that a JSON parser fills by field name from a comment-list reply: data
 * holds one page, each comment in it is a ListBean, and replies nest as further ListBeans.
 */
package com.taobao.trip.multimedia.shortvideo.comment.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of CommentListModel as the server sends it; fields are read by name.
 */
public class CommentListModel implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * hasMore is the server's flag for a further page; DataProcessUtils.getPaginationInfo
         * takes the last paginationInfos found in list for the request that fetches it.
         */
        public boolean hasMore;
        public List<ModelBean.ListBean> list;
    }

    public static class ModelBean implements Serializable {
        public String commentId;
        public String commenterId;
        public String commenterLogo;
        public String commenterNick;
        public String content;
        /**
         * Uses ListBean's nested InteractDatasBean, so like and reply counts have one shape in
         * both beans.
         */
        public CommentListModel.ModelBean.ListBean.InteractDatasBean interactDatas;
        public String parentCommenterNick;
        public String timestamp;

        public static class ListBean implements Serializable {
            public String commentId;
            public String commenterId;
            public String commenterLogo;
            public String commenterNick;
            public String content;
            public FeaturesBean features;
            public InteractDatasBean interactDatas;
            public int level;
            public PaginationInfosBean paginationInfos;
            public String parentCommenterNick;
            /**
             * Replies share the comment shape, so a comment with its replies forms a tree of
             * ListBeans.
             */
            public List<ListBean> replys;
            public String timestamp;

            public static class FeaturesBean implements Serializable {
                public String province;
            }

            public static class InteractDatasBean implements Serializable {
                public int likeCount;
                public boolean likeStatus;
                public int replyCount;
            }

            public static class PaginationInfosBean implements Serializable {
                public String id;
                public String score;
            }
        }
    }
}
