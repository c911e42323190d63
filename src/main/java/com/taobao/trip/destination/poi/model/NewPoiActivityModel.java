package com.taobao.trip.destination.poi.model;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;

import java.io.Serializable;

/**
 * Data of NewPoiActivityModel as the server sends it; fields are read by name.
 */
public class NewPoiActivityModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiActivityModel() {
        modelId = 72;
    }

    public DataBean data;

    public static class DataBean implements Serializable {
        public String bannerPic;
        public TripDestinationJumpInfo jumpInfo;
        public NewPoiDetailDataBean.DataBean.ModuleFeatureBean feature;
        public String title;
        public String subTitle;
    }
}
