/*
 * Turns one page of a review-list response into the ordered list of widget models that the rate
 * list renders. convertData appends widgets in a fixed order: a hidden-review tips header, then
 * (except when loading more) the score summary, the filter bar and the tag cloud, then the review
 * cells built by RateCellModelUtil, and last a folded-review entrance. Both classes read the same
 * RateConfigModel given to the constructor, and its business type decides the filter bar and the
 * cell details. Whether the page had any reviews is kept in mHasRate and decides whether a
 * NoResultEvent is posted on the default EventBus.
 */
package com.taobao.trip.commonbusiness.commonrate.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.commonrate.bean.ItemStatistics;
import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateListReview;
import com.taobao.trip.commonbusiness.commonrate.bean.ScoreInfo;
import com.taobao.trip.commonbusiness.commonrate.bean.ScoreItem;
import com.taobao.trip.commonbusiness.commonrate.bean.TabInfoItem;
import com.taobao.trip.commonbusiness.commonrate.events.NoResultEvent;
import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.FilterAndRankWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.FoldedRateEntranceWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.RateConfigModel;
import com.taobao.trip.commonbusiness.commonrate.model.RateScoreWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.RateTipsWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.model.TagTabWidgetModel;
import com.taobao.trip.commonbusiness.commonrate.ui.BaseCommonRateFragment;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import de.greenrobot.event.EventBus;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Across calls the only state carried over is mHasRate; otherwise each convertData call builds a
 * fresh widget list.
 */
public class CommonRatePresenter {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG;
    /**
     * Holds the result of the latest buildRateCellListModel call and is read at the end of
     * convertData to decide whether an empty page raises NoResultEvent. It keeps the value of an
     * earlier call when block 10 is replaced or the cell builder is absent.
     */
    private boolean mHasRate;
    private RateConfigModel mRateConfigModel;
    /**
     * Built in the constructor from the same config object as the presenter, so header widgets and
     * cells share spm, page name and business type.
     */
    private RateCellModelUtil mRateCellModelUtil;

    /**
     * The config may be null here, but convertData then returns null. A non-null config is also
     * what the cell builder needs for every cell.
     */
    public CommonRatePresenter(RateConfigModel rateConfigModel) {
        this.mRateConfigModel = rateConfigModel;
        this.mRateCellModelUtil = new RateCellModelUtil(rateConfigModel);
    }

    static {
        TAG = "CommonRatePresenter";
    }

