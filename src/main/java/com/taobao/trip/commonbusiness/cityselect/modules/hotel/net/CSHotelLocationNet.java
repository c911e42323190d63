/*
 * Request and response models for the hotel geocoding API. The request carries a longitude and
 * latitude as strings, and the response wraps a serializable record of city code, city, province,
 * district, full address and POI name. Nothing here sends the request.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.hotel.net;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class CSHotelLocationNet {
    public static class CSHotelLocationRequest implements IMTOPDataObject{
        /**
         * The API name, version and sversion are public instance fields with fixed values, sent
         * with each request alongside the coordinates.
         */
        public String API_NAME = "mtop.trip.hotel.geoCode";
        public String VERSION = "1.0";
        public int sversion = 1;
        public String longitude;
        public String latitude;
    }
    public static class CSHotelLocationResponse extends BaseOutDo{

        private CSHotelLocationData data;

        public void setData(CSHotelLocationData data) {
            this.data = data;
        }

        /**
         * Narrows the inherited getData to the typed location record, so callers need no cast.
         */
        @Override
        public CSHotelLocationData getData() {
            return data;
        }
    }

    /**
     * Plain bean with a getter and setter for each field; the last three fields are declared after
     * their accessors.
     */
    public static class CSHotelLocationData implements Serializable{
        private String cityCode;
        private String cityName;
        private String provinceName;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
        }

        public String getPoiName() {
            return poiName;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        private String districtName;
        private String fullAddress;
        private String poiName;

    }
}
