/*
 * Declares only the static dispatch flag that the other classes also carry.
 */
package com.taobao.trip.fliggybuy.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;

public class OcrDataUtil {
    private static transient ISurgeon $surgeonFlag;
}
