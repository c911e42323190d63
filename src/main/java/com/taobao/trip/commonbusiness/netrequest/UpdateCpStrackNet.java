package com.taobao.trip.commonbusiness.netrequest;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class UpdateCpStrackNet implements Serializable {

    public static class UpdateCpStrackRequest implements IMTOPDataObject {

        public String sid;
        public String utdid;
    }

    public static class UpdateCpStrackResponse implements Serializable {

        private Object data;

        public Object getData() {
            return data;
        }
    }
}
