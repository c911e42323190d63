package com.taobao.trip.commonbusiness.commonrate.model;

import com.taobao.trip.commonbusiness.commonmap.model.base.TripJumpInfo;
import java.util.List;
/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class RateCellWidgetModel extends BaseRateWidgetModel {

    public Object auction;
    public TripJumpInfo avatarJumpInfo;
    public Object avatarUrl;
    public Object date;
    public Object from;
    public Object hasHotelReply;
    public Object hasHotelReplyForMain;
    public boolean hasReview;
    public Object hasStoreReply;
    public Object hasStoreReplyForMain;
    public Object hotelReplyContent;
    public Object hotelReplyContentForMain;
    public Object hotelReplyIsExpand;
    public Object hotelReplyIsExpandForMain;
    public Object hotelReplyTitle;
    public Object hotelReplyTitleForMain;
    public List<String> imgUrlList;
    public Object indexInList;
    public Object indexInPoi;
    public TripJumpInfo jumpToComment;
    public TripJumpInfo jumpToDetailUrl;
    public Object labels;
    public Object like;
    public String mainContent;
    public boolean mainContentIsExpand;
    public Object mainVideoCanPlay;
    public String mainVideoErrorMsg;
    public Object nickName;
    public Object pageName;
    public String pictureUrl;
    public Object poiId;
    public Object rateId;
    public int replyCount;
    public String reviewAddContent;
    public Object reviewAddTitle;
    public boolean reviewContentIsExpand;
    public List<String> reviewImgUrlList;
    public String reviewPictureUrl;
    public String reviewVideoUrl;
    public Object score;
    public boolean showLikeView;
    public boolean showReplyView;
    public Object sourceInfo;
    public String spmB;
    public int starNum;
    public Object storeReplyContent;
    public Object storeReplyContentForMain;
    public Object storeReplyIsExpand;
    public Object storeReplyIsExpandForMain;
    public Object storeReplyTitle;
    public Object storeReplyTitleForMain;
    public CharSequence subText;
    public CharSequence timeAndFrom;
    public String topRateIconUrl;
    public Object userLevel;
    public String userLevelIcon;
    public String videoUrl;
}
