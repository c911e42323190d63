package com.taobao.trip.commonbusiness.train.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TrainOccupySeatPollingNet implements Serializable {

    public static class OccupyButton implements Serializable {

        public String action;
        public String bizAction;
        public String color;
        public String data;
        public String href;
        public String key;
        public boolean needAsync;
        public boolean once;
        public String payload;
        public String subServerType;
        public String text;
        public String value;
    }
}
