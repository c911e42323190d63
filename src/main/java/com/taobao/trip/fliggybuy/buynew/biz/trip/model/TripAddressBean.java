/*
 * Holds a list of address entries in a serializable bean, with getters that fill in defaults so
 * readers get an empty list or an empty string instead of null. Each defaulting getter writes its
 * default back into the field, so the first read changes the bean's state. In the nested entry
 * only six of the eleven string fields are handled this way; the other five come back exactly as
 * stored.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TripAddressBean implements Serializable{
    private List<AddressListBean> addressList;

    /**
     * Creates and stores an empty ArrayList the first time the field is null, so the result is
     * never null and items added to it land in this bean. After setAddressList(null), the next
     * call makes a fresh empty list.
     */
    public List<AddressListBean> getAddressList() {
        if (addressList == null) {
            addressList = new ArrayList<AddressListBean>();
        }
        return addressList;
    }

    public void setAddressList(List<AddressListBean> addressList) {
        this.addressList = addressList;
    }

    /**
     * One address entry: its numeric fields start at zero and its string fields at null until set.
     */
    public static class AddressListBean implements Serializable{

        private String addressDetail;
        private int addressType;
        private String area;
        private String city;
        private String town;
        /**
         * Stays 0 until set, since a primitive long cannot be null.
         */
        private long deliverId;
        private String divisionCode;
        private String fullName;
        private String mobile;
        private String post;
        private String province;
        private String status;
        private String townDivisionCode;

        public int getAddressType() {
            return addressType;
        }

        public void setAddressType(int addressType) {
            this.addressType = addressType;
        }

        /**
         * A null area is turned into "" and kept, so after one call the field itself holds "" and
         * a serialized copy carries "" rather than null. getCity, getFullName, getMobile,
         * getProvince and getAddressDetail follow the same pattern.
         */
        public String getArea() {
            if (area == null) {
                area = "";
            }
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            if (city == null) {
                city = "";
            }
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * No default here: a town that was never set comes back as null, as do divisionCode, post,
         * status and townDivisionCode.
         */
        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public long getDeliverId() {
            return deliverId;
        }

        public void setDeliverId(long deliverId) {
            this.deliverId = deliverId;
        }

        public String getDivisionCode() {
            return divisionCode;
        }

        public void setDivisionCode(String divisionCode) {
            this.divisionCode = divisionCode;
        }

        public String getFullName() {
            if (fullName == null) {
                fullName = "";
            }
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getMobile() {
            if (mobile == null) {
                mobile = "";
            }
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getProvince() {
            if (province == null) {
                province = "";
            }
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTownDivisionCode() {
            return townDivisionCode;
        }

        public void setTownDivisionCode(String townDivisionCode) {
            this.townDivisionCode = townDivisionCode;
        }

        public String getAddressDetail() {
            if (addressDetail == null) {
                addressDetail = "";
            }
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

    }
}
