package com.taobao.trip.destination.poi.model;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;

/**
 * Data of NewPoiMoreCommodityModel as the server sends it; fields are read by name.
 */
public class NewPoiMoreCommodityModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiMoreCommodityModel() {
        modelId = 49;
    }

    public TripDestinationJumpInfo jumpInfo;
    public String moreType;
    public String textContent;
}
