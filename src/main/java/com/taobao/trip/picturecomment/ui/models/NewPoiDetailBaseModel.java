package com.taobao.trip.picturecomment.ui.models;

import java.io.Serializable;

/**
 * Data of NewPoiDetailBaseModel as the server sends it; fields are read by name.
 */
public class NewPoiDetailBaseModel implements Serializable {
    public int index;
    public int modelId;
    public String modelType;
    public TicketsItemBean ticketsItem;
    public String viewTag;

    public static class TicketsItemBean implements Serializable {
    }
}
