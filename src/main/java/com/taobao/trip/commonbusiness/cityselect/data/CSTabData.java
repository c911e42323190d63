package com.taobao.trip.commonbusiness.cityselect.data;

import com.taobao.trip.commonbusiness.cityselect.data.net.CSCityListNet;

import java.io.Serializable;

/**
 * One tab of the city select page: its title and the city-list request it loads.
 */
public class CSTabData implements Serializable {

    public CSCityListNet.CityListRequest request = new CSCityListNet.CityListRequest();
    public String title;

    public void setBizType(String bizType) {
        request.bizType = bizType;
    }

    public void setRegion(int region) {
        request.region = region;
    }
}
