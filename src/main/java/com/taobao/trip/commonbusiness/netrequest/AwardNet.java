package com.taobao.trip.commonbusiness.netrequest;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class AwardNet implements Serializable {

    public static class AwardNetRequest implements Serializable {

        private String actionParam;

        public void setActionParam(String actionParam) {
            this.actionParam = actionParam;
        }
    }

    public static class AwardNetResponse implements Serializable {
    }
}
