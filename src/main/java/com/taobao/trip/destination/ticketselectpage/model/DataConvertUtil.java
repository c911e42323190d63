/*
 * Turns a TicketSelectTitleDataBean into a TicketSelectPageModel made of a title part (name and
 * tips) and a content part (ticket types, product name and product id).
 */
package com.taobao.trip.destination.ticketselectpage.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.destination.ticketselectpage.bean.TicketSelectTitleDataBean;

public class DataConvertUtil {
    private static transient ISurgeon $surgeonFlag;

    public TicketSelectPageModel buildPageModel(TicketSelectTitleDataBean ticketSelectTitleDataBean) {
        ISurgeon iSurgeon = $surgeonFlag;
        // If InstrumentAPI.support finds a handler for key "1" on $surgeonFlag, surgeon$dispatch
        // runs instead and its result is returned in place of the body below.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (TicketSelectPageModel) iSurgeon.surgeon$dispatch("1", new Object[]{this, ticketSelectTitleDataBean});
        }
        TicketSelectPageModel ticketSelectPageModel = new TicketSelectPageModel();
        PageTitleModel pageTitleModel = new PageTitleModel();
        PageContentModel pageContentModel = new PageContentModel();
        // The bean itself must be non-null, but a missing module is allowed: both parts are still
        // created and attached, only with default field values; the module's name fills both the
        // title name and the product name.
        if (ticketSelectTitleDataBean.getModule() != null) {
            pageTitleModel.name = ticketSelectTitleDataBean.getModule().getName();
            pageTitleModel.tips = ticketSelectTitleDataBean.getModule().getTips();
            pageContentModel.ticketTypeList = ticketSelectTitleDataBean.getModule().getTicketTypeList();
            pageContentModel.productName = ticketSelectTitleDataBean.getModule().getName();
            pageContentModel.productId = ticketSelectTitleDataBean.getModule().getProductId();
        }

        ticketSelectPageModel.titleModel = pageTitleModel;
        ticketSelectPageModel.contentModel = pageContentModel;
        return ticketSelectPageModel;
    }
}
