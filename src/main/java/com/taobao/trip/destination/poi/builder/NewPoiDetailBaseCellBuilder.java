package com.taobao.trip.destination.poi.builder;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

/**
 * Turns one data entry of the POI detail page into its list cells.
 */
public interface NewPoiDetailBaseCellBuilder {
    void addCells(List<NewPoiDetailBaseModel> list, NewPoiDetailDataBean.DataBean dataBean);
}
