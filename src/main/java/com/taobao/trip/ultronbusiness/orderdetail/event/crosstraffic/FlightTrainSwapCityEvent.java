/*
 * Adds only a static ISurgeon hook field to BaseCrossTrafficEvent, so it differs from its sibling
 * events by type alone.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.crosstraffic;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * 机票火车票交换城市
 */
public class FlightTrainSwapCityEvent extends BaseCrossTrafficEvent {
    private static transient ISurgeon $surgeonFlag;
}
