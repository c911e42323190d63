package com.taobao.trip.destination.poi.model;

import java.io.Serializable;

/**
 * Data of NewPoiNoQuestionAnswerModel as the server sends it; fields are read by name.
 */
public class NewPoiNoQuestionAnswerModel implements Serializable {
    public TripDestinationJumpInfo jumpInfo;
    public String jumpText;
    public String tip;
    public String tipIcon;
}
