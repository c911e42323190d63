package com.taobao.trip.destination.poi.model;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiMoreCommentModel as the server sends it; fields are read by name.
 */
public class NewPoiMoreCommentModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiMoreCommentModel() {
        modelId = 51;
    }

    public String highLight;
    public List<String> icons;
    public TripDestinationJumpInfo moreJump;
    public String text;
}
