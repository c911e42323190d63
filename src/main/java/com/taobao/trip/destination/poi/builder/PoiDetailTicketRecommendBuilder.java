/*
 * Adds one ticket recommendation cell per item of the entry's list, in list order. Each cell wraps
 * the item itself, not a copy, and is tagged with the entry's tab name.
 */
package com.taobao.trip.destination.poi.builder;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiTicketRecommendModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Builds one ticket recommendation cell for each item of the entry's list.
 */
public class PoiDetailTicketRecommendBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean) {
        // A null list adds nothing, and so does an empty one through the loop; three items give
        // three cells.
        if (list == null || dataBean == null || dataBean.list == null) {
            return;
        }
        for (NewPoiDetailDataBean.DataBean.ListBean item : dataBean.list) {
            NewPoiTicketRecommendModel model = new NewPoiTicketRecommendModel();
            model.viewTag = dataBean.topTabName;
            model.ticketItem = item;
            list.add(model);
        }
    }
}
