package com.taobao.trip.destination.ticketselectpage.model;

import com.taobao.trip.destination.ticketselectpage.bean.TicketSelectTitleDataBean;
import java.io.Serializable;
import java.util.List;

/**
 * Data of PageContentModel as the server sends it; fields are read by name.
 */
public class PageContentModel implements Serializable {
    public String productId;
    public String productName;
    public List<TicketSelectTitleDataBean.ModuleBean.TicketTypeListBean> ticketTypeList;
}
