/*
 * Holds only a static ISurgeon field; it has no methods or other state.
 */
package com.taobao.trip.train.spm;

import com.alibaba.surgeon.bridge.ISurgeon;

public class TrainSpmUtils {
    private static transient ISurgeon $surgeonFlag;
}
