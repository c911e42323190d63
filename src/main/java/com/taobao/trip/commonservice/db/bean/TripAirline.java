package com.taobao.trip.commonservice.db.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class TripAirline implements Serializable {
}
