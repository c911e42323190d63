/*
 * Holds a timetable query of train number, departure date and two stations, set through setters
 * only. The nested response exposes its data only as an untyped Object.
 */
package com.taobao.trip.commonbusiness.train.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TrainTimeTableRequest implements Serializable {

    private String arrStation;
    private String depDate;
    private String depStation;
    private String trainNo;

    public void setArrStation(String arrStation) {
        this.arrStation = arrStation;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public void setDepStation(String depStation) {
        this.depStation = depStation;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public static class TrainStationListBean implements Serializable {
    }

    public static class TrainTimeTableResponse implements Serializable {

        /**
         * This is typed as Object, so callers must cast it to the shape they expect.
         */
        private Object data;

        public Object getData() {
            return data;
        }
    }
}
