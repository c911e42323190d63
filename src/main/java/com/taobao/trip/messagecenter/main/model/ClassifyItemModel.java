/*
 * Holds one classify item as parsed from the server: its name, icon, jump URL, last message text,
 * corner mark, an int red count, a remind type and the biz types it covers. Fields are public and
 * also have setters.
 */
package com.taobao.trip.messagecenter.main.model;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.Map;

/**
 * Data of ClassifyItemModel as the server sends it; fields are read by name.
 */
public class ClassifyItemModel implements Serializable {
    /**
     * An untyped JSONArray, so readers must check element types themselves. Its toJSONString form
     * is a JSON array string like the one syncMultiBiztypeMessage takes.
     */
    public JSONArray bizType;
    public JSONArray bizTypeIds;
    public String cornerMark;
    public String iconUrl;
    public String jumpUrl;
    public String lastMessageContent;
    public String name;
    /**
     * A raw Map with no type parameters, so keys and values come out as Object and need casts.
     */
    public Map params;
    /**
     * 0 when never set.
     */
    public int redCount;
    /**
     * Left null when never set, so readers must handle a null remind type.
     */
    public BaseConversationMessage.RemindType remindType;

    public JSONArray getBizType() {
        return bizType;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public String getName() {
        return name;
    }

    public Map getParams() {
        return params;
    }

    public int getRedCount() {
        return redCount;
    }

    public BaseConversationMessage.RemindType getRemindType() {
        return remindType;
    }

    public void setBizType(JSONArray bizType) {
        this.bizType = bizType;
    }

    public void setBizTypeIds(JSONArray bizTypeIds) {
        this.bizTypeIds = bizTypeIds;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedCount(int redCount) {
        this.redCount = redCount;
    }

    public void setRemindType(BaseConversationMessage.RemindType remindType) {
        this.remindType = remindType;
    }
}
