package com.taobao.trip.ultronbusiness.orderdetail.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class HotelInfoCorrectData implements Serializable {
}
