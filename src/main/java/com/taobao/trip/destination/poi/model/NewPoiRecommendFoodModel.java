package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiRecommendFoodModel as the server sends it; fields are read by name.
 */
public class NewPoiRecommendFoodModel implements Serializable {
    public TripDestinationJumpInfo jumpInfo;
    public List<NewPoiDetailDataBean.NoPicItemBean> noPicItems;
    public List<NewPoiDetailDataBean.PicItemBean> picItems;
}
