package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Data of NewPoiPlayAroundModel as the server sends it; fields are read by name.
 */
public class NewPoiPlayAroundModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiPlayAroundModel() {
        modelId = 50;
    }

    public String bgImageUrl;
    public String goPageName;
    public TripDestinationJumpInfo jump2Map;
    public List<NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean> recommendCardsBean;
    public PoiPlayAroundTabBarBean tabBarBean;
    public List<String> tabBarTitles;
    public String title;
}
