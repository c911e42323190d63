package com.taobao.trip.destination.poi.model;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;

/**
 * Data of NewPoiGuideScenicModel as the server sends it; fields are read by name.
 */
public class NewPoiGuideScenicModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiGuideScenicModel() {
        modelId = 65;
    }

    public String imageUrl;
    public TripDestinationJumpInfo jumpInfo;
    public String subTitle;
    public String title;
}
