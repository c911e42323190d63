/*
 * Adds only a static ISurgeon hook field to BaseCrossTrafficEvent, so its type alone sets it apart
 * from the other events.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.crosstraffic;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 *   租车切换
 */
public class RentCarSwitchEvent extends BaseCrossTrafficEvent {
    private static transient ISurgeon $surgeonFlag;
}
