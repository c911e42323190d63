package com.taobao.trip.commonbusiness.commonrate.model;


/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class RateCellWidgetModel extends BaseRateWidgetModel {

    public Object auction;
    public Object avatarJumpInfo;
    public Object avatarUrl;
    public Object date;
    public Object from;
    public Object hasHotelReply;
    public Object hasHotelReplyForMain;
    public Object hasReview;
    public Object hasStoreReply;
    public Object hasStoreReplyForMain;
    public Object hotelReplyContent;
    public Object hotelReplyContentForMain;
    public Object hotelReplyIsExpand;
    public Object hotelReplyIsExpandForMain;
    public Object hotelReplyTitle;
    public Object hotelReplyTitleForMain;
    public Object imgUrlList;
    public Object indexInList;
    public Object indexInPoi;
    public Object jumpToComment;
    public Object jumpToDetailUrl;
    public Object labels;
    public Object like;
    public Object mainContent;
    public Object mainContentIsExpand;
    public Object mainVideoCanPlay;
    public Object mainVideoErrorMsg;
    public Object nickName;
    public Object pageName;
    public Object pictureUrl;
    public Object poiId;
    public Object rateId;
    public Object replyCount;
    public Object reviewAddContent;
    public Object reviewAddTitle;
    public Object reviewContentIsExpand;
    public Object reviewImgUrlList;
    public Object reviewPictureUrl;
    public Object reviewVideoUrl;
    public Object score;
    public Object showLikeView;
    public Object showReplyView;
    public Object sourceInfo;
    public Object spmB;
    public Object starNum;
    public Object storeReplyContent;
    public Object storeReplyContentForMain;
    public Object storeReplyIsExpand;
    public Object storeReplyIsExpandForMain;
    public Object storeReplyTitle;
    public Object storeReplyTitleForMain;
    public Object subText;
    public Object timeAndFrom;
    public Object topRateIconUrl;
    public Object userLevel;
    public Object userLevelIcon;
    public Object videoUrl;
}
