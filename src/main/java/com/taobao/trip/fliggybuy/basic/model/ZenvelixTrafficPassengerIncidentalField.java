package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of ZenvelixTrafficPassengerIncidentalField as the server sends it; fields are read by name.
 */
public class ZenvelixTrafficPassengerIncidentalField implements Serializable {
    public List<ZenvelixTrafficFrequentPassengerCard> frequentPassengerCardList;
}
