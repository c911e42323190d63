package com.taobao.trip.destination.poi.builder;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiGuessLikeModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Builds one guess-you-like cell for each of the entry's pois; the poi's fields are read into the cell model by name.
 */
public class PoiDetailGuessYouLikeCellBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean) {
        if (list == null || dataBean == null || dataBean.pois == null) {
            return;
        }
        for (NewPoiDetailDataBean.DataBean.PoiBean poi : dataBean.pois) {
            NewPoiGuessLikeModel model = JSON.parseObject(JSON.toJSONString(poi), NewPoiGuessLikeModel.class);
            model.viewTag = dataBean.topTabName;
            list.add(model);
        }
    }
}
