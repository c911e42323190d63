package com.taobao.trip.destination.ui.dynamicx.presentation;

import java.io.Serializable;

/**
 * Data of DestinationMoreDataRequest as the server sends it; fields are read by name.
 */
public class DestinationMoreDataRequest implements Serializable {
    public String destId;
    public String from;
    public String latitude;
    public String longitude;
    public String pageNo;
}
