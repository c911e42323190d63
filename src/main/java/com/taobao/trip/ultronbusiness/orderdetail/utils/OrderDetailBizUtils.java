/*
 * Holds a static ISurgeon handler and a nested Serializable record of a hotel's name, address,
 * latitude and longitude, all kept as strings.
 */
package com.taobao.trip.ultronbusiness.orderdetail.utils;

import com.alibaba.surgeon.bridge.ISurgeon;

import java.io.Serializable;

public class OrderDetailBizUtils {

    private static transient ISurgeon $surgeonFlag;

    static class HotelOrderDetail implements Serializable {
        private static final long serialVersionUID = -3336847615123936774L;
        public String hotelAddress;
        public String hotelName;
        public String latitude;
        public String longitude;
    }
}
