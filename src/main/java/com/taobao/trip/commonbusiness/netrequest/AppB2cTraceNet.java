package com.taobao.trip.commonbusiness.netrequest;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class AppB2cTraceNet implements Serializable {

    public static class AppB2cTraceRequest implements IMTOPDataObject {

        public long b2cId;
        public long buyerId;
        public String invokerId;
        public String pid;
        public String uTdId;
    }

    public static class AppB2cTraceResponse implements Serializable {

        private Object data;

        public Object getData() {
            return data;
        }
    }
}
