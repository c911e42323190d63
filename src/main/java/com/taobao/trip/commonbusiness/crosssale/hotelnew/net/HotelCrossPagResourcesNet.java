package com.taobao.trip.commonbusiness.crosssale.hotelnew.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class HotelCrossPagResourcesNet implements Serializable {

    public static class HotelCrossPageData implements Serializable {

        private Object result;

        public Object getResult() {
            return result;
        }
    }
}
