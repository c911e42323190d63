/*
 * Carries the server's reverse-geocoding answer as a plain mutable bean whose fields are null
 * until set and hold text exactly as received. Its place lists reuse LocationVO's Poi and Aoi
 * types. Its coordinates stay strings, and some names differ from LocationVO's, so turning it into
 * a LocationVO takes field-by-field work rather than a copy.
 */
package mivevan.android.location;

import java.io.Serializable;
import java.util.List;

/**
 * The reverse-geocoding answer of the server for a position; Converter turns it into a
 * LocationVO.
 */
public class MtopLocationInfoBean implements Serializable {

    /**
     * Fixed, so Java serialization of this bean does not depend on a UID computed from its fields.
     */
    private static final long serialVersionUID = 1L;

    private String source;
    private String country;
    private String province;
    /**
     * Named cityName here but city in LocationVO; likewise this bean has detail where LocationVO
     * has address.
     */
    private String cityName;
    private String fullCityName;
    private String cityCode;
    private String iataCode;
    private String district;
    private String divisionId;
    private String detail;
    /**
     * Strings, not doubles, so a missing or malformed value only shows up when the text is parsed.
     * The field name longtitude keeps the spelling of LocationVO's older accessor.
     */
    private String latitude;
    private String longtitude;
    /**
     * Same element types as LocationVO's lists, so a list can be handed across as is, sharing the
     * reference.
     */
    private List<LocationVO.Poi> pois;
    private List<LocationVO.Aoi> aois;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getFullCityName() {
        return fullCityName;
    }

    public void setFullCityName(String fullCityName) {
        this.fullCityName = fullCityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getIataCode() {
        return iataCode;
    }

    public void setIataCode(String iataCode) {
        this.iataCode = iataCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public List<LocationVO.Poi> getPois() {
        return pois;
    }

    public void setPois(List<LocationVO.Poi> pois) {
        this.pois = pois;
    }

    public List<LocationVO.Aoi> getAois() {
        return aois;
    }

    public void setAois(List<LocationVO.Aoi> aois) {
        this.aois = aois;
    }
}
