package com.taobao.trip.destination.poi.model;

import java.io.Serializable;

/**
 * Data of NewPoiQuestionAnswerModel as the server sends it; fields are read by name.
 */
public class NewPoiQuestionAnswerModel implements Serializable {
    public AnswerBean answer;
    public String iconUrl;
    public int index;
    public TripDestinationJumpInfo jumpInfo;
    public String number;
    public String question;

    public static class AnswerBean implements Serializable {
    }
}
