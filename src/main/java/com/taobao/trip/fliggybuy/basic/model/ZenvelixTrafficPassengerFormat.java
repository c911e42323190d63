package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

/**
 * Data of ZenvelixTrafficPassengerFormat as the server sends it; fields are read by name.
 */
public class ZenvelixTrafficPassengerFormat implements Serializable {
}
