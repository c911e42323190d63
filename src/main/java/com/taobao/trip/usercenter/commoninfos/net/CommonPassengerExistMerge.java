/*
 * Pairs a request that carries only its API name, version and flags with a response whose typed
 * getData replaces BaseOutDo's. The answer is a single string field, result.
 */
package com.taobao.trip.usercenter.commoninfos.net;

import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The CommonPassengerExistMerge request and its answer.
 */
public class CommonPassengerExistMerge implements Serializable {

    public static class MtopTripNewupcCommonMergePassengersExistRequest implements IMTOPDataObject {
        /**
         * No parameters besides these settings; with NEED_SESSION true the query depends only on
         * the logged-in session.
         */
        public String API_NAME = "mtop.zenvelix.commonpassengerexistmerge.mtoptripnewupccommonmergepassengersexist";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
    }

    public static class MtopTripNewupcCommonMergePassengersExistResponse extends BaseOutDo {
        private MtopTripNewupcCommonMergePassengersExistResponseData data;

        @Override
        public MtopTripNewupcCommonMergePassengersExistResponseData getData() {
            return data;
        }

        public void setData(MtopTripNewupcCommonMergePassengersExistResponseData data) {
            this.data = data;
        }
    }

    public static class MtopTripNewupcCommonMergePassengersExistResponseData implements Serializable {
        /**
         * A raw string; deciding what its value means is left to the caller.
         */
        public String result;

        public String getResult() {
            return result;
        }
    }
}
