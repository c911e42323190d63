package com.taobao.trip.crossbusiness.flight.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of FlightListData as the server sends it; fields are read by name.
 */
public class FlightListData implements Serializable {
    public String linkedId;
    public List<FlightListItemData> ow_flight;
    public List<FlightListItemData> transfer_flight;
    /** Tracking parameters of the list, sent with its exposure. */
    public String trackerParams;

    public String getLinkedId() {
        return linkedId;
    }

    public List<FlightListItemData> getOw_flight() {
        return ow_flight;
    }

    public List<FlightListItemData> getTransfer_flight() {
        return transfer_flight;
    }

    public String getTrackerParams() {
        return trackerParams;
    }
}
