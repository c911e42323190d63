/*
 * Groups the request and response types for a location upload call over MTOP. The request carries
 * the API name, the version, and device, network and app fields as strings. The response wraps a
 * data object that has no fields.
 */
package com.taobao.trip.home.callback.mtop;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadLocationNet {

    public static class UploadLocationRequest implements IMTOPDataObject {
        /**
         * API name and version are instance fields with fixed values, so every request names the
         * same endpoint and version.
         */
        public String API_NAME = "mtop.trip.common.lbs.location.upload";
        public String VERSION = "1.0";
        public String device_id;
        public String location;
        public String ip;
        public String wifis;
        public String gsms;
        public String cdmas;
        public String os;
        public String appInfos;
        public String utdid;
    }


    public static class UploadLocationResponse extends BaseOutDo {
        private UploadLocationData data;

        @Override
        public Object getData() {
            return data;
        }

        public void setData(UploadLocationData data) {
            this.data = data;
        }
    }

    public static class UploadLocationData implements Serializable {


    }

}
