package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiContentPlanModel as the server sends it; fields are read by name.
 */
public class NewPoiContentPlanModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiContentPlanModel() {
        modelId = 55;
    }

    public List<NewPoiDetailDataBean.DataBean.ListBean> contentPlanList;
    public boolean hasMore;
    public TripDestinationJumpInfo jumpInfo;
}
