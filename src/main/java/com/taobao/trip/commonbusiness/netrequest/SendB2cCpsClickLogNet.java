package com.taobao.trip.commonbusiness.netrequest;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class SendB2cCpsClickLogNet implements Serializable {

    public static class SendB2cCpsClickLogRequest implements Serializable {

        public Object accept;
        public String b2cid;
        public Object e;
        public Object referer;
        public String sid;
        public String utdid;
    }

    public static class SendB2cCpsClickLogResponse implements Serializable {

        private Object data;

        public Object getData() {
            return data;
        }
    }
}
