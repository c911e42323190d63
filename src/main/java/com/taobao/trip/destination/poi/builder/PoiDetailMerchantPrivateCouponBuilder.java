/*
 * Turns a page entry into one merchant coupon cell by a JSON round trip that copies the fields
 * with matching names, then tags the cell with the entry's tab name and appends it.
 */
package com.taobao.trip.destination.poi.builder;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiMerchantPrivateCouponModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Builds the merchant private coupon cell; the entry's promotions are its coupons.
 */
public class PoiDetailMerchantPrivateCouponBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean) {
        if (list == null || dataBean == null) {
            return;
        }
        NewPoiMerchantPrivateCouponModel model = JSON.parseObject(JSON.toJSONString(dataBean), NewPoiMerchantPrivateCouponModel.class);
        if (model == null) {
            return;
        }
        model.viewTag = dataBean.topTabName;
        // The promotions are set by hand after parsing. The cell holds the entry's own list, so a
        // later change to one shows in the other.
        model.couponList = dataBean.promotions;
        list.add(model);
    }
}
