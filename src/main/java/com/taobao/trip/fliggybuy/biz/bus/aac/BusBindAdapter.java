/*
 * Declares no behaviour of its own; its only member is the static ISurgeon field $surgeonFlag.
 */
package com.taobao.trip.fliggybuy.biz.bus.aac;

import com.alibaba.surgeon.bridge.ISurgeon;

public class BusBindAdapter {
    private static transient ISurgeon $surgeonFlag;
}
