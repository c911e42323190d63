/*
 * Builds one review-cell widget model per review in a review-list response and appends them to a
 * caller's widget list. buildRateCellListModel copies each review's author, text, score, media and
 * links, then adds parts that depend on the business type in the shared RateConfigModel. These
 * parts are the reply view visibility, a sub-text line built either from check-ins or from
 * per-dimension scores and per-person cost, and, for type 2, follow-up reviews and store or hotel
 * replies. formatHalfScore converts the per-dimension scores used in that sub-text. The boolean
 * result tells CommonRatePresenter whether the response carried any reviews.
 */
package com.taobao.trip.commonbusiness.commonrate.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.commonrate.bean.ItemReplies;
import com.taobao.trip.commonbusiness.commonrate.bean.MediaInfo;
import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateItem;
import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateListReview;
import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.RateCellWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.RateConfigModel;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.IndexCalculator;

/**
 * Holds no per-call state, so one instance can be reused for every page of the same list.
 */
public class RateCellModelUtil {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "RateCellModelUtil";
    /**
     * Must be non-null for any response with reviews, because spm, page name and business type are
     * read for every cell.
     */
    private RateConfigModel mRateConfigModel;

    public RateCellModelUtil(RateConfigModel rateConfigModel) {
        this.mRateConfigModel = rateConfigModel;
    }

