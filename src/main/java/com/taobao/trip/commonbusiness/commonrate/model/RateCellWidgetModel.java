/*
 * The view model of one rate row, holding only public fields that the row builder sets and the row
 * widget reads; it has no logic. The main review, the review added later (the review fields), and
 * the hotel and store replies each come with content, a title and an expand flag. The replies also
 * have a ForMain variant of each.
 */
package com.taobao.trip.commonbusiness.commonrate.model;

import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateItem;
import com.taobao.trip.picturecomment.ui.models.NewCommentContentViewModel;

import com.taobao.trip.commonbusiness.commonmap.model.base.TripJumpInfo;
import java.util.List;
/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class RateCellWidgetModel extends BaseRateWidgetModel {

    public NewCommentContentViewModel.AuctionBean auction;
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
    public String hotelReplyContentForMain;
    public boolean hotelReplyIsExpand;
    public boolean hotelReplyIsExpandForMain;
    public String hotelReplyTitle;
    public String hotelReplyTitleForMain;
    /**
     * Image URLs of the main review; reviewImgUrlList holds those of the added review.
     */
    public List<String> imgUrlList;
    public int indexInList;
    public int indexInPoi;
    public TripJumpInfo jumpToComment;
    public TripJumpInfo jumpToDetailUrl;
    public List<String> labels;
    public NewCommentContentViewModel.LikeBean like;
    public String mainContent;
    public boolean mainContentIsExpand;
    public boolean mainVideoCanPlay;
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
    /**
     * The score as text, while starNum holds the star count as a float.
     */
    public String score;
    public boolean showLikeView;
    public boolean showReplyView;
    public PictureRateItem.SourceInfo sourceInfo;
    public String spmB;
    /**
     * A float, so it can hold a fractional star count.
     */
    public float starNum;
    public String storeReplyContent;
    public String storeReplyContentForMain;
    public boolean storeReplyIsExpand;
    public boolean storeReplyIsExpandForMain;
    public String storeReplyTitle;
    public String storeReplyTitleForMain;
    /**
     * subText and timeAndFrom are CharSequence, so they can carry styled text.
     */
    public CharSequence subText;
    public CharSequence timeAndFrom;
    public String topRateIconUrl;
    public int userLevel;
    public String userLevelIcon;
    public String videoUrl;
}
