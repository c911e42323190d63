/*
 * Exposes compliance fields from one snapshot: the constructor asks the handler, only once, for a
 * SparseArray under action -99999986 and keeps it as a ValueSet, and each getter then reads one
 * key in the 250000 range.
 */
package com.bytedance.sdk.openadsdk.m.fx.fx;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.ComplianceInfo;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class u implements ComplianceInfo {

    private ValueSet values = gs.c;
    public u( Function<SparseArray<Object>, Object> handler) {
        // A null handler is replaced by gs.e; the handler is used only here and not kept.
        handler = handler == null ? gs.e : handler;
        SparseArray<Object> params = new SparseArray<>();
        SparseArrayFiller.fillSparseArray(-99999986, params, -99999987, -99999985, SparseArray.class);

        Object result = handler.apply(params);
        // Without a SparseArray reply, values stays gs.c and every getter reads from that default.
        if (result instanceof SparseArray) {
            this.values = gs.k((SparseArray)result).m();
        }
    }

    @Override
    public String a() {
        return this.values.n(250003);
    }

    @Override
    public String b() {
        return this.values.n(250007);
    }

    @Override
    public String c() {
        return this.values.n(250004);
    }

    @Override
    public String d() {
        return this.values.n(250005);
    }

    @Override
    public String getAppName() {
        return this.values.n(250001);
    }

    @Override
    public String getAppVersion() {
        return this.values.n(250002);
    }
    
}
