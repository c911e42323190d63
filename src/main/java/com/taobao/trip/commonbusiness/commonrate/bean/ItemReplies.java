package com.taobao.trip.commonbusiness.commonrate.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ItemReplies implements Serializable {

    private String content;
    private String headNote;
    private String mediaInfo;
    private int parentId;
    private int replyType;

    public String getContent() {
        return content;
    }

    public String getHeadNote() {
        return headNote;
    }

    public String getMediaInfo() {
        return mediaInfo;
    }

    public int getParentId() {
        return parentId;
    }

    public int getReplyType() {
        return replyType;
    }
}
