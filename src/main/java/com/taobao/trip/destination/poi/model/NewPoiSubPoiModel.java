package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiSubPoiModel as the server sends it; fields are read by name.
 */
public class NewPoiSubPoiModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiSubPoiModel() {
        modelId = 69;
    }

    public boolean hasMore;
    public TripDestinationJumpInfo jumpInfo;
    public List<NewPoiDetailDataBean.DataBean.PoiBean> subPoisList;
}
