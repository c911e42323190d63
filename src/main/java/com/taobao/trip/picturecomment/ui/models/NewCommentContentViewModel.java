/*
 * Holds one comment cell of the POI detail list: the rate's text, stars, pictures, author, video,
 * reply count, like state and jump targets, plus the nested like and auction data. The public
 * fields are filled by name from the server's data, so renaming one changes what it receives. Most
 * fields have plain getters or setters, and some have neither and are read directly. The
 * constructor fixes the cell's row type.
 */
package com.taobao.trip.picturecomment.ui.models;

import com.taobao.trip.commonbusiness.commonmap.model.base.TripJumpInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewCommentContentViewModel as the server sends it; fields are read by name.
 */
public class NewCommentContentViewModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewCommentContentViewModel() {
        // The other models here use 99, 98 and 97; each row type must stay distinct for the
        // adapter to pick the right holder.
        modelId = 100;
    }

    /**
     * Stays null when the data carries no auction block, like every object field here.
     */
    public AuctionBean auction;
    public String consumeNum;
    public String date;
    /**
     * Has both isExpand and setExpand, so a cell can flip it after loading; nothing here resets
     * it.
     */
    public boolean expand;
    public String exposureSpmB;
    public String from;
    /**
     * The list is kept as given; getImgUrlList and setImgUrlList pass the same reference.
     */
    public List<String> imgUrlList;
    /**
     * Stays 0 when not sent; no accessor reads or writes it.
     */
    public int indexInPoi;
    public String info;
    /**
     * Written through setIsMyRate but has no getter, so readers use the field directly.
     */
    public boolean isMyRate;
    /**
     * The three jump fields have no accessors and hold the platform's TripJumpInfo as sent.
     */
    public TripJumpInfo jumpToComment;
    public TripJumpInfo jumpToDetailUrl;
    public TripJumpInfo jumpToUserCenter;
    /**
     * The like block; only its voted flag has a setter.
     */
    public LikeBean like;
    public List<String> mContentTagList;
    public String nickName;
    /**
     * A whole-number star count, 0 when not sent.
     */
    public int numStars;
    public String pictureUrl;
    public String picureUrl;
    public String poiId;
    public String rateId;
    /**
     * No accessors; 0 when the data leaves it out.
     */
    public int replyCount;
    public String scoreDesc;
    /**
     * Written through setShowLine, with no getter here.
     */
    public boolean showLine;
    public String subScoreDesc;
    public String timeAndFrom;
    public String title;
    public String topStatusIconUrl;
    public String topStatusLabel;
    public int userLevel;
    public String userLevelIcon;
    public String userUrl;
    public String vIdeoeUrl;
    public boolean videoCanPlay;
    public String videoErrorMsg;
    public String videoUrl;

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public String getInfo() {
        return info;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNumStars() {
        return numStars;
    }

    public String getPicureUrl() {
        return picureUrl;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTimeAndFrom() {
        return timeAndFrom;
    }

    public String getTitle() {
        return title;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getVIdeoeUrl() {
        return vIdeoeUrl;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsMyRate(boolean isMyRate) {
        this.isMyRate = isMyRate;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setTimeAndFrom(String timeAndFrom) {
        this.timeAndFrom = timeAndFrom;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** The like state of a rate: its count, whether the user voted, and what a vote targets. */
    public static class LikeBean implements Serializable {
        /**
         * Together with targetId, names what a like vote is sent for.
         */
        public String bizType;
        /**
         * Has only a getter, but as a public field it can still be written directly.
         */
        public int count;
        public String targetId;
        public boolean voted;

        public String getBizType() {
            return bizType;
        }

        public int getCount() {
            return count;
        }

        public String getTargetId() {
            return targetId;
        }

        /**
         * Named getVoted rather than isVoted, and paired with setVoted, the only setter in this
         * class.
         */
        public boolean getVoted() {
            return voted;
        }

        public void setVoted(boolean voted) {
            this.voted = voted;
        }
    }

    /**
     * The item attached to a rate; every field has a getter and none has a setter.
     */
    public static class AuctionBean implements Serializable {
        public String icon;
        public String iconLabel;
        public TripJumpInfo jumpInfo;
        public String price;
        public String title;

        public String getIcon() {
            return icon;
        }

        public String getIconLabel() {
            return iconLabel;
        }

        public TripJumpInfo getJumpInfo() {
            return jumpInfo;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Has no fields; jumpToDetailUrl above is typed as TripJumpInfo, not as this class.
     */
    public static class JumpToDetailUrlBean implements Serializable {
    }
}
