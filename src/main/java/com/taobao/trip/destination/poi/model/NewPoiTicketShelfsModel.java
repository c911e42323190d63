package com.taobao.trip.destination.poi.model;

import java.io.Serializable;

/**
 * Data of NewPoiTicketShelfsModel as the server sends it; fields are read by name.
 */
public class NewPoiTicketShelfsModel implements Serializable {
    public String index;
    public String shelfData;
    public String ticketTypes;
    public String titleName;
    public String viewTag;
}
