/*
 * Holder class with no members beyond its static ISurgeon field.
 */
package com.taobao.trip.fliggybuy.buynew;

import com.alibaba.surgeon.bridge.ISurgeon;

public class JsonToMultiListUtil {
    private transient static ISurgeon $surgeonFlag;
}
