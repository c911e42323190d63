package com.taobao.trip.destination.ticketselectpage.model;

import java.io.Serializable;

/**
 * Data of TicketSelectPageModel as the server sends it; fields are read by name.
 */
public class TicketSelectPageModel implements Serializable {
    public PageContentModel contentModel;
    public PageTitleModel titleModel;
}
