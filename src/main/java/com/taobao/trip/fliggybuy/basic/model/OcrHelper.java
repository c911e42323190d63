/*
 * Declares the static dispatch flag and an empty listener interface.
 */
package com.taobao.trip.fliggybuy.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;

public class OcrHelper {
    private static transient ISurgeon $surgeonFlag;

    public interface OnOcrResultListener {
    }

}
