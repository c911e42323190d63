package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiSubPoiModel as the server sends it; fields are read by name.
 */
public class NewPoiSubPoiModel implements Serializable {
    public boolean hasMore;
    public TripDestinationJumpInfo jumpInfo;
    public List<NewPoiDetailDataBean.DataBean.PoiBean> subPoisList;
}
