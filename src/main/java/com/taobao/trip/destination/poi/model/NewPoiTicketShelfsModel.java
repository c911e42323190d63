package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiTicketShelfsModel as the server sends it; fields are read by name.
 */
public class NewPoiTicketShelfsModel extends NewPoiDetailBaseModel {
    public int index;
    /** The shelf's first group, and the names of its ticket groups. */
    public NewPoiDetailDataBean.DataBean.ListBean shelfData;
    public List<String> ticketTypes;
    public String titleName;
}
