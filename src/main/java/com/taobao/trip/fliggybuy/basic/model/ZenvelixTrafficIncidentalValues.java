package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

/**
 * Data of ZenvelixTrafficIncidentalValues as the server sends it; fields are read by name.
 */
public class ZenvelixTrafficIncidentalValues implements Serializable {
    public String frequentPassengerCardCode;
    public String frequentPassengerCardNumber;
    public boolean isSelected;
}
