/*
 * One rate as received: its text, times, user, score, media, replies and jump targets, with nested
 * beans for the source, videos, score dimensions, tabs and extra attributes. The private fields
 * have only getters, so nothing in this class changes them. The public fields can be written by
 * any caller.
 */
package com.taobao.trip.commonbusiness.commonrate.bean;

import com.taobao.trip.picturecomment.ui.models.NewCommentContentViewModel;

import com.taobao.trip.commonbusiness.commonmap.model.base.TripJumpInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PictureRateItem implements Serializable {

    private String content;
    private String gmtCreate;
    /**
     * A CharSequence, so unlike gmtCreate it can carry styled text.
     */
    private CharSequence gmtCreateTxt;
    private String itemId;
    private String itemRateId;
    private List<ItemReplies> itemReplies;
    private TripJumpInfo jumpInfo;
    /**
     * Kept as a raw string, not as the MediaInfo bean; this class does not parse it.
     */
    private String mediaInfo;
    private int replyCount;
    /**
     * A plain string; no code here turns it into ScoreDetailItem objects.
     */
    private String scoreDetail;
    private String sourceTypeName;
    private String topStatusImg;
    private double totalScore;
    private String travelSubItemInfo;
    private String userIcon;
    private String userNick;
    public AttributeMap attributeMap;
    public NewCommentContentViewModel.AuctionBean auction;
    /**
     * Both checkIns and tabInfo use TabInfoBean, which carries only a tab name.
     */
    public List<TabInfoBean> checkIns;
    public NewCommentContentViewModel.LikeBean like;
    public TripJumpInfo moreReplyJumpInfo;
    public SourceInfo sourceInfo;
    public List<TabInfoBean> tabInfo;
    public TripJumpInfo userJumpInfo;
    /**
     * Reads 0 when no level was filled in.
     */
    public int userLevel;
    public String userLevelIcon;
    public List<VideoInfoBean> videos;

    public String getContent() {
        return content;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public CharSequence getGmtCreateTxt() {
        return gmtCreateTxt;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemRateId() {
        return itemRateId;
    }

    public List<ItemReplies> getItemReplies() {
        return itemReplies;
    }

    public TripJumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public String getMediaInfo() {
        return mediaInfo;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getScoreDetail() {
        return scoreDetail;
    }

    public String getSourceTypeName() {
        return sourceTypeName;
    }

    public String getTopStatusImg() {
        return topStatusImg;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public String getTravelSubItemInfo() {
        return travelSubItemInfo;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserNick() {
        return userNick;
    }

    /** Where the rate came from: the source's icon and name. */
    public static class SourceInfo implements Serializable {
        public String sourceIcon;
        public String sourceName;
    }

    /**
     * Holds one video's cover, play address, and whether it can play. When canPlay is false,
     * errorMsg holds the text for that case.
     */
    public static class VideoInfoBean implements Serializable {

        private String coverImg;
        private String errorMsg;
        private String playUrl;
        private boolean canPlay;

        public String getCoverImg() {
            return coverImg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public boolean isCanPlay() {
            return canPlay;
        }
    }

    public static class ScoreDetailItem implements Serializable {

        public String dimensionName;
        /**
         * The score is kept as text here, whereas ScoreItem keeps it as a float.
         */
        public String score;
    }

    public static class TabInfoBean implements Serializable {

        private String tabName;

        public String getTabName() {
            return tabName;
        }
    }

    /** Extra figures of the rated item, such as the cost per person. */
    public static class AttributeMap implements Serializable {

        /**
         * Held as text and not converted to a number.
         */
        public String cost;
    }
}
