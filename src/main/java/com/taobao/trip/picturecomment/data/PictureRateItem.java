/*
 * Holds one rate entry of a list page, as found in PictureRateListReview.mixRates. It carries the
 * same display fields as ItemReplies and TabInfoItem, plus itemId, itemInfo, itemRateId and
 * userId, the first three sharing names with fields of the request classes in the net package.
 * Replies hang beneath it as a list of ItemReplies. Only expanded has a setter, making it the one
 * field changed after parsing.
 */
package com.taobao.trip.picturecomment.data;

import java.io.Serializable;
import java.util.List;

/**
 * Data of PictureRateItem as the server sends it; fields are read by name.
 */
public class PictureRateItem implements Serializable {
    public String attitude;
    public String content;
    /**
     * Display state flipped through setExpanded; it is carried along when the object is
     * serialized.
     */
    public boolean expanded;
    public String gmtCreate;
    public boolean hideDivideLine;
    public String isClick;
    public String itemId;
    public String itemInfo;
    public String itemRateId;
    /**
     * Replies attached to this entry; each may nest further replies.
     */
    public List<ItemReplies> itemReplies;
    /**
     * Kept as raw text here rather than as a MediaInfo object.
     */
    public String mediaInfo;
    public String poiStr;
    public String redirectUrl;
    public String splitLineContent;
    public boolean tA;
    public String tabCode;
    public String tabDetail;
    public String tabName;
    public String title;
    /**
     * Float, so a fractional score such as 4.5 fits, unlike ScoreItem's int score.
     */
    public float totalScore;
    public String travelName;
    public String travelSubItemInfo;
    public String userIcon;
    public String userId;
    public String userNick;

    public String getAttitude() {
        return attitude;
    }

    public String getContent() {
        return content;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getIsClick() {
        return isClick;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemInfo() {
        return itemInfo;
    }

    public String getItemRateId() {
        return itemRateId;
    }

    public List<ItemReplies> getItemReplies() {
        return itemReplies;
    }

    public String getMediaInfo() {
        return mediaInfo;
    }

    public String getPoiStr() {
        return poiStr;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSplitLineContent() {
        return splitLineContent;
    }

    public String getTabCode() {
        return tabCode;
    }

    public String getTabDetail() {
        return tabDetail;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTitle() {
        return title;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getTravelName() {
        return travelName;
    }

    public String getTravelSubItemInfo() {
        return travelSubItemInfo;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isHideDivideLine() {
        return hideDivideLine;
    }

    public boolean isTA() {
        return tA;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
