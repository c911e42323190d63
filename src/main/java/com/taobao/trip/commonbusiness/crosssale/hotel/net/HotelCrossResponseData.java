/*
 * Carries the hotel cross card's texts, images, link, city and hidden flag. The fields are private
 * and have getters but no setters, so nothing in this class writes them, and any field the data
 * leaves out reads as null, or as false for hidden.
 */
package com.taobao.trip.commonbusiness.crosssale.hotel.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class HotelCrossResponseData implements Serializable {

    private String benefitContent;
    private String bgimage;
    private String cityCode;
    private String cityName;
    private String icon;
    private String jumpUrl;
    private String title;
    private boolean hidden;

    public String getBenefitContent() {
        return benefitContent;
    }

    public String getBgimage() {
        return bgimage;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getIcon() {
        return icon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHidden() {
        return hidden;
    }
}
