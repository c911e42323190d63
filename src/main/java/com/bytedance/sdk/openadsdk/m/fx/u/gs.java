/*
 * Flattens an AdSlot into a SparseArray under fixed numeric keys, returning an empty array for a
 * null slot. Most slot getters are read at once, while three are wrapped in ValueGetter objects
 * and read only when get() runs. The value of y() is wrapped in the mediation adapter o and stored
 * under 8260028 only when non-null, so readers must treat that key as optional.
 */
package com.bytedance.sdk.openadsdk.m.fx.u;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.adapter.o;

public class gs {
    // Packs the ad slot into a sparse array keyed by bridge ids; getters are read lazily.
    public static final SparseArray<Object> a(final AdSlot slot) {
        if(slot == null) {
            return new SparseArray<>();
        }
        final com.bykv.fx.fx.fx.fx.gs builder = com.bykv.fx.fx.fx.fx.gs.a();
        builder.i(260001, slot.k());
        builder.i(260002, slot.q());
        builder.i(260003, slot.t());
        builder.i(260004, slot.p());
        builder.j(260005, slot.K());
        builder.e(260006, slot.w());
        builder.e(260007, slot.v());
        builder.d(260008, slot.s());
        builder.d(260009, slot.r());
        builder.j(260010,  slot.L());
        builder.j(260011,  slot.N());
        builder.e(2600012,  slot.j());
        builder.i(260013,  slot.x());
        builder.i(260014,  slot.F());
        builder.e(260015,  slot.A());
        builder.e(260016,  slot.z());
        builder.h(260017,  slot.u());
        builder.e(260018,  slot.n());
        builder.i(260019,  slot.B());
        builder.e(260020,  slot.m());
        builder.i(260021,  slot.o());
        builder.i(260022,  slot.E());
        builder.h(260023,  slot.l());
        // These getters capture slot, so the array keeps the slot reachable and each read reflects
        // the slot's state at that moment.
        builder.h(260024,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return slot.D();
            }
        });
        builder.h(260025,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return slot.C();
            }
        });
        builder.h(260026,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return slot.M();
            }
        });
        // Skipping the put for null means the key is absent rather than mapped to null.
        if(slot.y() != null) {
            builder.h(8260028, new o(slot.y()));
        }
        return builder.m().m();
    }
}
