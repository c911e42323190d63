/*
 * Turns the review section of a POI detail response into list cells, appended in a fixed order: a
 * section title, one tag-cloud cell, one content cell per review, and a closing "more reviews"
 * cell. addCells drives the flow and calls buildCommentTagsModel and buildCommentContentList,
 * which read only the poiRate part of the data bean. The title and more cells both read the same
 * moreJumpInfo and its params map. Given a non-null data bean, the title, tag and more cells are
 * always appended, even when there are no reviews, so the section keeps its frame with empty data.
 */
package com.taobao.trip.destination.poi.builder;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.commonrate.model.TagTabWidgetModel;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiMoreCommentModel;
import com.taobao.trip.destination.poi.model.NewPoiSectionTitleModel;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import com.taobao.trip.destination.poi.utils.CaculateUtils;
import com.taobao.trip.picturecomment.ui.models.NewCommentContentViewModel;
import com.taobao.trip.picturecomment.ui.models.NewCommentTagsViewModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * @package: com.taobao.trip.destination.poi.builder
 * @description: 点评 cell builder
 */
public class PoiDetailCommentCellBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> totalList, NewPoiDetailDataBean.DataBean dataBean) {
        // With no data bean, no cells at all are added, not even the title, so the whole section
        // drops out of the list.
        if (dataBean == null) {
            return;
        }

        //点评TitleSection
        NewPoiSectionTitleModel sectionTitleModel = new NewPoiSectionTitleModel();
        sectionTitleModel.viewTag = dataBean.topTabName;
        sectionTitleModel.title = dataBean.title;

        TripDestinationJumpInfo moreJumpInfo = dataBean.moreJumpInfo;
        // The title's subtitle and highlight come from the params map of the same jump target the
        // more cell uses. Absent keys leave those fields at their defaults. The values are cast to
        // String, so a non-string value under "text" or "hightlight" throws here.
        if (moreJumpInfo != null) {
            sectionTitleModel.moreJump = moreJumpInfo;
            if (moreJumpInfo.getParams() != null) {
                if (dataBean.moreJumpInfo.getParams().get("text") != null) {
                    sectionTitleModel.subTitle = (String) dataBean.moreJumpInfo.getParams().get("text");
                }
                if (dataBean.moreJumpInfo.getParams().get("hightlight") != null) {
                    sectionTitleModel.highLight = (String) dataBean.moreJumpInfo.getParams().get("hightlight");
                }
            }
        }
        totalList.add(sectionTitleModel);

        // buildCommentTagsModel never returns null, so the tag cell is added even when the
        // response has no tags; in that case it is a bare model.
        NewPoiDetailBaseModel commentTagsTitleSection = buildCommentTagsModel(dataBean);
        totalList.add(commentTagsTitleSection);

        //点评cell
        List<NewCommentContentViewModel> commentContentList = buildCommentContentList(dataBean);
        // Null only when poiRate itself is missing; a missing review list gives an empty list
        // instead, which adds nothing.
        if (commentContentList != null) {
            totalList.addAll(commentContentList);
        }

