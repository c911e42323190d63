/*
 * Adds only a static ISurgeon hook field to BaseCrossTrafficEvent, so it differs from its sibling
 * events by type alone.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.crosstraffic;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 *   租车选择日期
 */
public class RentCarSelectDateEvent extends BaseCrossTrafficEvent {
    private static transient ISurgeon $surgeonFlag;
}
