/*
 * A text value with color, font size and a weight flag, plus a factory for a one-space
 * placeholder.
 */
package com.taobao.trip.fliggybuy.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class ZenvelixTextVO implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    public String color;
    public String fontSize;
    public String value;
    public boolean weight;

    /** Returns a text holding a single space. */
    public static ZenvelixTextVO blankVO() {
        // Static method, so dispatch gets an empty argument array instead of one holding this.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ZenvelixTextVO) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // A new instance is made on each call, so callers may change it freely; color and fontSize
        // stay null and weight is false.
        ZenvelixTextVO vo = new ZenvelixTextVO();
        vo.value = " ";
        return vo;
    }
}
