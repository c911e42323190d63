/*
 * Base model for a dynamic feed row of the message center list. It fixes the row's style to
 * TYPE_DYNAMIC, its first priority to 1000 and its second priority to the sequence index.
 * contentId serves as the unique code that tells rows apart. Subclasses still supply
 * getMessageFrom. The public fields hold the shop, content, media, goods and follow data, filled
 * by parsing or through the setters, and the nested GoodItem holds one linked product.
 */
package com.taobao.trip.messagecenter.main.model;

import com.alibaba.fastjson.JSONArray;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A dynamic (feed) message: a shop's new content with its images, video, goods and follow state.
 */
public abstract class BaseDynamicMessage extends BaseMessageModel {
    @Override
    public String getUniCode() {
        // A null contentId gives a null unique code. Two such rows then match on this part of
        // equals, because Objects.equals treats two nulls as equal.
        return contentId;
    }

    @Override
    public MessageStyle getMessageStyle() {
        return MessageStyle.TYPE_DYNAMIC;
    }

    @Override
    public int getFirstPriority() {
        // Every dynamic row shares this constant, so dynamic rows are ordered among themselves
        // only by their second priority. Rows with indexes 3 and 5 both have 1000 here and differ
        // only in getSecondPriority.
        return 1000;
    }

    @Override
    public long getSecondPriority() {
        // The int index is widened to long. A subclass that overrides getSequenceIndex changes the
        // row's order without touching this method.
        return getSequenceIndex();
    }

    /** The message's place in the feed; subclasses that keep it elsewhere override this. */
    public int getSequenceIndex() {
        return sequenceIndex;
    }

    public JSONArray bizTypeIds;
    public JSONArray bizTypes;
    public long contentAuthorId;
    /**
     * Doubles as the row's unique code, so changing it after the row is built makes equals treat
     * it as a different row.
     */
    public String contentId;
    public List<String> contentSubImages;
    public String contentSummary;
    public String contentTitle;
    public String contentUrl;
    public String contentVideoCoverUrl;
    public String contentVideoJumpUrl;
    public boolean expanded;
    public String fansNum;
    public boolean follow;
    public String followMsg;
    public int followMsgColor;
    public GoodItem goodItem;
    public Map<String, String> params;
    public String sendTime;
    /**
     * Stays 0 when never set, so rows missing it tie on both priorities.
     */
    public int sequenceIndex;
    public String shopIcon;
    public String shopJumpUrl;
    public String shopName;
    public String spmC;
    public String testId;

    public long getContentAuthorId() {
        return contentAuthorId;
    }

    public List<String> getContentSubImages() {
        return contentSubImages;
    }

    public String getContentSummary() {
        return contentSummary;
    }

    public String getContentVideoCoverUrl() {
        return contentVideoCoverUrl;
    }

    public String getContentVideoJumpUrl() {
        return contentVideoJumpUrl;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getFollowMsg() {
        return followMsg;
    }

    public int getFollowMsgColor() {
        return followMsgColor;
    }

    public GoodItem getGoodItem() {
        return goodItem;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopJumpUrl() {
        return shopJumpUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSpmC() {
        return spmC;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setBizTypeIds(JSONArray bizTypeIds) {
        this.bizTypeIds = bizTypeIds;
    }

    public void setBizTypes(JSONArray bizTypes) {
        this.bizTypes = bizTypes;
    }

    public void setContentAuthorId(long contentAuthorId) {
        this.contentAuthorId = contentAuthorId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getTestId() {
        return testId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentSubImages(List<String> contentSubImages) {
        this.contentSubImages = contentSubImages;
    }

    public void setContentSummary(String contentSummary) {
        this.contentSummary = contentSummary;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setContentVideoCoverUrl(String contentVideoCoverUrl) {
        this.contentVideoCoverUrl = contentVideoCoverUrl;
    }

    public void setContentVideoJumpUrl(String contentVideoJumpUrl) {
        this.contentVideoJumpUrl = contentVideoJumpUrl;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setGoodItem(GoodItem goodItem) {
        this.goodItem = goodItem;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSequenceIndex(int sequenceIndex) {
        this.sequenceIndex = sequenceIndex;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public void setShopJumpUrl(String shopJumpUrl) {
        this.shopJumpUrl = shopJumpUrl;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    /**
     * Every product value, price included, is kept as a String, so no number parsing or formatting
     * happens here.
     */
    public static class GoodItem implements Serializable {
        public String image;
        public String itemId;
        public String price;
        public String title;
        public String type;
        public String url;
    }
}
