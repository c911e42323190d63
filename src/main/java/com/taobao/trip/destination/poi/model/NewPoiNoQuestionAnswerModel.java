package com.taobao.trip.destination.poi.model;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;

/**
 * Data of NewPoiNoQuestionAnswerModel as the server sends it; fields are read by name.
 */
public class NewPoiNoQuestionAnswerModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiNoQuestionAnswerModel() {
        modelId = 68;
    }

    public TripDestinationJumpInfo jumpInfo;
    public String jumpText;
    public String tip;
    public String tipIcon;
}
