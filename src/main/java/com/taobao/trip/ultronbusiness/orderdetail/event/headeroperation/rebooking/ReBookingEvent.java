/*
 * Declares an order-detail event type that adds no behaviour of its own to OrderDetailBaseEvent.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.rebooking;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;

public class ReBookingEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;

    public ReBookingEvent() {
    }
}
