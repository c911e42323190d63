package com.taobao.trip.destination.poi.builder;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiSubPoiModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Builds the sub POI cell; the entry's fields are read into the cell model by name, its pois are the sub POIs.
 */
public class PoiDetailSubPoiBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean) {
        if (list == null || dataBean == null) {
            return;
        }
        NewPoiSubPoiModel model = JSON.parseObject(JSON.toJSONString(dataBean), NewPoiSubPoiModel.class);
        if (model == null) {
            return;
        }
        model.viewTag = dataBean.topTabName;
        model.subPoisList = dataBean.pois;
        list.add(model);
    }
}
