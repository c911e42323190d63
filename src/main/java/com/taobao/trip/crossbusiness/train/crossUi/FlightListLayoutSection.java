package com.taobao.trip.crossbusiness.train.crossUi;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One section of the flight list that shows a train: the train, its place among the list's
 * sections (spmIndex, 0 for the first) and the section's options (such as its topBanner tips).
 */
public class FlightListLayoutSection implements Serializable {
    public FlightListTrainItemBean data;
    public int spmIndex;
    public JSONObject option;

    public FlightListTrainItemBean getData() {
        return data;
    }

    public int getSpmIndex() {
        return spmIndex;
    }

    public JSONObject getOption() {
        return option;
    }
}
