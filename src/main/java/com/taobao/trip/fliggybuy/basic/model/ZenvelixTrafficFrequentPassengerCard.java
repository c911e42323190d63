package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

/**
 * Data of ZenvelixTrafficFrequentPassengerCard as the server sends it; fields are read by name.
 */
public class ZenvelixTrafficFrequentPassengerCard implements Serializable {
    public String airlineName;
    public String cardName;
    public String frequentPassengerCardCode;
    public boolean isSelected;
}
