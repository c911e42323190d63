/*
 * Declares an order-detail event type that adds nothing beyond OrderDetailBaseEvent except its own
 * flag field.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.intervene;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;

public class InterveneEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;
}
