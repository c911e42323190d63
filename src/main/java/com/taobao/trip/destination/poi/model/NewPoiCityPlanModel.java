package com.taobao.trip.destination.poi.model;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;

/**
 * Data of NewPoiCityPlanModel as the server sends it; fields are read by name.
 */
public class NewPoiCityPlanModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiCityPlanModel() {
        modelId = 36;
    }

    public String desc;
    public String imageUrl;
    public TripDestinationJumpInfo jumpInfo;
    public String title;
    public String visitSpot;
}
