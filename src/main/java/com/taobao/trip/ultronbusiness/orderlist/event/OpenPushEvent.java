package com.taobao.trip.ultronbusiness.orderlist.event;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class OpenPushEvent implements Serializable {
}
