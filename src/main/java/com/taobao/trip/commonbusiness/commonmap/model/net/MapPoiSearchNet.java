package com.taobao.trip.commonbusiness.commonmap.model.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MapPoiSearchNet implements Serializable {

    public static class SpoiMapSearchResponse implements Serializable {
    }

    public static class SpoiMapSearchRequest implements Serializable {

        private String destId;
        private String latitude;
        private String longitude;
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
