package com.taobao.trip.hotel.route;

import java.io.Serializable;

/**
 * Data of PageRouteConfig as the server sends it; fields are read by name.
 */
public class PageRouteConfig implements Serializable {
    public String type;

    public String getType() {
        return type;
    }
}
