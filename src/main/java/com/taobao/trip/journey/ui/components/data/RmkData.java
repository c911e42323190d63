package com.taobao.trip.journey.ui.components.data;

import java.io.Serializable;

/**
 * Data of RmkData as the server sends it; fields are read by name.
 */
public class RmkData implements Serializable {
    public String cardName;
}
