package com.taobao.trip.destination.poi.builder;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiTiketShelfsModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Builds the ticket type cell of the new ticket layout; the entry's fields are read into the cell model by name.
 */
public class PoiDetailTicketCellBuilder implements NewPoiDetailBaseCellBuilder {
    /**
     * The position of this ticket type among the page's ticket types.
     */
    public int index;
    /**
     * Whether this is the last ticket type of a run of ticket types.
     */
    public boolean lastInGroup;

    @Override
    public void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean) {
        if (list == null || dataBean == null) {
            return;
        }
        NewPoiTiketShelfsModel model = JSON.parseObject(JSON.toJSONString(dataBean), NewPoiTiketShelfsModel.class);
        if (model == null) {
            return;
        }
        model.index = index;
        model.isLastTicketCard = lastInGroup;
        model.viewTag = dataBean.topTabName;
        list.add(model);
    }
}
