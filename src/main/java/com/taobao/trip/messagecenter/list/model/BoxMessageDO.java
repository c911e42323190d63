/*
 * Holds one system message of a list page as parsed from the server: its id, title, body, image,
 * avatar and jump URLs, jump text, a style string, a status code and a creation time. It is
 * exposed only through getters, with no setters.
 */
package com.taobao.trip.messagecenter.list.model;

import java.io.Serializable;

/**
 * Data of BoxMessageDO as the server sends it; fields are read by name.
 */
public class BoxMessageDO implements Serializable {
    /**
     * An int code whose values this class does not interpret; it is 0 when never set.
     */
    public int actStatus;
    public String avatarForwardUrl;
    public String avatarUrl;
    public long gmtCreate;
    public long id;
    public String imageurl;
    public String jumpText;
    public String messageBody;
    public String title;
    public String typeUrl;
    public String ui_style;
    public String url;

    public int getActStatus() {
        return actStatus;
    }

    public String getAvatarForwardUrl() {
        return avatarForwardUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getId() {
        return id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getJumpText() {
        return jumpText;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    public String getUi_style() {
        return ui_style;
    }

    public String getUrl() {
        return url;
    }
}
