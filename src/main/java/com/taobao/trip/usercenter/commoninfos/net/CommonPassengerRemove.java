/*
 * Pairs a session-bound request that removes one passenger with its response. The response's data
 * carries a result string and a url.
 */
package com.taobao.trip.usercenter.commoninfos.net;

import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The CommonPassengerRemove request and its answer.
 */
public class CommonPassengerRemove implements Serializable {

    public static class MtopTripNewupcCommonPassengerRemoveRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.commonpassengerremove.mtoptripnewupccommonpassengerremove";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        /**
         * The only parameter, set through setPassengerId; a null id is sent as is.
         */
        public String passengerId;

        public void setPassengerId(String passengerId) {
            this.passengerId = passengerId;
        }
    }

    public static class MtopTripNewupcCommonPassengerRemoveResponse extends BaseOutDo {
        private MtopTripNewupcCommonPassengerRemoveResponseData data;

        @Override
        public MtopTripNewupcCommonPassengerRemoveResponseData getData() {
            return data;
        }

        public void setData(MtopTripNewupcCommonPassengerRemoveResponseData data) {
            this.data = data;
        }
    }

    public static class MtopTripNewupcCommonPassengerRemoveResponseData implements Serializable {
        public String result;
        /**
         * Has no getter, so it can only be read by direct field access.
         */
        public String url;

        public String getResult() {
            return result;
        }
    }
}
