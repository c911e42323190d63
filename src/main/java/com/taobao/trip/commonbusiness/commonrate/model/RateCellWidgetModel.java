package com.taobao.trip.commonbusiness.commonrate.model;

import com.taobao.trip.commonbusiness.commonmap.model.base.TripJumpInfo;
import java.util.List;
/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class RateCellWidgetModel extends BaseRateWidgetModel {

    public Object auction;
    public TripJumpInfo avatarJumpInfo;
    public String avatarUrl;
    public String date;
    public String from;
    public boolean hasHotelReply;
    public boolean hasHotelReplyForMain;
    public boolean hasReview;
    public boolean hasStoreReply;
    public boolean hasStoreReplyForMain;
    public String hotelReplyContent;
    public Object hotelReplyContentForMain;
    public Object hotelReplyIsExpand;
    public Object hotelReplyIsExpandForMain;
    public String hotelReplyTitle;
    public Object hotelReplyTitleForMain;
    public List<String> imgUrlList;
    public Object indexInList;
    public Object indexInPoi;
    public TripJumpInfo jumpToComment;
    public TripJumpInfo jumpToDetailUrl;
    public Object labels;
    public boolean like;
    public String mainContent;
    public boolean mainContentIsExpand;
    public Object mainVideoCanPlay;
    public String mainVideoErrorMsg;
    public String nickName;
    public String pageName;
    public String pictureUrl;
    public String poiId;
    public String rateId;
    public int replyCount;
    public String reviewAddContent;
    public String reviewAddTitle;
    public boolean reviewContentIsExpand;
    public List<String> reviewImgUrlList;
    public String reviewPictureUrl;
    public String reviewVideoUrl;
    public String score;
    public boolean showLikeView;
    public boolean showReplyView;
    public String sourceInfo;
    public String spmB;
    public float starNum;
    public String storeReplyContent;
    public Object storeReplyContentForMain;
    public Object storeReplyIsExpand;
    public Object storeReplyIsExpandForMain;
    public String storeReplyTitle;
    public Object storeReplyTitleForMain;
    public CharSequence subText;
    public CharSequence timeAndFrom;
    public String topRateIconUrl;
    public int userLevel;
    public String userLevelIcon;
    public String videoUrl;
}
