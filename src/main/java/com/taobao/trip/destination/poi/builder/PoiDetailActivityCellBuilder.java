/*
 * Builds one activity cell from a page entry and appends it to the list. The entry is written to
 * JSON with fastjson and parsed twice, once into the cell model and once into its data, so each
 * picks up every field whose name matches. The null checks skip the cell rather than add an empty
 * one.
 */
package com.taobao.trip.destination.poi.builder;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiActivityModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Builds the activity cell; the entry's fields are read into the cell's data by name.
 */
public class PoiDetailActivityCellBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean) {
        if (list == null || dataBean == null) {
            return;
        }
        NewPoiActivityModel model = JSON.parseObject(JSON.toJSONString(dataBean), NewPoiActivityModel.class);
        if (model == null) {
            return;
        }
        model.viewTag = dataBean.topTabName;
        model.data = JSON.parseObject(JSON.toJSONString(dataBean), NewPoiActivityModel.DataBean.class);
        list.add(model);
    }
}
