package com.taobao.trip.destination.poi.model;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;

/**
 * Data of NewPoiWriteCommentModel as the server sends it; fields are read by name.
 */
public class NewPoiWriteCommentModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiWriteCommentModel() {
        modelId = 39;
    }

    public TripDestinationJumpInfo jumpInfo;
    public String mBlockName;
    public String mDesc;
    public String mPoiId;
    public String mSpm;
    public String mTip;
    public String mWriteText;

    public static class JumpInfoBean implements Serializable {
    }
}
