/*
 * Builds one write-a-comment cell from a page entry. A JSON round trip copies the fields with
 * matching names, then the cell is stamped with the poi id given at construction and with the
 * entry's tab name.
 */
package com.taobao.trip.destination.poi.builder;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiWriteCommentModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Builds the write-a-comment cell; the entry's fields are read into the cell model by name.
 */
public class PoiDetailWriteCommentCellBuilder implements NewPoiDetailBaseCellBuilder {
    private final String poiId;

    public PoiDetailWriteCommentCellBuilder(String poiId) {
        this.poiId = poiId;
    }

    @Override
    public void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean) {
        if (list == null || dataBean == null) {
            return;
        }
        NewPoiWriteCommentModel model = JSON.parseObject(JSON.toJSONString(dataBean), NewPoiWriteCommentModel.class);
        if (model == null) {
            return;
        }
        // Written after parsing, so the constructor's id always replaces any parsed mPoiId, even
        // when that id is null.
        model.mPoiId = poiId;
        model.viewTag = dataBean.topTabName;
        list.add(model);
    }
}
