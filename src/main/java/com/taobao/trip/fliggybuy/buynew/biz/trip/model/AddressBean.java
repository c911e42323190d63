/*
 * Holds a list of address groups, each with a city name and that city's address records. All three
 * types are Serializable with no declared serialVersionUID, so Java computes one from each class's
 * shape.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;
import java.util.List;

public class AddressBean implements Serializable {

    public List<AddressListBean> takeAddressList;


    public static class AddressListBean implements Serializable {

        public String cityName;
        public List<CityAddressesBean> cityAddresses;

    }


    public static class CityAddressesBean implements Serializable {

        public String addressDetail;
        public String addressId;
        public String areaName; //捷克
        public String cityName; //捷克首都
        public String contactName;
        public String contactPhone;
        public String fullAddress;
        public String position;
        public String province; //欧洲
        public String remark;
        public String shotAddress;
        public String workingTime; //最早提前两天可以领取
        public String streetName;

    }


}
