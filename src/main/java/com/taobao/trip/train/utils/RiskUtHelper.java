/*
 * Holds only the instrumentation hook field and defines no behaviour of its own.
 */
package com.taobao.trip.train.utils;

import com.alibaba.surgeon.bridge.ISurgeon;

public class RiskUtHelper {
    private static transient ISurgeon $surgeonFlag;
}
