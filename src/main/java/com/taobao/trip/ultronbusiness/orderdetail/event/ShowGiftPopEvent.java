/*
 * Event subclass that adds only a static ISurgeon field to OrderDetailBaseEvent.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event;

import com.alibaba.surgeon.bridge.ISurgeon;

public class ShowGiftPopEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;
}
