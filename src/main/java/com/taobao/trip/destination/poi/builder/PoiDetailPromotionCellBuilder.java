/*
 * Adds the promotion section: a section title cell followed by one promotion cell per entry in
 * promotions. The title cell is appended before the list is built, so it appears even when
 * promotions is empty. Each method hands the call to $surgeonFlag's dispatch when it supports that
 * method's id.
 */
package com.taobao.trip.destination.poi.builder;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiPromotionModel;
import com.taobao.trip.destination.poi.model.NewPoiSectionTitleModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailPromotionCellBuilder implements NewPoiDetailBaseCellBuilder {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void addCells(List<NewPoiDetailBaseModel> mDataList,
                         NewPoiDetailDataBean.DataBean nPromotionBean) {
        // When $surgeonFlag supports id "1", its dispatch handles the call and nothing is appended
        // here.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, mDataList, nPromotionBean});
            return;
        }
        if (nPromotionBean == null) {
            return;
        }

        // 优惠的cell
        NewPoiSectionTitleModel promotionTitleModel = new NewPoiSectionTitleModel();
        promotionTitleModel.viewTag = nPromotionBean.topTabName;
        promotionTitleModel.title = nPromotionBean.title;
        mDataList.add(promotionTitleModel);
        mDataList.addAll(PNewPoiPromotionTitleBean2models(nPromotionBean));
    }

    /**
     * The local body returns an empty list rather than null when promotions is empty, so addCells
     * then appends only the title cell.
     */
    private List<NewPoiPromotionModel> PNewPoiPromotionTitleBean2models(
            NewPoiDetailDataBean.DataBean nPromotionBean) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (List<NewPoiPromotionModel>) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, nPromotionBean});
        }
        List<NewPoiPromotionModel> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(nPromotionBean.promotions)) {
            for (int i = 0; i < nPromotionBean.promotions.size(); i++) {
                NewPoiDetailDataBean.DataBean.PromotionBean bean = nPromotionBean.promotions.get(i);
                NewPoiPromotionModel model = new NewPoiPromotionModel();
                // Only the promotion at index 0 shows a divider; orderNumber records each model's
                // position, so the third promotion gets 2.
                if (i == 0) {
                    model.mShowDivider = true;
                }
                model.orderNumber = i;
                model.mCouponCount = bean.collectedCountStr;
                model.mCouponDesp = bean.subTitle;
                model.mCouponTitle = bean.title;
                model.mCouponListJumpInfo = bean.jumpInfo;
                model.mCouponIcon = bean.imageUrl;
                model.mCouponId = bean.promotionId;
                // The use-coupon jump info comes from the parent bean, so every promotion model
                // gets the same value.
                model.mUseCouponJumpInfo = nPromotionBean.useJumpInfo;
                model.mLoginManager = UniApi.d();
                model.isVaild = true;
                list.add(model);
            }
        }
        return list;
    }
}
