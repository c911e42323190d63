package com.taobao.trip.destination.poi.builder;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiContentPlanModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Builds the content plan cell; the entry's fields are read into the cell model by name, its list is the content plans.
 */
public class PoiDetailContentPlanCellBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean) {
        if (list == null || dataBean == null) {
            return;
        }
        NewPoiContentPlanModel model = JSON.parseObject(JSON.toJSONString(dataBean), NewPoiContentPlanModel.class);
        if (model == null) {
            return;
        }
        model.viewTag = dataBean.topTabName;
        model.contentPlanList = dataBean.list;
        list.add(model);
    }
}
