/*
 * Flattens a TTCustomController into a SparseArray under keys between 262101 and 262119, or
 * returns null when the controller is null. Nearly every entry is a ValueGetter that calls the
 * controller only when read, so the array reflects the controller's current answers rather than a
 * snapshot. The location entry builds a fresh nested array with latitude under 262001 and
 * longitude under 262002 on each read. Key 262113 is the exception, converted eagerly by a
 * mediation helper.
 */
package com.bytedance.sdk.openadsdk.m.fx.u;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;

public class on {
    // Packs the controller into a sparse array keyed by bridge ids; getters are read lazily.
    public static final SparseArray<Object> a(final TTCustomController controller) {
        final com.bykv.fx.fx.fx.fx.gs builder = com.bykv.fx.fx.fx.fx.gs.a();
        // Unlike the AdConfig and AdSlot packers, a null input yields null here, not an empty
        // array; fx.a checks for null before calling and stores null itself.
        if(controller == null) {
            return null;
        }
        builder.h(262101,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return controller.i();
            }
        });
        builder.h(262102,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                // Asked again on each get(), so a provider whose position changes reports fresh
                // coordinates; a null provider gives null instead of a nested array.
                final LocationProvider locationProvider = controller.g();
                if(locationProvider == null) {
                    return null;
                }else {
                    final com.bykv.fx.fx.fx.fx.gs locationBuilder = com.bykv.fx.fx.fx.fx.gs.a();
                    locationBuilder.c(262001, locationProvider.getLatitude());
                    locationBuilder.c(262002, locationProvider.getLongitude());
                    return  locationBuilder.m().m();
                }
            }
        });
        builder.h(262103,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return controller.a();
            }
        });
        builder.h(262104,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return controller.k();
            }
        });

        builder.h(262105,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return controller.c();
            }
        });

        builder.h(262106,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return controller.l();
            }
        });

        builder.h(262107,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return controller.e();
            }
        });

        builder.h(262108,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return controller.m();
            }
        });

        builder.h(262109,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return controller.d();
            }
        });

        builder.h(262110,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return controller.h();
            }
        });
        // Converted once at packing time, not on read, and null is stored when f() returns null.
        builder.h(262113,
               controller.f() != null ? com.bytedance.sdk.openadsdk.mediation.init.fx.fx.fx.gs.a(controller.f())
                : null );

        // Putting 262112 and 262111 after 262113 does not matter, since SparseArray keeps its
        // entries sorted by key.
        builder.h(262112,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return controller.b();
            }
        });

        builder.h(262111,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return controller.j();
            }
        });

        builder.h(262119,  new ValueSet.ValueGetter() {
            @Override
            public Object get() {
                return controller.n();
            }
        });
        return builder.m().m();
    }
}
