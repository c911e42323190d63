/*
 * Turns the recommended hotel list of one data bean into a section title, one hotel card per
 * entry, in order, and an optional "more" cell at the end. A missing bean or an empty hotel list
 * adds nothing, not even the title.
 */
package com.taobao.trip.destination.poi.builder;

import android.text.TextUtils;

import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiHotelModel;
import com.taobao.trip.destination.poi.model.NewPoiMoreCommodityModel;
import com.taobao.trip.destination.poi.model.NewPoiSectionTitleModel;
import com.taobao.trip.destination.poi.utils.CaculateUtils;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * @package: com.taobao.trip.destination.poi.builder
 * @description: 推荐酒店 cell builder
 */
public class PoiDetailHotelRecommendBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> totalList, NewPoiDetailDataBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }

        List<NewPoiDetailDataBean.DataBean.PoiBean> hotelData = dataBean.pois;
        if (CollectionUtils.isEmpty(hotelData)) {
            return;
        }

        NewPoiSectionTitleModel sectionTitle = new NewPoiSectionTitleModel();
        sectionTitle.viewTag = dataBean.topTabName;
        sectionTitle.title = dataBean.title;
        totalList.add(sectionTitle);

        for (int i = 0; i < hotelData.size(); i++) {
            NewPoiHotelModel hotelModel = new NewPoiHotelModel();
            NewPoiDetailDataBean.DataBean.PoiBean dataModel = hotelData.get(i);
            hotelModel.imageUrl = dataModel.picUrl;
            hotelModel.hotelName = dataModel.poiName;
            hotelModel.descTags = dataModel.descTags;
            hotelModel.tagInfos = dataModel.tagInfos;
            // The price is converted by CaculateUtils.fenToYuan only when non-empty; otherwise the
            // card keeps its default price.
            if (!TextUtils.isEmpty(dataModel.price)) {
                hotelModel.price = CaculateUtils.fenToYuan(dataModel.price);
            }
            hotelModel.score = dataModel.score;
            hotelModel.commentCountInfo = dataModel.commentCountInfo;
            hotelModel.jumpToDetail = dataModel.jumpInfo;
            hotelModel.poiId = dataModel.poiId;
            // scm, trackInfo and trackArgs are copied through to the card unchanged.
            hotelModel.scm = dataModel.scm;
            hotelModel.trackInfo = dataModel.trackInfo;
            hotelModel.trackArgs = dataModel.trackArgs;

            totalList.add(hotelModel);

        }

        // The more cell is added only when the bean has a jump target. Its text comes from
        // moreTitle and its moreType from the bean's type.
        if (dataBean.jumpInfo != null) {
            NewPoiMoreCommodityModel moreCommodityModel = new NewPoiMoreCommodityModel();
            moreCommodityModel.viewTag = dataBean.topTabName;
            moreCommodityModel.jumpInfo = dataBean.jumpInfo;
            moreCommodityModel.textContent = dataBean.moreTitle;
            moreCommodityModel.moreType = dataBean.type;
            totalList.add(moreCommodityModel);

        }
    }
}
