/*
 * Flattens an IMediationConfig into a SparseArray under keys 264101 to 264111 and returns null for
 * a null config. Ten of those keys hold ValueSet.ValueGetter objects that call the config only
 * when get() runs, so each lookup sees the config as it is at that moment. Key 264103 instead
 * holds a nested array that is built right away from the segment user info, under keys 265001 to
 * 265007.
 */
package com.bytedance.sdk.openadsdk.mediation.init.fx.fx.fx;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

public class fx {

    public static final SparseArray<Object> a(IMediationConfig config) {
        com.bykv.fx.fx.fx.fx.gs values = com.bykv.fx.fx.fx.fx.gs.a();
        SparseArray<Object> segmentArray = null;
        // The null check runs after the builder is created; a null config yields null, not an
        // empty array.
        if (config == null) {
            return null;
        }

        values.h(264101, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.a();
            }
        });

        values.h(264102, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.f();
            }
        });

        // the segment user info is passed on as a nested value array
        if (config.e() != null) {
            // config.e() is called a second time here, and the segment fields are copied once,
            // now, rather than on each lookup as the getters are.
            MediationConfigUserInfoForSegment segment = config.e();
            com.bykv.fx.fx.fx.fx.gs segmentValues = com.bykv.fx.fx.fx.fx.gs.a();
            if (segment != null) {
                segmentValues.h(265007, segment.getCustomInfos());
                segmentValues.i(265001, segment.getUserId());
                segmentValues.i(265002, segment.getChannel());
                segmentValues.i(265003, segment.getSubChannel());
                segmentValues.e(265004, segment.getAge());
                segmentValues.i(265005, segment.getGender());
                segmentValues.i(265006, segment.getUserValueGroup());
                segmentArray = segmentValues.m().m();
            }
        }
        // When e() returns null, segmentArray stays null and key 264103 is still written, holding
        // null.
        values.h(264103, segmentArray);
        values.h(264104, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.k();
            }
        });

        values.h(264105, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.j();
            }
        });
        values.h(264106, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.c();
            }
        });
        values.h(264107, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.h();
            }
        });
        values.h(264108, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.i();
            }
        });
        values.h(264109, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.d();
            }
        });
        values.h(264110, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.g();
            }
        });
        values.h(264111, new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return config.b();
            }
        });
        // The same m().m() chain used for the nested segment array produces the SparseArray
        // returned here.
        return values.m().m();
    }
}
