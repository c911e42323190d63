package com.taobao.trip.crossbusiness.train.model;

import java.io.Serializable;

/**
 * Data of TrainListItem as the server sends it; fields are read by name.
 */
public class TrainListItem implements Serializable {

    public static class BaseCPM implements Serializable {
        public String arrCity;
        public String count;
        public boolean cpmed;
        public String depCity;
        public String depDate;
        public String isNull;
        public String listNo;
        public String position;
        public String cpmType;

        /** The exposure fields of the item at its place in the list. */
        public void setCPMData(String depDate, String depCity, String arrCity, String isNull, String listNo,
                               String count, String position, String cpmType) {
            this.depDate = depDate;
            this.depCity = depCity;
            this.arrCity = arrCity;
            this.isNull = isNull;
            this.listNo = listNo;
            this.count = count;
            this.position = position;
            this.cpmType = cpmType;
        }
    }

    public static class TrainsBean implements Serializable {
        public boolean selected;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
