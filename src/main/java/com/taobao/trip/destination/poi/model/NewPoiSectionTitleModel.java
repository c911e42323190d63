package com.taobao.trip.destination.poi.model;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiSectionTitleModel as the server sends it; fields are read by name.
 */
public class NewPoiSectionTitleModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiSectionTitleModel() {
        modelId = 48;
    }

    public String highLight;
    public String moduleType;
    public TripDestinationJumpInfo moreJump;
    public String subTitle;
    public String title;
}
