/*
 * Defines the mtop request and response for fetching one page of common passengers. The request's
 * public fields hold the paging and card-type parameters. The response keeps the answer's data as
 * a raw string, so nothing typed is parsed before the caller reads it.
 */
package com.taobao.trip.usercenter.commoninfos.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The CommonPassengersGet request and its answer.
 */
public class CommonPassengersGet implements Serializable {

    public static class MtopTripNewupcCommonPassengerPageGetRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.commonpassengersget.mtoptripnewupccommonpassengerpageget";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        /**
         * Boxed Longs, so an unset page number or size stays null instead of defaulting to 0 as a
         * primitive would.
         */
        public Long pageNo;
        public Long pageSize;
        public String promotionCardTypes;

        public void setPageNo(Long pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(Long pageSize) {
            this.pageSize = pageSize;
        }

        public void setPromotionCardTypes(String promotionCardTypes) {
            this.promotionCardTypes = promotionCardTypes;
        }
    }

    public static class MtopTripNewupcCommonPassengerPageGetResponse extends BaseOutDo {
        /** The page of passengers as JSON text, which the list page parses itself. */
        private String data;

        @Override
        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
