package com.taobao.trip.destination.poi.model;

import java.io.Serializable;

/**
 * Data of NewPoiActivityModel as the server sends it; fields are read by name.
 */
public class NewPoiActivityModel implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
    }
}
