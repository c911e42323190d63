/*
 * Declares an order-detail event with only an empty constructor, so all behaviour comes from
 * OrderDetailBaseEvent.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.reimbursement;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;

public class ReimbursementEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;


    public ReimbursementEvent() {
    }


}
