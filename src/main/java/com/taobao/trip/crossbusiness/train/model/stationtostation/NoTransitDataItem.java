package com.taobao.trip.crossbusiness.train.model.stationtostation;

import java.io.Serializable;

/**
 * Data of NoTransitDataItem as the server sends it; fields are read by name.
 */
public class NoTransitDataItem implements Serializable {
}
