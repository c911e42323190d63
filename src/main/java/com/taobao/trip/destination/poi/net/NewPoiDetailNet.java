/*
 * Pairs the poi detail request, which sends the poi id, source and coordinates, with its response.
 * The response's data is the parsed NewPoiDetailDataBean for the page.
 */
package com.taobao.trip.destination.poi.net;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The NewPoiDetailNet request and its answer.
 */
public class NewPoiDetailNet implements Serializable {

    public static class NewPoiDetailRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.newpoidetail";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String from;
        /**
         * Latitude and longitude are sent as strings, not as numbers.
         */
        public String lat;
        public String lng;
        public String poiId;
    }

    public static class NewPoiDetailResponse extends BaseOutDo {
        private NewPoiDetailDataBean data;

        /**
         * Overrides getData with the narrower type, so callers get the bean without a cast.
         */
        @Override
        public NewPoiDetailDataBean getData() {
            return data;
        }

        public void setData(NewPoiDetailDataBean data) {
            this.data = data;
        }
    }
}
