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
    }

    public static class TrainsBean implements Serializable {
        public boolean selected;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