    /**
     * Halves a numeric string and keeps one decimal, so "9" gives "4.5" and "9.3" gives "4.6".
     * Returns null for empty or non-numeric input. Dividing by 2 always terminates, so the divide
     * without a scale cannot fail for a non-terminating quotient.
     */
    private String formatHalfScore(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this, str});
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            try {
                BigDecimal divide = new BigDecimal(str).divide(new BigDecimal(2));
                // Rounding mode 1 is BigDecimal.ROUND_DOWN, so extra digits are cut off rather
                // than rounded.
                return divide.setScale(1, 1).toString();
            } catch (NumberFormatException e) {
                Logger uniApi = UniApi.c();
                uniApi.e("caculateScore", e.getStackTrace() + "");
                return null;
            }
        }
    }

    /**
     * Needs a non-null response and config. Returns false and leaves the list untouched when there
     * are no mix-rate entries. Otherwise returns true, even when every entry is null and no cell
     * is added. The int argument is used only to compute each cell's list index.
     */
    public boolean buildRateCellListModel(PictureRateListReview pictureRateListReview, int i, List<BaseRateWidgetModel> list) {
        // Each block can be replaced at runtime by a hot patch registered under its key.
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            PictureRateItem[] mixRates = pictureRateListReview.getMixRates();
            // A null array is treated like an empty one.
            int length = mixRates == null ? 0 : mixRates.length;
            if (length <= 0) {
                return false;
            }
            // Cells are collected here and added to the caller's list in one step at the end, so
            // an exception that escapes the loop adds none of this batch.
            ArrayList cellModels = new ArrayList();
            for (int index = 0; index < length; index++) {
                PictureRateItem pictureRateItem = mixRates[index];
                // Null entries are skipped but still use up their position, so later cells keep
                // their array index for the index calculation.
                if (pictureRateItem != null) {
                    RateCellWidgetModel rateCellWidgetModel = new RateCellWidgetModel();
                    ISurgeon cellSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(cellSurgeon, "3")) {
                        cellSurgeon.surgeon$dispatch("3", new Object[]{this, i, index, pictureRateItem, rateCellWidgetModel});
                    } else {
                        // The list index is derived from the page argument and the position in
                        // mixRates through IndexCalculator.
                        rateCellWidgetModel.indexInList = IndexCalculator.computeIndex(i, -1, 20, index);
                        rateCellWidgetModel.avatarUrl = pictureRateItem.getUserIcon();
                        rateCellWidgetModel.nickName = pictureRateItem.getUserNick();
                        rateCellWidgetModel.topRateIconUrl = pictureRateItem.getTopStatusImg();
                        rateCellWidgetModel.jumpToDetailUrl = pictureRateItem.getJumpInfo();
                        rateCellWidgetModel.avatarJumpInfo = pictureRateItem.userJumpInfo;
                        rateCellWidgetModel.jumpToComment = pictureRateItem.moreReplyJumpInfo;
                        rateCellWidgetModel.replyCount = pictureRateItem.getReplyCount();
                        rateCellWidgetModel.like = pictureRateItem.like;
                        rateCellWidgetModel.userLevel = pictureRateItem.userLevel;
                        rateCellWidgetModel.userLevelIcon = pictureRateItem.userLevelIcon;
                        rateCellWidgetModel.poiId = pictureRateItem.getItemId();
                        rateCellWidgetModel.rateId = pictureRateItem.getItemRateId();
                        rateCellWidgetModel.spmB = this.mRateConfigModel.getSpmB();
                        rateCellWidgetModel.pageName = this.mRateConfigModel.getPageName();
                        rateCellWidgetModel.timeAndFrom = pictureRateItem.getGmtCreateTxt();
                        rateCellWidgetModel.date = pictureRateItem.getGmtCreate();
                        rateCellWidgetModel.mainContent = pictureRateItem.getContent();
                        rateCellWidgetModel.from = pictureRateItem.getSourceTypeName();
                        // The total score is halved into a star count: 9.0 gives 4.5 stars and
                        // score text "4.5", and 10 gives "5.0".
                        rateCellWidgetModel.starNum = (float) (pictureRateItem.getTotalScore() / 2.0d);
                        rateCellWidgetModel.score = String.valueOf(rateCellWidgetModel.starNum);
                        rateCellWidgetModel.sourceInfo = pictureRateItem.sourceInfo;
                    }
                    // This is set outside the replaceable block, so it is copied even when block 3
                    // is patched.
                    rateCellWidgetModel.auction = pictureRateItem.auction;
                    ISurgeon videoSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(videoSurgeon, "13")) {
                        videoSurgeon.surgeon$dispatch("13", new Object[]{this, pictureRateItem, rateCellWidgetModel});
                    } else if (CollectionUtils.isNotEmpty(pictureRateItem.videos)) {
                        PictureRateItem.VideoInfoBean videoInfoBean = pictureRateItem.videos.get(0);
                        rateCellWidgetModel.videoUrl = videoInfoBean.getPlayUrl();
                        rateCellWidgetModel.pictureUrl = videoInfoBean.getCoverImg();
                        rateCellWidgetModel.mainVideoCanPlay = videoInfoBean.isCanPlay();
                        rateCellWidgetModel.mainVideoErrorMsg = videoInfoBean.getErrorMsg();
                    }
                    ISurgeon mediaSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(mediaSurgeon, "9")) {
                        mediaSurgeon.surgeon$dispatch("9", new Object[]{this, pictureRateItem, rateCellWidgetModel});
                    } else if (!TextUtils.isEmpty(pictureRateItem.getMediaInfo())) {
                        try {
                            ArrayList imgUrls = new ArrayList();
                            Iterator mediaIterator = JSON.parseArray(pictureRateItem.getMediaInfo(), MediaInfo.class).iterator();
                            while (mediaIterator.hasNext()) {
                                MediaInfo mediaInfo = (MediaInfo) mediaIterator.next();
                                imgUrls.add(mediaInfo.getUrl());
                            }
                            rateCellWidgetModel.imgUrlList = imgUrls;
                        } catch (Throwable throwable) {
                            UniApi.c().e(TAG, "JSONArray.parseArray MediaInfo error", throwable);
                        }
                    }
                    ISurgeon viewSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(viewSurgeon, "12")) {
                        viewSurgeon.surgeon$dispatch("12", new Object[]{this, rateCellWidgetModel});
                    } else if (this.mRateConfigModel.getBizType() == 1) {
                        rateCellWidgetModel.showLikeView = true;
                        rateCellWidgetModel.showReplyView = true;
                    } else {
                        rateCellWidgetModel.showLikeView = true;
                        rateCellWidgetModel.showReplyView = false;
                    }
                    ISurgeon subTextSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(subTextSurgeon, "2")) {
                        subTextSurgeon.surgeon$dispatch("2", new Object[]{this, pictureRateItem, rateCellWidgetModel});
                    } else if (this.mRateConfigModel.getBizType() == 2) {
                        ISurgeon checkInSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(checkInSurgeon, "11")) {
                            checkInSurgeon.surgeon$dispatch("11", new Object[]{this, pictureRateItem, rateCellWidgetModel});
                        } else if (CollectionUtils.isNotEmpty(pictureRateItem.checkIns)) {
                            new ArrayList();
                            StringBuilder checkInText = new StringBuilder();
                            for (int checkInIndex = 0; checkInIndex < pictureRateItem.checkIns.size(); checkInIndex++) {
                                checkInText.append(pictureRateItem.checkIns.get(checkInIndex).getTabName());
                                if (checkInIndex < pictureRateItem.checkIns.size() - 1) {
                                    checkInText.append(" | ");
                                }
                            }
                            if (!TextUtils.isEmpty(pictureRateItem.getTravelSubItemInfo())) {
                                checkInText.append(" | ");
                                checkInText.append(pictureRateItem.getTravelSubItemInfo());
                            }
                            rateCellWidgetModel.subText = checkInText.toString();
                        }
                    } else {
                        ISurgeon scoreDetailSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(scoreDetailSurgeon, "10")) {
                            scoreDetailSurgeon.surgeon$dispatch("10", new Object[]{this, pictureRateItem, rateCellWidgetModel});
                        } else if (!TextUtils.isEmpty(pictureRateItem.getScoreDetail())) {
                            try {
                                List scoreDetailItems = JSON.parseArray(pictureRateItem.getScoreDetail(), PictureRateItem.ScoreDetailItem.class);
                                if (CollectionUtils.isNotEmpty(scoreDetailItems)) {
                                    StringBuilder scoreText = new StringBuilder();
                                    Iterator scoreIterator = scoreDetailItems.iterator();
                                    while (scoreIterator.hasNext()) {
                                        PictureRateItem.ScoreDetailItem scoreDetailItem = (PictureRateItem.ScoreDetailItem) scoreIterator.next();
                                        scoreText.append(scoreDetailItem.dimensionName);
                                        scoreText.append(":");
                                        scoreText.append(formatHalfScore(scoreDetailItem.score));
                                        scoreText.append("   ");
                                    }
                                    if (pictureRateItem.attributeMap == null || TextUtils.isEmpty(pictureRateItem.attributeMap.cost)) {
                                        rateCellWidgetModel.subText = scoreText.toString();
                                    } else {
                                        rateCellWidgetModel.subText = scoreText.toString() + "人均:￥" + pictureRateItem.attributeMap.cost;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                UniApi.c().e(TAG, e.toString());
                            }
                        } else if (pictureRateItem.attributeMap != null && !TextUtils.isEmpty(pictureRateItem.attributeMap.cost)) {
                            StringBuilder costText = new StringBuilder("人均:￥");
                            costText.append(pictureRateItem.attributeMap.cost);
                            rateCellWidgetModel.subText = costText.toString();
                        }
                    }
                    ISurgeon labelSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(labelSurgeon, "8")) {
                        labelSurgeon.surgeon$dispatch("8", new Object[]{this, pictureRateItem, rateCellWidgetModel});
                    } else if (!CollectionUtils.isEmpty(pictureRateItem.tabInfo)) {
                        ArrayList labels = new ArrayList();
                        for (PictureRateItem.TabInfoBean tabInfoBean : pictureRateItem.tabInfo) {
                            labels.add(tabInfoBean.getTabName());
                        }
                        rateCellWidgetModel.labels = labels;
                    }
                    ISurgeon replySurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(replySurgeon, "4")) {
                        replySurgeon.surgeon$dispatch("4", new Object[]{this, pictureRateItem, rateCellWidgetModel});
                    } else if (this.mRateConfigModel.getBizType() == 2 && pictureRateItem.getItemReplies() != null) {
                        for (ItemReplies itemReplies : pictureRateItem.getItemReplies()) {
                            // Reply type 0: follow-up review by the user
                            if (itemReplies != null && itemReplies.getReplyType() == 0) {
                                ISurgeon reviewSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(reviewSurgeon, "7")) {
                                    reviewSurgeon.surgeon$dispatch("7", new Object[]{this, rateCellWidgetModel, itemReplies});
                                } else {
                                    rateCellWidgetModel.reviewAddTitle = itemReplies.getHeadNote();
                                    rateCellWidgetModel.reviewAddContent = itemReplies.getContent();
                                    // Follow-up images are parsed like the main media. On failure
                                    // the follow-up text is kept and only reviewImgUrlList stays
                                    // unset.
                                    if (!TextUtils.isEmpty(itemReplies.getMediaInfo())) {
                                        try {
                                            ArrayList reviewImgUrls = new ArrayList();
                                            Iterator reviewMediaIterator = JSON.parseArray(itemReplies.getMediaInfo(), MediaInfo.class).iterator();
                                            while (reviewMediaIterator.hasNext()) {
                                                MediaInfo reviewMediaInfo = (MediaInfo) reviewMediaIterator.next();
                                                reviewImgUrls.add(reviewMediaInfo.getUrl());
                                            }
                                            rateCellWidgetModel.reviewImgUrlList = reviewImgUrls;
                                        } catch (Throwable throwable) {
                                            UniApi.c().e(TAG, "JSONArray.parseArray MediaInfo error", throwable);
                                        }
                                    }
                                    // The flag is set even when the follow-up has no images or its
                                    // media fails to parse.
                                    rateCellWidgetModel.hasReview = true;
                                }
                            }
                            // Reply type 1: store reply; parent id 0 means it answers the main review
                            if (itemReplies != null && itemReplies.getReplyType() == 1) {
                                ISurgeon storeReplySurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(storeReplySurgeon, "6")) {
                                    storeReplySurgeon.surgeon$dispatch("6", new Object[]{this, rateCellWidgetModel, itemReplies});
                                } else {
                                    if (itemReplies.getParentId() == 0) {
                                        rateCellWidgetModel.storeReplyTitleForMain = itemReplies.getHeadNote();
                                        rateCellWidgetModel.storeReplyContentForMain = itemReplies.getContent();
                                        rateCellWidgetModel.hasStoreReplyForMain = true;
                                    } else {
                                        rateCellWidgetModel.storeReplyTitle = itemReplies.getHeadNote();
                                        rateCellWidgetModel.storeReplyContent = itemReplies.getContent();
                                        rateCellWidgetModel.hasStoreReply = true;
                                    }
                                }
                            }
                            // Reply type 2: hotel reply; parent id 0 means it answers the main review
                            if (itemReplies != null && itemReplies.getReplyType() == 2) {
                                ISurgeon hotelReplySurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(hotelReplySurgeon, "5")) {
                                    hotelReplySurgeon.surgeon$dispatch("5", new Object[]{this, rateCellWidgetModel, itemReplies});
                                } else {
                                    if (itemReplies.getParentId() == 0) {
                                        rateCellWidgetModel.hotelReplyTitleForMain = itemReplies.getHeadNote();
                                        rateCellWidgetModel.hotelReplyContentForMain = itemReplies.getContent();
                                        rateCellWidgetModel.hasHotelReplyForMain = true;
                                    } else {
                                        rateCellWidgetModel.hotelReplyTitle = itemReplies.getHeadNote();
                                        rateCellWidgetModel.hotelReplyContent = itemReplies.getContent();
                                        rateCellWidgetModel.hasHotelReply = true;
                                    }
                                }
                            }
                        }
                    }
                    cellModels.add(rateCellWidgetModel);
                }
            }
            // Appended after whatever the caller has already placed, so header widgets stay above
            // the cells.
            list.addAll(cellModels);
            return true;
        }
        // A patched method supplies the whole result, including the boolean the presenter stores
        // as mHasRate.
        return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, pictureRateListReview, i, list})).booleanValue();
    }
}
