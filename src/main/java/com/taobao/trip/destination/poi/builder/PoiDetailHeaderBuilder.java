/*
 * Collects the POI's header data from one data bean into a single NewPoiHeaderModel and appends
 * it: banner media, name, rating, ranking, location, transport entry, announcement, tips, special
 * features and tags. addCells copies each card only when it is non-null, so absent cards leave
 * header fields at their defaults. It calls buildBannerData to merge the panorama, video and
 * pictures into one ordered carousel list. It also writes the first banner picture into a static
 * field of NewPoiDetailDataBean, which outlives this call.
 */
package com.taobao.trip.destination.poi.builder;

import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.bean.PoiBannerDataBean;
import com.taobao.trip.destination.poi.model.NewPoiHeaderModel;
import com.taobao.trip.destination.poi.view.barrage.Barrage;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * @package: com.taobao.trip.destination.poi.builder
 */
public class PoiDetailHeaderBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> totalList, NewPoiDetailDataBean.DataBean dataBean) {
        // A null bean adds no header cell; otherwise exactly one is added, however sparse the
        // data.
        if (dataBean == null) {
            return;
        }

        NewPoiHeaderModel headerModel = new NewPoiHeaderModel();
        headerModel.viewTag = dataBean.topTabName;
        NewPoiDetailDataBean.DataBean.PoiBaseInfoCardBean baseInfoCard = dataBean.poiBaseInfoCard;
        if (baseInfoCard != null) {
            NewPoiDetailDataBean.DataBean.PoiBaseInfoCardBean.BasicInfoBean basicInfo = baseInfoCard.basicInfo;
            if (basicInfo != null) {
                List<String> bannerPics = basicInfo.bannerPics;
                // The raw picture and video lists are kept on the model alongside the merged
                // bannerData built from them.
                headerModel.bannerPics = bannerPics;
                List<NewPoiDetailDataBean.DataBean.PoiBaseInfoCardBean.BasicInfoBean.BannerVideoBean> bannerVideos = basicInfo.bannerVideos;
                headerModel.bannerVideos = bannerVideos;
                NewPoiDetailDataBean.DataBean.PoiBaseInfoCardBean.BasicInfoBean.PanoramaBean panoramaBean = basicInfo.panorama;

                List<PoiBannerDataBean> bannerData = buildBannerData(bannerPics, bannerVideos, panoramaBean);
                headerModel.bannerData = bannerData;
                // The static BannerFirstImage is overwritten only when pictures exist; with none,
                // the value from an earlier call stays in place.
                if (CollectionUtils.isNotEmpty(basicInfo.bannerPics)) {
                    NewPoiDetailDataBean.BannerFirstImage = basicInfo.bannerPics.get(0);
                }
                headerModel.jumpFromBanner = basicInfo.jumpInfo;
                headerModel.totalPicNum = basicInfo.totalPic;
            }
        }

        NewPoiDetailDataBean.DataBean.LocationCardBean locationCard = dataBean.locationCard;
        if (locationCard != null) {
            headerModel.address = locationCard.cnLocation;
            headerModel.transportTag = locationCard.transportTag;
            headerModel.jumpfromAddress = locationCard.jumpInfo;
        }

        NewPoiDetailDataBean.DataBean.TransportBean carService = dataBean.carService;
        if (carService != null) {
            headerModel.carText = carService.jumpText;
            headerModel.carJumpInfo = carService.jumpInfo;
            headerModel.carType = carService.type;
            NewPoiDetailDataBean.DataBean.TransportBean.featureBean features = carService.features;
            if (features != null) {
                headerModel.activityTag = features.activityTag;
            }
        }
        // The scenic bus runs after the car service and writes the same fields, so when both exist
        // the scenic bus text, jump and type win. activityTag is replaced only if the scenic bus
        // has features; otherwise the car service's tag is kept.
        NewPoiDetailDataBean.DataBean.TransportBean scenicBus = dataBean.scenicBus;
        if (scenicBus != null) {
            headerModel.carText = scenicBus.jumpText;
            headerModel.carJumpInfo = scenicBus.jumpInfo;
            headerModel.carType = scenicBus.type;
            NewPoiDetailDataBean.DataBean.TransportBean.featureBean features = scenicBus.features;
            if (features != null) {
                headerModel.activityTag = features.activityTag;
            }
        }
        NewPoiDetailDataBean.DataBean.PoiAnnouncementBean poiAnnouncementBean = dataBean.poiAnnouncement;
        // Only the first announcement's content is shown.
        if (poiAnnouncementBean != null && CollectionUtils.isNotEmpty(poiAnnouncementBean.list)) {
            headerModel.announcement = dataBean.poiAnnouncement.list.get(0).content;
        }

        NewPoiDetailDataBean.DataBean.PoiUsefulTipsBean poiUsefulTips = dataBean.poiUsefulTips;
        if (poiUsefulTips != null) {
            headerModel.poiUsefulTips = poiUsefulTips;
            headerModel.moreJumpInfo = poiUsefulTips.moreJumpInfo;
        }

