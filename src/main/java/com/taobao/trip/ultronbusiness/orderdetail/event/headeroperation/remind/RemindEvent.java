package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.remind;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;

/**
 * Holds no logic; RemindEvent$2 relies on its inherited dismissDialog, refresh, showMessage and
 * showTwoButtonDialog.
 */
public class RemindEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;


}
