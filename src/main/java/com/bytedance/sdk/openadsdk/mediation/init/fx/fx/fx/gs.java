/*
 * Flattens an IMediationPrivacyConfig into a SparseArray under keys 262114 to 262118 and returns
 * null when the config is null. Each key holds a ValueSet.ValueGetter that calls the matching
 * config method only when get() runs, so values are read at lookup time rather than copied here.
 */
package com.bytedance.sdk.openadsdk.mediation.init.fx.fx.fx;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

public class gs {

    public static final SparseArray<Object> a(IMediationPrivacyConfig config) {
        com.bykv.fx.fx.fx.fx.gs values = com.bykv.fx.fx.fx.fx.gs.a();
        if (config == null) {
            return null;
        }
        values.h(262114, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.a();
            }
        });
        values.h(262115, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.d();
            }
        });
        values.h(262116, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.c();
            }
        });
        values.h(262117, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.e();
            }
        });
        values.h(262118, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.b();
            }
        });
        // The result comes from the same m().m() chain the general config encoder uses.
        return values.m().m();
    }
}
