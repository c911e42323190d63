/*
 * Flattens an AdConfig into a SparseArray under fixed keys from 261001 upward, giving an empty
 * array for a null config. Most getter results are stored at once, while four values are wrapped
 * in ValueGetter objects whose get() calls the config only when read. The custom controller is
 * converted by on.a and one further value by a mediation helper before storing, and null is stored
 * under those keys when the source is absent.
 */
package com.bytedance.sdk.openadsdk.m.fx.u;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.AdConfig;

public class fx {
    // Packs the config into a sparse array keyed by bridge ids; getters are read lazily.
    public static final SparseArray<Object> a(final AdConfig config) {
        if (config == null) {
            return new SparseArray<>();
        }
        com.bykv.fx.fx.fx.fx.gs builder = com.bykv.fx.fx.fx.fx.gs.a();
        builder.i(261001, config.getAppId());
        builder.i(261002, config.getAppName());
        builder.j(261003, config.g());
        builder.i(261004, config.e());
        builder.i(261005, config.getData());
        builder.e(261006, config.h());
        builder.j(261007, config.l());
        builder.j(261008, config.isDebug());
        builder.h(261009, config.f());
        builder.j(261011, config.c());
        // on.a would also return null for a null controller; this check skips that call and stores
        // null directly.
        builder.h(261012, config.m() != null ?
                on.a(config.m()) : null);
        // The getter captures config, so the returned array keeps the config reachable and reports
        // its value at read time, not at packing time.
        builder.h(261013, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.b();
            }
        });
        builder.h(261014, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.i();
            }
        });
        builder.h(261015, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.d();
            }
        });
        // Converted once during packing, so later changes to config.a() are not reflected in the
        // array.
        builder.h(261016, config.a() != null ?
                 com.bytedance.sdk.openadsdk.mediation.init.fx.fx.fx.fx.a(config.a()) : null);
        builder.j(261017,
               config.k());
        builder.h(261018,
                new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.j();
            }
        });
        // The m().m() chain turns the collected entries into the SparseArray handed back to the
        // caller.
        return builder.m().m();
    }
}