    /**
     * The int argument is passed unchanged to the cell builder for index calculation. refreshState
     * matters only as LOAD_MORE, which skips the header widgets. Returns null without a config, an
     * empty list for a null response, and otherwise the widgets in display order.
     */
    public List<BaseRateWidgetModel> convertData(PictureRateListReview pictureRateListReview, int i, BaseCommonRateFragment.RefreshState refreshState) {
        RateScoreWidgetModel rateScoreWidgetModel;
        // Each block can be replaced at runtime by a hot patch registered under its key.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (List) surgeon.surgeon$dispatch("1", new Object[]{this, pictureRateListReview, i, refreshState});
        } else if (this.mRateConfigModel == null) {
            UniApi.c().e(TAG, "mRateConfigModel is null");
            return null;
        } else {
            ArrayList widgetList = new ArrayList();
            // A null response yields an empty list and posts no NoResultEvent.
            if (pictureRateListReview != null) {
                ISurgeon tipsSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(tipsSurgeon, "2")) {
                    tipsSurgeon.surgeon$dispatch("2", new Object[]{this, pictureRateListReview, widgetList});
                } else {
                    PictureRateListReview.HideRateInfoBean hideRateInfo = pictureRateListReview.getHideRateInfo();
                    // The tips header needs a non-empty hide-page header title. It is added on
                    // every page, load-more pages included, so it is not tied to the header block
                    // below.
                    if (hideRateInfo != null && !TextUtils.isEmpty(hideRateInfo.getHidePageHeaderTitle())) {
                        RateTipsWidgetModel rateTipsWidgetModel = new RateTipsWidgetModel();
                        rateTipsWidgetModel.data = hideRateInfo;
                        rateTipsWidgetModel.spmB = this.mRateConfigModel.getSpmB();
                        widgetList.add(rateTipsWidgetModel);
                    }
                }
                ISurgeon statisticsSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(statisticsSurgeon, "3")) {
                    statisticsSurgeon.surgeon$dispatch("3", new Object[]{this, pictureRateListReview, refreshState, widgetList});
                } else {
                    ItemStatistics itemStatistic = pictureRateListReview.getItemStatistic();
                    // Score, filter and tag widgets are page headers. They are built only when
                    // statistics are present and the page is not a LOAD_MORE page, so appended
                    // pages carry only cells and the folded entrance.
                    if (itemStatistic != null && refreshState != BaseCommonRateFragment.RefreshState.LOAD_MORE) {
                        ISurgeon scoreSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(scoreSurgeon, "6")) {
                            scoreSurgeon.surgeon$dispatch("6", new Object[]{this, widgetList, itemStatistic});
                        } else if (itemStatistic.getTotalScore() > 0.0d) {
                            RateScoreWidgetModel scoreModel = new RateScoreWidgetModel();
                            // The count is followed by a fixed suffix, so a count of 128 becomes
                            // "128条点评".
                            scoreModel.rateNumInfo = itemStatistic.getRateCnt() + "条点评";
                            scoreModel.totalDimension = itemStatistic.getScoreDesc();
                            ISurgeon totalScoreSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(totalScoreSurgeon, "9")) {
                                totalScoreSurgeon.surgeon$dispatch("9", new Object[]{this, itemStatistic, scoreModel});
                                rateScoreWidgetModel = scoreModel;
                            } else {
                                try {
                                    String totalScore = null;
                                    try {
                                        if (itemStatistic.getTotalScore() > 0.0d) {
                                            // Scores arrive on a 10-point scale and are shown on a 5-point scale.
                                            BigDecimal divide = BigDecimal.valueOf(itemStatistic.getTotalScore()).divide(BigDecimal.valueOf(2.0d));
                                            // Rounding mode 1 is BigDecimal.ROUND_DOWN, so the
                                            // halved score is truncated to one decimal: 9.3 / 2 =
                                            // 4.65 gives "4.6", and 8.0 / 2 gives "4.0".
                                            totalScore = divide.setScale(1, 1).toString();
                                        }
                                    } catch (NumberFormatException e) {
                                        Logger uniApi = UniApi.c();
                                        uniApi.e("caculateScore", e.getStackTrace() + "");
                                    }
                                    scoreModel.totalScore = totalScore;
                                    rateScoreWidgetModel = scoreModel;
                                } catch (Throwable throwable) {
                                    UniApi.c().e(TAG, "NewCommentListConverter String.format error ", throwable);
                                    rateScoreWidgetModel = scoreModel;
                                }
                            }
                            ArrayList subScoreList = new ArrayList();
                            List<ScoreInfo> scoreInfo = itemStatistic.getScoreInfo();
                            String scoreDetail = itemStatistic.getScoreDetail();
                            // The sub-scores come from one of two sources. A non-empty JSON
                            // scoreDetail string wins; otherwise the scoreInfo list drives a fixed
                            // five-row layout. isNewSttyle records which source was used.
                            if (!TextUtils.isEmpty(scoreDetail)) {
                                ISurgeon scoreDetailSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(scoreDetailSurgeon, "8")) {
                                    scoreDetailSurgeon.surgeon$dispatch("8", new Object[]{this, rateScoreWidgetModel, subScoreList, scoreDetail});
                                } else {
                                    Iterator scoreIterator = JSON.parseArray(scoreDetail, ScoreItem.class).iterator();
                                    while (scoreIterator.hasNext()) {
                                        ScoreItem scoreItem = (ScoreItem) scoreIterator.next();
                                        RateScoreWidgetModel.SubScoreBean subScoreBean = new RateScoreWidgetModel.SubScoreBean();
                                        subScoreBean.dimensionName = scoreItem.getDimensionName();
                                        // process is the score times 20 and processDesc is half
                                        // the score with one decimal, so a score of 3.0 gives
                                        // process 60 and "1.5". The ".0" pattern requires no
                                        // integer digit, so a half score below 1 prints like ".5".
                                        subScoreBean.process = (int) (scoreItem.getScore() * 20.0f);
                                        subScoreBean.processDesc = new DecimalFormat(".0").format(scoreItem.getScore() / 2.0f);
                                        subScoreList.add(subScoreBean);
                                    }
                                    // Marks the scoreDetail layout; the scoreInfo path below sets
                                    // true instead.
                                    rateScoreWidgetModel.isNewSttyle = false;
                                }
                            } else {
                                ISurgeon scoreInfoSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(scoreInfoSurgeon, "7")) {
                                    scoreInfoSurgeon.surgeon$dispatch("7", new Object[]{this, rateScoreWidgetModel, subScoreList, scoreInfo});
                                } else {
                                    // Emits exactly five rows. A position beyond the list or
                                    // holding null becomes a row with an empty description and
                                    // process and star count 0.
                                    for (int index = 0; index < 5; index++) {
                                        RateScoreWidgetModel.SubScoreBean subScoreBean = new RateScoreWidgetModel.SubScoreBean();
                                        String desc = "";
                                        int process;
                                        int starNum;
                                        ScoreInfo info;
                                        if (scoreInfo != null && index < scoreInfo.size() && (info = scoreInfo.get(index)) != null) {
                                            desc = info.getDesc();
                                            if (!TextUtils.isEmpty(desc)) {
                                                try {
                                                    // desc is read as a percentage, so "85%" gives
                                                    // process 85. Text that is not an integer once the %
                                                    // is removed is logged and gives 0, but the original
                                                    // desc is still shown as processDesc.
                                                    process = Integer.valueOf(desc.replaceAll("%", "")).intValue();
                                                } catch (Throwable throwable) {
                                                    UniApi.c().e(TAG, "String to Integer error ", throwable);
                                                    process = 0;
                                                }
                                            } else {
                                                process = 0;
                                            }
                                            if (!TextUtils.isEmpty(info.getScore())) {
                                                try {
                                                    // The score must be a whole-number string: "4" gives
                                                    // four stars, while "4.5" fails parseInt, is logged
                                                    // and gives 0.
                                                    starNum = Integer.parseInt(info.getScore());
                                                } catch (Throwable throwable) {
                                                    UniApi.c().e(TAG, "String to Integer error ", throwable);
                                                    starNum = 0;
                                                }
                                            } else {
                                                starNum = 0;
                                            }
                                        } else {
                                            process = 0;
                                            starNum = 0;
                                        }
                                        subScoreBean.process = process;
                                        subScoreBean.processDesc = desc;
                                        subScoreBean.scoreStarNum = starNum;
                                        subScoreList.add(subScoreBean);
                                    }
                                    rateScoreWidgetModel.isNewSttyle = true;
                                }
                            }
                            // The widget's sub-score list is replaced, not appended to, so rows
                            // never carry over from the model's initial contents.
                            rateScoreWidgetModel.subScoreList.clear();
                            rateScoreWidgetModel.subScoreList.addAll(subScoreList);
                            widgetList.add(rateScoreWidgetModel);
                        }
                        ISurgeon filterSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(filterSurgeon, "5")) {
                            filterSurgeon.surgeon$dispatch("5", new Object[]{this, pictureRateListReview, widgetList});
                        } else if (this.mRateConfigModel.getBizType() == 2) {
                            FilterAndRankWidgetModel filterAndRankWidgetModel = new FilterAndRankWidgetModel();
                            filterAndRankWidgetModel.spmB = this.mRateConfigModel.getSpmB();
                            filterAndRankWidgetModel.pageName = this.mRateConfigModel.getPageName();
                            // Server filters replace the widget's filter data only when the
                            // response has some; otherwise the new model keeps whatever it starts
                            // with.
                            if (CollectionUtils.isNotEmpty(pictureRateListReview.getFilters())) {
                                filterAndRankWidgetModel.filterData.clear();
                                filterAndRankWidgetModel.filterData.addAll(pictureRateListReview.getFilters());
                            }
                            // One unselected tab per filter, in filter order, so tab positions
                            // match filterData positions.
                            Iterator<PictureRateListReview.FilterBean> filterIterator = filterAndRankWidgetModel.filterData.iterator();
                            while (filterIterator.hasNext()) {
                                PictureRateListReview.FilterBean filterBean = filterIterator.next();
                                FilterAndRankWidgetModel.TabBean tabBean = new FilterAndRankWidgetModel.TabBean();
                                tabBean.title = filterBean.getName();
                                tabBean.isSelected = false;
                                filterAndRankWidgetModel.filterTabs.add(tabBean);
                            }
                            widgetList.add(filterAndRankWidgetModel);
                        }
                        ISurgeon tagSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(tagSurgeon, "4")) {
                            tagSurgeon.surgeon$dispatch("4", new Object[]{this, widgetList, itemStatistic});
                        } else {
                            // Once statistics are shown, the tag widget is added even without tab
                            // info; in that case no tag list is set on it.
                            TagTabWidgetModel tagTabWidgetModel = new TagTabWidgetModel();
                            tagTabWidgetModel.setMaxLine(itemStatistic.maxLine);
                            tagTabWidgetModel.spmb = this.mRateConfigModel.getSpmB();
                            TabInfoItem[] tabInfo = itemStatistic.getTabInfo();
                            if (tabInfo != null && tabInfo.length > 0) {
                                ArrayList tagList = new ArrayList();
                                for (TabInfoItem tabInfoItem : tabInfo) {
                                    TagTabWidgetModel.TagModel tagModel = new TagTabWidgetModel.TagModel();
                                    String tabName = tabInfoItem.getTabName();
                                    // A tab detail is joined to the name with a single space, so
                                    // name "Clean" and detail "(12)" give "Clean (12)".
                                    if (!TextUtils.isEmpty(tabInfoItem.getTabDetail())) {
                                        StringBuilder tabNameBuilder = new StringBuilder();
                                        tabNameBuilder.append(tabName).append(" ");
                                        tabNameBuilder.append(tabInfoItem.getTabDetail());
                                        tabName = tabNameBuilder.toString();
                                    }
                                    tagModel.setName(tabName);
                                    // 2: clickable tag, 0: negative attitude, 1: otherwise
                                    int tagType = 1;
                                    // A clickable tag takes precedence over a negative attitude;
                                    // the attitude is only checked when the click flag is not
                                    // "true".
                                    if ("true".equalsIgnoreCase(tabInfoItem.getIsClick())) {
                                        tagType = 2;
                                    } else if (TextUtils.equals(tabInfoItem.getAttitude(), "-1")) {
                                        tagType = 0;
                                    }
                                    tagModel.setType(tagType);
                                    tagModel.reqType = tabInfoItem.getType();
                                    tagModel.setId(tabInfoItem.getTabId());
                                    tagModel.setTabCode(tabInfoItem.getTabCode());
                                    tagList.add(tagModel);
                                }
                                tagTabWidgetModel.setTagList(tagList);
                            }
                            // The separator line is always on, and expandability follows the
                            // statistics flag.
                            tagTabWidgetModel.setShowLine(true);
                            tagTabWidgetModel.setExpandable(itemStatistic.isTagsExpand);
                            widgetList.add(tagTabWidgetModel);
                        }
                    }
                }
                ISurgeon rateCellSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(rateCellSurgeon, "10")) {
                    rateCellSurgeon.surgeon$dispatch("10", new Object[]{this, pictureRateListReview, i, widgetList});
                } else if (this.mRateCellModelUtil != null) {
                    // Cells go after the header widgets. The returned flag is true as soon as the
                    // response has any mix-rate entries.
                    this.mHasRate = this.mRateCellModelUtil.buildRateCellListModel(pictureRateListReview, i, widgetList);
                }
                ISurgeon foldedSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(foldedSurgeon, "11")) {
                    foldedSurgeon.surgeon$dispatch("11", new Object[]{this, pictureRateListReview, widgetList});
                } else {
                    // The folded-review entrance goes last. While it is shown no NoResultEvent is
                    // posted, even if this page had no reviews.
                    PictureRateListReview.HideRateInfoBean foldedRateInfo = pictureRateListReview.getHideRateInfo();
                    if (foldedRateInfo != null && !TextUtils.isEmpty(foldedRateInfo.getHideRateShowMsg())) {
                        FoldedRateEntranceWidgetModel foldedRateEntranceWidgetModel = new FoldedRateEntranceWidgetModel();
                        foldedRateEntranceWidgetModel.data = foldedRateInfo;
                        foldedRateEntranceWidgetModel.spmB = this.mRateConfigModel.getSpmB();
                        widgetList.add(foldedRateEntranceWidgetModel);
                    } else if (!this.mHasRate) {
                        // Posted for any conversion whose response has neither reviews nor a
                        // folded message, load-more pages included.
                        EventBus.getDefault().post(new NoResultEvent());
                    }
                }
            }
            return widgetList;
        }
    }
}
