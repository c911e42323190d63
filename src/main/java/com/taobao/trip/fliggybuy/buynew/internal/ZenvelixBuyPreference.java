package com.taobao.trip.fliggybuy.buynew.internal;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * Declares only the instrumentation hook field and no members of its own.
 */
public class ZenvelixBuyPreference {
    private static transient ISurgeon $surgeonFlag;
}
