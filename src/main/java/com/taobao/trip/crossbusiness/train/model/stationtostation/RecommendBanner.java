package com.taobao.trip.crossbusiness.train.model.stationtostation;

import java.io.Serializable;

/**
 * Data of RecommendBanner as the server sends it; fields are read by name.
 */
public class RecommendBanner implements Serializable {
    public String bgImage;
    public String desc;
    public String target;
    public String title;
    public String trainNo;

    public String getTrainNo() {
        return trainNo;
    }
}
