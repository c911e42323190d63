package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import java.io.Serializable;

/**
 * Data of NewPoiTicketRecommendModel as the server sends it; fields are read by name.
 */
public class NewPoiTicketRecommendModel implements Serializable {
    public boolean needBottomCorner;
    public boolean needTopCorner;
    public NewPoiDetailDataBean.DataBean.ListBean ticketItem;
}
