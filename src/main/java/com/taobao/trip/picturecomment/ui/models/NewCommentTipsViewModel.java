package com.taobao.trip.picturecomment.ui.models;

import java.io.Serializable;

/**
 * Data of NewCommentTipsViewModel as the server sends it; fields are read by name.
 */
public class NewCommentTipsViewModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewCommentTipsViewModel() {
        modelId = 97;
    }

    public String action;
    public String content;
    public String jumpUrl;
    public String tag;

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTag() {
        return tag;
    }
}
