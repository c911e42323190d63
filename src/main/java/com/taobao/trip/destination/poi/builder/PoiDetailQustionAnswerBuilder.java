/*
 * Turns a page entry into one question and answer cell. The entry is written to JSON and read back
 * as the model, so only fields whose names match carry over.
 */
package com.taobao.trip.destination.poi.builder;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiQuestionAnswerModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Builds the question and answer cell; the entry's fields are read into the cell model by name.
 */
public class PoiDetailQustionAnswerBuilder implements NewPoiDetailBaseCellBuilder {
    @Override
    public void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean) {
        if (list == null || dataBean == null) {
            return;
        }
        NewPoiQuestionAnswerModel model = JSON.parseObject(JSON.toJSONString(dataBean), NewPoiQuestionAnswerModel.class);
        if (model == null) {
            return;
        }
        // Set after parsing so the tab name wins over any value the round trip produced.
        model.viewTag = dataBean.topTabName;
        list.add(model);
    }
}
