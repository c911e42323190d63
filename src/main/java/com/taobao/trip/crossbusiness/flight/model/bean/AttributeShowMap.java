package com.taobao.trip.crossbusiness.flight.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of AttributeShowMap as the server sends it; fields are read by name.
 */
public class AttributeShowMap implements Serializable {
    public List<Tag> FLIGHT_TAG;
}
