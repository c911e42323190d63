/*
 * Request and response types of the map's POI search call made through the mtop SDK, grouped under
 * one outer class. The request's filters all travel as strings, set through setters, and the
 * response wraps a MapTabData.
 */
package com.taobao.trip.commonbusiness.commonmap.model.net;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MapPoiSearchNet implements Serializable {

    public static class SpoiMapSearchResponse extends BaseOutDo implements Serializable {

        private MapTabData data;

        /**
         * Overrides getData with the narrower MapTabData return type, so callers read the answer
         * without a cast.
         */
        @Override
        public MapTabData getData() {
            return data;
        }

        public void setData(MapTabData data) {
            this.data = data;
        }
    }

    public static class SpoiMapSearchRequest implements IMTOPDataObject, Serializable {

        /**
         * The API name, version and flags are instance fields, not static constants, so each
         * request object carries its own copy.
         */
        public String API_NAME = "mtop.trip.spoi.map.search";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;

        private String destId;
        private String latitude;
        private String longitude;
        /**
         * Numbers such as the page number, page size and radius are passed as strings, for example
         * setPageNo("1").
         */
        private String pageNo;
        private String pageSize;
        private String poiId;
        private String radius;
        private String sortType;
        private String type;

        public void setDestId(String destId) {
            this.destId = destId;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public void setRadius(String radius) {
            this.radius = radius;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
