/*
 * Abstract base class with no abstract methods, carrying a static ISurgeon hook field and a public
 * no-argument constructor.
 */
package com.taobao.trip.fliggybuy.internal;

import com.alibaba.surgeon.bridge.ISurgeon;

import java.util.ArrayList;

public abstract class ComponentRegister {
    private static transient ISurgeon $surgeonFlag;

    public ComponentRegister() {
        new ArrayList<>();
    }
}
