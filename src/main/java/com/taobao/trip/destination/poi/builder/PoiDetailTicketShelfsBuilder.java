/*
 * Builds one ticket shelf cell from the first entry of the bean's list and appends it. The entry's
 * ticket type becomes the title, and its charging group names become the ticket types. Nothing is
 * added for a null bean or an empty list.
 */
package com.taobao.trip.destination.poi.builder;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiTicketShelfsModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情门票-产品货架
 */

public class PoiDetailTicketShelfsBuilder implements NewPoiDetailBaseCellBuilder {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Set by the caller before addCells runs and copied into the model unchanged.
     */
    public int index;

    @Override
    public void addCells(List<NewPoiDetailBaseModel> sourceList, NewPoiDetailDataBean.DataBean bean) {

        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, sourceList, bean});
            return;
        }

        if (bean == null
            || CollectionUtils.isEmpty(bean.list)) {
            return;
        }

        NewPoiTicketShelfsModel model = new NewPoiTicketShelfsModel();
        model.viewTag = bean.topTabName;
        model.index = index;
        // Only the first list entry is used; any later entries are ignored.
        model.titleName = titleName(bean.list.get(0));
        model.ticketTypes = ticketList(bean.list.get(0));
        model.shelfData = bean.list.get(0);
        sourceList.add(model);
    }

    /**
     * Returns an empty list for a null entry. Otherwise it returns one group name per charging
     * item group, in order, under dispatch id "3".
     */
    private List<String> ticketList(NewPoiDetailDataBean.DataBean.ListBean listBean) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (List<String>) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, listBean});
        }

        List<String> result = new ArrayList<>();
        if (listBean == null) {
            return result;
        }
        for (NewPoiDetailDataBean.DataBean.ChargingItemGroupListBean item: listBean.chargingItemGroupList) {
            result.add(item.groupName);
        }
        return result;
    }

    private String titleName(NewPoiDetailDataBean.DataBean.ListBean bean) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, bean});
        }
        // A null entry yields a null title; titleName uses dispatch id "2".
        if (bean == null) {
            return null;
        }
        return bean.ticketType;
    }
}
