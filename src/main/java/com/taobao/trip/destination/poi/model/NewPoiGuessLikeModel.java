package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.PoiTagInfoBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiGuessLikeModel as the server sends it; fields are read by name.
 */
public class NewPoiGuessLikeModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiGuessLikeModel() {
        modelId = 64;
    }

    public String commentNum;
    public String distance;
    public String imageUrl;
    public TripDestinationJumpInfo jumpInfo;
    public List<PoiTagInfoBean> orderTag;
    public String poiDesc;
    public String poiId;
    public String poiName;
    public List<PoiTagInfoBean> poiTags;
    public String price;
    public String priceCat;
    public List<PoiTagInfoBean> promotionTag;
    public String score;
}
