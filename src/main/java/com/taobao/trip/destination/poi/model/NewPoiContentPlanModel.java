package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiContentPlanModel as the server sends it; fields are read by name.
 */
public class NewPoiContentPlanModel implements Serializable {
    public List<NewPoiDetailDataBean.DataBean.ListBean> contentPlanList;
    public boolean hasMore;
    public TripDestinationJumpInfo jumpInfo;
}
