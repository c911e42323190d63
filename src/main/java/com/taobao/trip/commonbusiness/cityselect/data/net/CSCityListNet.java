/*
 * Pairs the request for one business's city list with the reply that carries it; CSTabData fills a
 * request's bizType and region, and the reply's typed getData hands back the CityListResponseData
 * that isLegal and dealCityData check and prepare.
 */
package com.taobao.trip.commonbusiness.cityselect.data.net;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The city list of one business and region, in sections (history, hot cities, alphabet...).
 */
public class CSCityListNet implements Serializable {

    public static class CityListRequest implements IMTOPDataObject, Serializable {
        /**
         * API name and version are instance fields with defaults, so every request built here
         * carries them unless a caller changes them.
         */
        public String API_NAME = "mtop.trip.common.citylist.query";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;

        public String bizType;
        public String dataVersion;
        public int region;
        public String subType;
    }

    public static class CityListResponse extends BaseOutDo implements Serializable {
        private CityListResponseData data;

        public void setData(CityListResponseData data) {
            this.data = data;
        }

        @Override
        public CityListResponseData getData() {
            return data;
        }
    }
}
