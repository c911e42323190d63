package com.taobao.trip.commonbusiness.netrequest;

import android.content.Context;

import com.ta.utdid2.device.UTDevice;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class SendB2cCpsClickLogNet implements Serializable {

    public static class SendB2cCpsClickLogRequest implements IMTOPDataObject {

        /** What the app takes in answer, as a browser's Accept header would say. */
        private static final String ACCEPT = "application/json";

        public String accept;
        public String b2cid;
        public String e;
        public String referer;
        public String sid;
        public String utdid;

        /** The device id the click is logged under. */
        public String generatorUtdid(Context context) {
            return UTDevice.getUtdid(context);
        }

        public String generatorAccept(Context context) {
            return ACCEPT;
        }
    }

    public static class SendB2cCpsClickLogResponse implements Serializable {
        private Object data;

        public Object getData() {
            return data;
        }
    }
}
