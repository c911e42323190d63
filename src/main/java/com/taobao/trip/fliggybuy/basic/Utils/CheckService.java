/*
 * Declares only a static transient ISurgeon hook field, with no methods.
 */
package com.taobao.trip.fliggybuy.basic.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;

public class CheckService {
    private static transient ISurgeon $surgeonFlag;
}