        // The more cell is appended unconditionally; without moreJumpInfo it stays empty, with no
        // jump target, viewTag or text.
        NewPoiMoreCommentModel moreCommentModel = new NewPoiMoreCommentModel();
        TripDestinationJumpInfo moreJump = dataBean.moreJumpInfo;
        if (moreJump != null) {
            moreCommentModel.moreJump = moreJump;
            moreCommentModel.viewTag = dataBean.topTabName;
            if (moreJump.getParams() != null) {
                if (dataBean.moreJumpInfo.getParams().get("text") != null) {
                    moreCommentModel.text = (String) dataBean.moreJumpInfo.getParams().get("text");
                }
                if (dataBean.moreJumpInfo.getParams().get("hightlight") != null) {
                    moreCommentModel.highLight = (String) dataBean.moreJumpInfo.getParams().get("hightlight");
                }
                // userIcons is taken as a raw List of whatever the params map holds. If the value
                // is not a List, the cast throws and is caught, icons stays unset, and the rest of
                // the cell is kept.
                if (dataBean.moreJumpInfo.getParams().get("userIcons") != null) {
                    try {
                        moreCommentModel.icons = (List) dataBean.moreJumpInfo.getParams().get("userIcons");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        totalList.add(moreCommentModel);
    }

    /**
     * Builds the single tag-cloud cell from poiRate.tabInfo, with three outcomes. With no poiRate
     * or no tab list, it returns a bare model with no max-line or expand settings. With an empty
     * tab list, it returns a model capped at two lines and expandable, but with no tags or
     * viewTag. Otherwise it returns the full tag cell.
     */
    private NewPoiDetailBaseModel buildCommentTagsModel(NewPoiDetailDataBean.DataBean dataBean) {
        NewCommentTagsViewModel commentTagsViewModel = new NewCommentTagsViewModel();
        if (dataBean.poiRate == null || dataBean.poiRate.tabInfo == null) {
            return commentTagsViewModel;
        }

        commentTagsViewModel.setMaxLine(2);

        List<NewPoiDetailDataBean.DataBean.PoiRateBean.TabInfoBean> tagInfo = dataBean.poiRate.tabInfo;
        if (tagInfo == null || tagInfo.size() <= 0) {
            commentTagsViewModel.setExpandable(true);
            return commentTagsViewModel;
        }

        ArrayList<TagTabWidgetModel.TagModel> tagModelList = new ArrayList<>();
        // Null entries are skipped, so the tag list can be shorter than tabInfo.
        for (NewPoiDetailDataBean.DataBean.PoiRateBean.TabInfoBean tabInfo : tagInfo) {
            if (tabInfo != null) {
                TagTabWidgetModel.TagModel tagModel = new TagTabWidgetModel.TagModel();
                String name = tabInfo.tabName;
                // The detail is appended after a space; for example, tabName "Scenery" with
                // tabDetail "128" gives "Scenery 128". An empty or null detail leaves the name
                // alone.
                if (!TextUtils.isEmpty(tabInfo.tabDetail)) {
                    name = name + " " + tabInfo.tabDetail;
                }
                tagModel.setName(name);
                TripDestinationJumpInfo jumpInfo = tabInfo.jumpInfo;
                if (jumpInfo != null) {
                    tagModel.setJumpUrl(jumpInfo.getJumpH5Url());
                }
                // Only an attitude of exactly "-1" marks a tag as negative (type 0). Any other
                // value gives type 1, and so does null, because TextUtils.equals accepts null.
                boolean notNegative = !TextUtils.equals(tabInfo.attitude, "-1");
                tagModel.setTabCode(tabInfo.tabCode);
                tagModel.setType(notNegative ? 1 : 0);
                tagModel.reqType = tabInfo.type;
                tagModelList.add(tagModel);
            }
        }
        commentTagsViewModel.viewTag = dataBean.topTabName;
        // The same spm B value is set as exposureSpmB on every review cell, so the tags and the
        // reviews report under one value.
        commentTagsViewModel.spmb = "9659619";
        commentTagsViewModel.setShowLine(false);
        commentTagsViewModel.setTagList(tagModelList);
        commentTagsViewModel.setExpandable(true);

        return commentTagsViewModel;
    }

    /**
     * Maps each non-null poiRate.destRates entry to a review content cell, keeping list order.
     * Returns null when poiRate is missing and an empty list when destRates is null.
     */
    private List<NewCommentContentViewModel> buildCommentContentList(NewPoiDetailDataBean.DataBean dataBean) {
        if (dataBean.poiRate == null) {
            return null;
        }
        List<NewPoiDetailDataBean.DataBean.PoiRateBean.DestRatesBean> commentList = dataBean.poiRate.destRates;
        ArrayList<NewCommentContentViewModel> contentList = new ArrayList<>();
        if (commentList != null) {
            for (int i = 0; i < commentList.size(); i++) {
                NewPoiDetailDataBean.DataBean.PoiRateBean.DestRatesBean commentBean = commentList.get(i);
                if (commentBean != null) {
                    NewCommentContentViewModel model = new NewCommentContentViewModel();
                    // Only the cell at the last index hides its divider, so the list ends without
                    // a trailing line.
                    if (i == commentList.size() - 1) {
                        model.setShowLine(false);
                    }

                    // indexInPoi keeps the position in destRates, so a skipped null entry leaves a
                    // gap in the indexes instead of renumbering them.
                    model.indexInPoi = i;
                    model.jumpToDetailUrl = commentBean.jumpInfo;
                    model.jumpToUserCenter = commentBean.userJumpInfo;
                    model.jumpToComment = commentBean.moreReplyJumpInfo;
                    model.like = commentBean.like;
                    model.topStatusIconUrl = commentBean.topStatusImg;
                    model.userLevel = commentBean.userLevel;
                    model.userLevelIcon = commentBean.userLevelIcon;
                    model.replyCount = commentBean.replyCount;
                    model.scoreDesc = commentBean.scoreDesc;
                    model.exposureSpmB = "9659619";
                    model.topStatusLabel = commentBean.topStatusLabel;
                    model.setUserUrl(commentBean.userIcon);
                    model.setNickName(commentBean.userNick);
                    // poiId comes from a static field on NewPoiDetailDataBean rather than from
                    // this bean, so every cell gets whatever value was stored there last.
                    model.setPoiId(NewPoiDetailDataBean.poiId);
                    model.setIsMyRate(commentBean.myRate);
                    model.setFrom(commentBean.sourceTypeName);
                    model.rateId = commentBean.itemRateId;
                    model.auction = commentBean.auction;
                    model.setTimeAndFrom(commentBean.gmtCreateTxt);

                    // Only the first video is used, and its cover image becomes the cell's
                    // picture, so the cell shows one media item even when several videos are
                    // attached.
                    if (CollectionUtils.isNotEmpty(commentBean.videoInfo)) {
                        NewPoiDetailDataBean.DataBean.VideoInfoBean videoInfo = commentBean.videoInfo.get(0);
                        model.setVideoUrl(videoInfo.playUrl);
                        model.setPictureUrl(videoInfo.coverImg);
                        model.videoCanPlay = videoInfo.canPlay;
                        model.videoErrorMsg = videoInfo.errorMsg;
                    }

                    NewPoiDetailDataBean.DataBean.PoiRateBean.AttributeMapBean attributeMap = commentBean.attributeMap;
                    if (attributeMap != null) {
                        model.consumeNum = attributeMap.cost;
                    }

                    // scoreDetail is a JSON array string, parsed with fastjson into per-dimension
                    // items. Each item becomes "dimensionName:value" followed by three spaces,
                    // with the value passed through CaculateUtils.halveScore. Two items therefore
                    // yield "A:x   B:y   ", trailing spaces kept. Any parse or build failure is
                    // logged and leaves subScoreDesc unset, but the review is still added.
                    if (!TextUtils.isEmpty(commentBean.scoreDetail)) {
                        try {
                            List<NewPoiDetailDataBean.DataBean.PoiRateBean.ScoreDetailItem> scoreDetailItemList =
                                    JSON.parseArray(commentBean.scoreDetail, NewPoiDetailDataBean.DataBean.PoiRateBean.ScoreDetailItem.class);
                            if (CollectionUtils.isNotEmpty(scoreDetailItemList)) {
                                StringBuilder subScoreDescSB = new StringBuilder();
                                for (NewPoiDetailDataBean.DataBean.PoiRateBean.ScoreDetailItem item : scoreDetailItemList) {
                                    subScoreDescSB.append(item.dimensionName);
                                    subScoreDescSB.append(":");
                                    subScoreDescSB.append(CaculateUtils.halveScore(item.score));
                                    subScoreDescSB.append("   ");
                                }
                                model.subScoreDesc = subScoreDescSB.toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UniApi.c().e("PoiDetailCommentCellBuilder", e.toString());
                        }
                    }

                    String gmtStr = commentBean.gmtCreate;
                    model.viewTag = dataBean.topTabName;
                    model.setDate(gmtStr);
                    model.setInfo(commentBean.content);
                    if (!TextUtils.isEmpty(commentBean.scoreLevel)) {
                        // This uses integer division: a scoreLevel of "9" gives 4 stars and "10"
                        // gives 5. The parse is not inside a try, so a non-numeric value throws
                        // out of addCells.
                        model.setNumStars(Integer.parseInt(commentBean.scoreLevel) / 2);
                    }
                    if (!CollectionUtils.isEmpty(commentBean.images)) {
                        try {
                            // The images are copied into a new ArrayList, so the cell holds its
                            // own list. A failure here is logged and leaves the cell without
                            // images.
                            model.setImgUrlList(new ArrayList<>(commentBean.images));
                        } catch (Throwable e) {
                            UniApi.c().e("PoiCommentCellBuilder", "error : ", e);
                        }
                    }
                    // Only tab names are kept for the review's inline tags; tab details, jump
                    // targets and attitude are not used here.
                    if (!CollectionUtils.isEmpty(commentBean.tabInfo)) {
                        List<NewPoiDetailDataBean.DataBean.PoiRateBean.TabInfoBean> tabInfoList = commentBean.tabInfo;
                        ArrayList<String> contentTagList = new ArrayList<>();
                        for (NewPoiDetailDataBean.DataBean.PoiRateBean.TabInfoBean tabInfoBean : tabInfoList) {
                            contentTagList.add(tabInfoBean.tabName);
                        }
                        model.mContentTagList = contentTagList;
                    }
                    model.exposureSpmB = "9659619";
                    contentList.add(model);
                }
            }
        }
        return contentList;
    }
}
