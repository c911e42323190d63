package com.taobao.trip.commonbusiness.cityselect.data.net;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DestinationSuggestData extends CityEntryData {

    private String hotelDetailUrl;
    private String keyDisplayName;
    private String suggestName;

    public String getHotelDetailUrl() {
        return hotelDetailUrl;
    }

    public String getKeyDisplayName() {
        return keyDisplayName;
    }

    public String getSuggestName() {
        return suggestName;
    }
}
