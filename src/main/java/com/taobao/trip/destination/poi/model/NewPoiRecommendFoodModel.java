package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiRecommendFoodModel as the server sends it; fields are read by name.
 */
public class NewPoiRecommendFoodModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiRecommendFoodModel() {
        modelId = 71;
    }

    public TripDestinationJumpInfo jumpInfo;
    public List<NewPoiDetailDataBean.NoPicItemBean> noPicItems;
    public List<NewPoiDetailDataBean.PicItemBean> picItems;
}
