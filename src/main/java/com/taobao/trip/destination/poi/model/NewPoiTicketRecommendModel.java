package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;

/**
 * Data of NewPoiTicketRecommendModel as the server sends it; fields are read by name.
 */
public class NewPoiTicketRecommendModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiTicketRecommendModel() {
        modelId = 56;
    }

    public boolean needBottomCorner;
    public boolean needTopCorner;
    public NewPoiDetailDataBean.DataBean.ListBean ticketItem;
}
