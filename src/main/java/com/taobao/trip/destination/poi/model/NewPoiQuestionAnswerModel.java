package com.taobao.trip.destination.poi.model;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;

/**
 * Data of NewPoiQuestionAnswerModel as the server sends it; fields are read by name.
 */
public class NewPoiQuestionAnswerModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiQuestionAnswerModel() {
        modelId = 67;
    }

    public AnswerBean answer;
    public String iconUrl;
    public TripDestinationJumpInfo jumpInfo;
    public String number;
    public String question;

    public static class AnswerBean implements Serializable {
        public String content;
    }
}