        NewPoiDetailDataBean.DataBean.SpecialFeatureBean specialFeatureBean = dataBean.specialFeature;
        if (specialFeatureBean != null) {
            headerModel.specialFeatureIcon = specialFeatureBean.tipIcon;
            List<String> items = specialFeatureBean.list;
            // Joins the features with newlines and no trailing break; for example, ["A", "B", "C"]
            // gives "A\nB\nC".
            if (CollectionUtils.isNotEmpty(items)) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < dataBean.specialFeature.list.size(); i++) {
                    String item = dataBean.specialFeature.list.get(i);
                    if (i == 0) {
                        sb.append(item);
                    } else {
                        sb.append("\n");
                        sb.append(item);
                    }
                }
                headerModel.specialFeatureText = sb.toString();
            }
        }

        NewPoiDetailDataBean.DataBean.TagInfosCardBean tagInfosCard = dataBean.tagInfosCard;
        if (tagInfosCard != null && CollectionUtils.isNotEmpty(tagInfosCard.destTagInfos)) {
            // The tag list is cleared and refilled in place, so this relies on the model creating
            // poiTags itself. With no tags, the list keeps whatever the model started with.
            headerModel.poiTags.clear();
            headerModel.poiTags.addAll(dataBean.tagInfosCard.destTagInfos);
        }

        NewPoiDetailDataBean.DataBean.NameInfoBean nameInfo = dataBean.nameInfo;
        if (nameInfo != null) {
            headerModel.titleName = nameInfo.cnName;
            headerModel.subTitleName = nameInfo.aliasName;
        }

        NewPoiDetailDataBean.DataBean.RateInfoBean rateInfo = dataBean.rateInfo;
        if (rateInfo != null) {
            headerModel.comment = rateInfo.comment;
            headerModel.commentCount = rateInfo.commentCount;
            headerModel.commentDesc = rateInfo.desc;
            headerModel.score = rateInfo.score;
            headerModel.scoreStr = rateInfo.scoreStr;
            headerModel.jumpFromComment = rateInfo.rateJumpInfo;
            // scoreLevel arrives as a string and is halved, so "9" gives 4.5. A null or
            // non-numeric value is caught and logged, which leaves scoreLevel at its default while
            // the other rating fields stay set.
            try {
                headerModel.scoreLevel = Float.parseFloat(rateInfo.scoreLevel) / 2;
            } catch (NumberFormatException | NullPointerException e) {
                UniApi.c().e(PoiDetailHeaderBuilder.class.getSimpleName(), e.toString());
            }
        }

        NewPoiDetailDataBean.DataBean.PoiRankingBoardBean rankingBoard = dataBean.poiRankingBoard;
        if (rankingBoard != null) {
            headerModel.rankBoardName = rankingBoard.boardName;
            headerModel.rankNum = rankingBoard.rankInBoard;
            headerModel.jumpFromRankingBorad = rankingBoard.jumpInfo;
            headerModel.bgColor = rankingBoard.bgColor;
            headerModel.boardIconUrl = rankingBoard.boardIconUrl;
        }
        totalList.add(headerModel);
    }

    /**
     * Builds the carousel in a fixed order. The panorama comes first if present (type 3), then one
     * entry for the first video only (type 2), then one entry per picture (type 1). For example, a
     * panorama, two videos and three pictures give five entries typed 3, 2, 1, 1, 1. When every
     * input is empty it returns an empty list, never null.
     */
    private List<PoiBannerDataBean> buildBannerData(List<String> bannerPics, List<NewPoiDetailDataBean.DataBean.PoiBaseInfoCardBean.BasicInfoBean.BannerVideoBean> bannerVideos
            , NewPoiDetailDataBean.DataBean.PoiBaseInfoCardBean.BasicInfoBean.PanoramaBean panoramaBean) {

        List<PoiBannerDataBean> totalList = new ArrayList<>();
        if (panoramaBean != null) {
            PoiBannerDataBean bannerDataBean = new PoiBannerDataBean();
            bannerDataBean.iconUrl = panoramaBean.iconUrl;
            bannerDataBean.imageUrl = panoramaBean.coverImg;
            // 3: panorama, 2: video, 1: image
            bannerDataBean.type = 3;
            bannerDataBean.barrages = Barrage.transformBarrageData(panoramaBean.barrages);
            bannerDataBean.panoramaImages = panoramaBean.pics;
            totalList.add(bannerDataBean);
        }
        if (CollectionUtils.isNotEmpty(bannerVideos)) {
            PoiBannerDataBean bannerDataBean = new PoiBannerDataBean();
            bannerDataBean.imageUrl = bannerVideos.get(0).coverImg;
            bannerDataBean.videoUrl = bannerVideos.get(0).videoUrl;
            bannerDataBean.barrages = Barrage.transformBarrageData(bannerVideos.get(0).barrages);
            bannerDataBean.type = 2;
            totalList.add(bannerDataBean);
        }
        if (CollectionUtils.isNotEmpty(bannerPics)) {
            for (String bannerPic : bannerPics) {
                PoiBannerDataBean bannerDataBean = new PoiBannerDataBean();
                bannerDataBean.imageUrl = bannerPic;
                bannerDataBean.type = 1;
                totalList.add(bannerDataBean);
            }
        }
        return totalList;
    }

}
