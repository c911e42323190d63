package com.taobao.trip.commonbusiness.cityselect.data.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CSCitySuggestNet implements Serializable {

    public static class CSCitySuggestRequest implements Serializable {

        public String API_NAME;
        public String VERSION;
        public String bizType;
        public Object extParam;
        public Object extParams;
        public Object keyWord;
        public Object region;
        public Object rids;
        public Object sids;
        public String subType;
    }

    public static class SuggestParam implements Serializable {

        private String keyWord;
        public String appVersion;
        public String areaCode;
        public String areaName;
        public Object hotelClientParam;
        public Object scene;
        public String stationId;
        public Object stationIds;
        public String stationName;

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        private String bizType;

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }
    }

    public static class CSCitySuggestResponseV1 implements Serializable {
    }

    public static class CSCitySuggestResponse implements Serializable {
    }

    public static class CSCitySuggestData implements Serializable {

        private boolean isDomInter;
        public Object airline;
        public String arriCityCode;
        public String arriCityName;
        public String depCityName;
        public String fromCityDisplayName;

        public boolean getIsDomInter() {
            return isDomInter;
        }
    }
}
