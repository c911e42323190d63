package com.taobao.trip.commonbusiness.cityselect.data.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DestinationSuggestData extends CityEntryData {

    private String code;
    private String displayName;
    private String hotelDetailUrl;
    private String keyDisplayName;
    private Object region;
    private String suggestName;
    private int fromPage;

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getHotelDetailUrl() {
        return hotelDetailUrl;
    }

    public String getKeyDisplayName() {
        return keyDisplayName;
    }

    public Object getRegion() {
        return region;
    }

    public String getSuggestName() {
        return suggestName;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
