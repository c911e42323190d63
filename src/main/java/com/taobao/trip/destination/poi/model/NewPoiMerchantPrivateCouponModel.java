package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiMerchantPrivateCouponModel as the server sends it; fields are read by name.
 */
public class NewPoiMerchantPrivateCouponModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiMerchantPrivateCouponModel() {
        modelId = 70;
    }

    public List<NewPoiDetailDataBean.DataBean.PromotionBean> couponList;
}
