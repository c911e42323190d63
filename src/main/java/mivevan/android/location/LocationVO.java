/*
 * Holds one fix and what reverse geocoding found for it, as a plain mutable bean. Every field
 * starts at Java's default (0, false or null) and is filled only through its setter, with no
 * checks or copying. The only derived value is isSpeculated, which reads fineLocation. Two
 * accessor pairs, getLongitude/setLongitude and getLongtitude/setLongtitude, share one field. The
 * nested Poi and Aoi beans hold the nearby places and are Serializable like the outer class.
 */
package mivevan.android.location;

import java.io.Serializable;
import java.util.List;

/**
 * A located position: the coordinates of the fix and, once reverse-geocoded, its country,
 * province, city, district, address and the places (POIs and AOIs) around it.
 */
public class LocationVO implements Serializable {

    /**
     * Fixed, so Java serialization does not fall back to a UID computed from the class shape;
     * changing it makes earlier serialized copies fail to read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both coordinates default to 0.0, so an instance whose setters were never called reports the
     * point 0,0 rather than an absent value.
     */
    private double latitude;
    private double longitude;
    private float bearing;
    private String provider;
    private String country;
    private String province;
    private String city;
    private String fullCityName;
    private String cityCode;
    private String iataCode;
    private String district;
    private String divisionId;
    private String address;
    /**
     * Defaults to false, so a fresh instance counts as speculated until setFineLocation(true) is
     * called.
     */
    private boolean fineLocation;
    /**
     * Null until set; the setters store the list reference they are given, so later changes to
     * that list show through the getters.
     */
    private List<Poi> pois;
    private List<Aoi> aois;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The same value as getLongitude, under the spelling older callers use. */
    public double getLongtitude() {
        return longitude;
    }

    /**
     * Writes the same field as setLongitude, so whichever of the two is called last decides what
     * both getters return.
     */
    public void setLongtitude(double longitude) {
        this.longitude = longitude;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** Whether fine-location permission was granted when the fix was made. */
    public boolean isFineLocation() {
        return fineLocation;
    }

    public void setFineLocation(boolean fineLocation) {
        this.fineLocation = fineLocation;
    }

    /** A position made without fine-location permission is only approximate. */
    public boolean isSpeculated() {
        // Derived on each call rather than stored, so it always matches isFineLocation.
        return !fineLocation;
    }

    public List<Poi> getPois() {
        return pois;
    }

    public void setPois(List<Poi> pois) {
        this.pois = pois;
    }

    public List<Aoi> getAois() {
        return aois;
    }

    public void setAois(List<Aoi> aois) {
        this.aois = aois;
    }

    @Override
    public String toString() {
        // Prints only the coordinates, the administrative names and the address; bearing,
        // provider, fullCityName, iataCode, divisionId, fineLocation and the place lists are left
        // out, and an unset text field prints as null.
        return "LocationVO{latitude=" + latitude + ", longitude=" + longitude + ", country=" + country
                + ", province=" + province + ", city=" + city + ", cityCode=" + cityCode
                + ", district=" + district + ", address=" + address + "}";
    }

    /** A point of interest near the position. */
    public static class Poi implements Serializable {
        /**
         * Each nested class fixes its own UID, apart from the outer class's, since each is
         * serialized under its own name.
         */
        private static final long serialVersionUID = 1L;

        private String name;
        private String address;
        private String type;
        /**
         * Kept as text as received; nothing here parses it or checks a unit.
         */
        private String distance;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }

    /** An area of interest (a campus, a park) the position lies in. */
    public static class Aoi implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;
        private String type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
