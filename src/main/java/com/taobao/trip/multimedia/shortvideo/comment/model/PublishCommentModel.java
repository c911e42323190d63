package com.taobao.trip.multimedia.shortvideo.comment.model;

import java.io.Serializable;

/**
 * Data of PublishCommentModel as the server sends it; fields are read by name.
 */
public class PublishCommentModel implements Serializable {
    public ModelBean data;

    public static class ModelBean implements Serializable {
        public String commentId;
        public String commenterId;
        public String commenterLogo;
        public String commenterNick;
        public String content;
        public CommentListModel.ModelBean.ListBean.InteractDatasBean interactDatas;
        public String parentCommenterNick;
        public String status;
        public String timestamp;
    }
}
