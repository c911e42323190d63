/*
 * Builds one announcement cell. The entry is written to JSON and parsed into the model by field
 * name, then viewTag gets topTabName and annocementList gets the announcement's list, and the cell
 * is appended.
 */
package com.taobao.trip.destination.poi.builder;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiAnnouncementModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Builds the announcement cell from the entry's announcement list.
 */
public class PoiDetailAnouncementCellBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean) {
        if (list == null || dataBean == null) {
            return;
        }
        NewPoiAnnouncementModel model = JSON.parseObject(JSON.toJSONString(dataBean), NewPoiAnnouncementModel.class);
        if (model == null) {
            return;
        }
        model.viewTag = dataBean.topTabName;
        // Without a poiAnnouncement, annocementList keeps whatever value parsing gave it.
        if (dataBean.poiAnnouncement != null) {
            model.annocementList = dataBean.poiAnnouncement.list;
        }
        list.add(model);
    }
}
