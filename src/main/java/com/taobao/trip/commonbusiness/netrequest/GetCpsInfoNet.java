package com.taobao.trip.commonbusiness.netrequest;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class GetCpsInfoNet implements Serializable {

    public static class GetCpsInfoRequest implements IMTOPDataObject {

        public String channel;
        public String deviceId;
    }

    public static class GetCpsInfoResponse implements Serializable {

        private Object data;

        public Object getData() {
            return data;
        }
    }

    public static class CpsInfoData implements Serializable {

        public String channel;
        public boolean enable;
        public String pid;
        public int protectTime;
        public boolean shouldReport;
    }
}
