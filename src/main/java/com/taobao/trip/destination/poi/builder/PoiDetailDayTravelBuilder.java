package com.taobao.trip.destination.poi.builder;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiCommodityModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Builds one commodity cell for each item of a ticket, day tour, food or play entry's list; the entry's type is the cell's type.
 */
public class PoiDetailDayTravelBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean) {
        if (list == null || dataBean == null || dataBean.list == null) {
            return;
        }
        for (int i = 0; i < dataBean.list.size(); i++) {
            NewPoiCommodityModel model = new NewPoiCommodityModel();
            model.viewTag = dataBean.topTabName;
            model.cellType = dataBean.type;
            model.modelType = dataBean.type;
            model.index = String.valueOf(i);
            model.ticketsItem = dataBean.list.get(i);
            list.add(model);
        }
    }
}
