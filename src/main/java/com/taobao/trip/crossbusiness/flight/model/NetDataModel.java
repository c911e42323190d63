package com.taobao.trip.crossbusiness.flight.model;

import java.io.Serializable;

/**
 * Data of NetDataModel as the server sends it; fields are read by name.
 */
public class NetDataModel implements Serializable {
}
