package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.bean.PoiTagInfoBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Data of NewPoiHotelModel as the server sends it; fields are read by name.
 */
public class NewPoiHotelModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiHotelModel() {
        modelId = 66;
    }

    public String commentCountInfo;
    public List<NewPoiDetailDataBean.DataBean.DescTagsBean> descTags;
    public String hotelName;
    public String imageUrl;
    public TripDestinationJumpInfo jumpToDetail;
    public String poiId;
    public String price;
    public String scm;
    public String score;
    public List<PoiTagInfoBean> tagInfos;
    public Map<String, String> trackArgs;
    public String trackInfo;
}
