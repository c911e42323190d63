package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;

/**
 * Data of NewPoiCommodityModel as the server sends it; fields are read by name.
 */
public class NewPoiCommodityModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiCommodityModel() {
        modelId = 32;
    }

    public String cellType;
    public String index;
    public String modelType;
    public boolean needCorner;
    public NewPoiDetailDataBean.DataBean.ListBean ticketsItem;

    public static class TicketsItemBean implements Serializable {
    }
}
