/*
 * Immutable subclass of fx holding a code and a label set in the constructor and returned
 * unchanged by a() and b().
 */
package com.bytedance.sdk.openadsdk.m.gs;

import com.bytedance.sdk.openadsdk.bridge.ad.fx;

public class o extends fx {
    private final int c;
    private final String d;

    public o(int code, String label) {
        this.c = code;
        this.d = label;
    }

    @Override
    public int a() {
        return c;
    }

    @Override
    public String b() {
        return d;
    }
}
