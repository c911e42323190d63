package com.taobao.trip.destination.poi.builder;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiCommodityModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Builds the commodity cell of a ticket, day tour, food or play item; the entry's fields are read into the cell model by name.
 */
public class PoiDetailDayTravelBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean) {
        if (list == null || dataBean == null) {
            return;
        }
        NewPoiCommodityModel model = JSON.parseObject(JSON.toJSONString(dataBean), NewPoiCommodityModel.class);
        if (model == null) {
            return;
        }
        list.add(model);
    }
}
