package com.taobao.trip.picturecomment.ui.models;

import java.io.Serializable;

/**
 * Data of NewPoiDetailBaseModel as the server sends it; fields are read by name.
 */
public class NewPoiDetailBaseModel implements Serializable {
    public String index;
    public String modelType;
    public TicketsItemBean ticketsItem;

    public static class TicketsItemBean implements Serializable {
    }
}
