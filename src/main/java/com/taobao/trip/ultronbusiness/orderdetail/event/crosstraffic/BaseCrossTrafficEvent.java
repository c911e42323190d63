/*
 * Abstract subclass of OrderDetailBaseEvent with no members; it groups the cross-traffic event
 * types below under one parent type.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.crosstraffic;

import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;

public abstract class BaseCrossTrafficEvent extends OrderDetailBaseEvent {

}
