package com.taobao.trip.crossbusiness.train.model.stationtostation;

import java.io.Serializable;

/**
 * Data of TrainStationToStationBean as the server sends it; fields are read by name.
 */
public class TrainStationToStationBean implements Serializable {

    public static class TopBanner implements Serializable {
        public String bgImage;
        public String desc;
        public String target;
        public String title;
    }
}
