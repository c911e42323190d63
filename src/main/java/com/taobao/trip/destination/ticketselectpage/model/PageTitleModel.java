package com.taobao.trip.destination.ticketselectpage.model;

import java.io.Serializable;

/**
 * Data of PageTitleModel as the server sends it; fields are read by name.
 */
public class PageTitleModel implements Serializable {
    public String name;
    public String tips;
}
