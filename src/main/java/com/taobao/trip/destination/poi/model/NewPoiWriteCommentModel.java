package com.taobao.trip.destination.poi.model;

import java.io.Serializable;

/**
 * Data of NewPoiWriteCommentModel as the server sends it; fields are read by name.
 */
public class NewPoiWriteCommentModel implements Serializable {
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
