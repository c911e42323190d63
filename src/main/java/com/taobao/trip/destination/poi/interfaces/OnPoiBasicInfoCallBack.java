package com.taobao.trip.destination.poi.interfaces;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;

/**
 * Told the poi detail's basic info and the rest of its data once they are parsed.
 */
public interface OnPoiBasicInfoCallBack {
    void onbasicInfoCallBack(NewPoiDetailDataBean.DataBean.PoiBaseInfoCardBean.BasicInfoBean basicInfoBean);

    void onOtherInfoCallBack(NewPoiDetailDataBean.DataBean dataBean);
}
