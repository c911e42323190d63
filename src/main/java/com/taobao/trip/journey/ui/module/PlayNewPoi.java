/*
 * One card of a journey day: its id, name, type, city and coordinates. DataConverter copies its
 * name and type into an RmkData, and DayPlanSaveList carries lists of it.
 */
package com.taobao.trip.journey.ui.module;

import com.taobao.trip.journey.ui.common.JourneyType;

import java.io.Serializable;

/**
 * Data of PlayNewPoi as the server sends it; fields are read by name.
 */
public class PlayNewPoi implements Serializable {
    public String cardId;
    public String cardName;
    public JourneyType cardType;
    public String cityId;
    public String cityName;
    /**
     * Coordinates are strings here, unlike JourneyPOIVO's Double fields, and they have getters but
     * no setters.
     */
    public String latitude;
    public String longitude;

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public JourneyType getCardType() {
        return cardType;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * A null type is not rejected; DataConverter copies it as is into the card's holder data.
     */
    public void setCardType(JourneyType cardType) {
        this.cardType = cardType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
