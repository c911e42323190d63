package com.taobao.trip.destination.poi.model;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;

/**
 * Data of NewPoiTicketShelfsModel as the server sends it; fields are read by name.
 */
public class NewPoiTicketShelfsModel extends NewPoiDetailBaseModel {
    public int index;
    public String shelfData;
    public String ticketTypes;
    public String titleName;
    public String viewTag;
}
