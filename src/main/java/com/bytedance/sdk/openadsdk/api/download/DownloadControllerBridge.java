/*
 * Wraps a DownloadController so it can be reached as a Bridge or as a Function over a SparseArray.
 * call and apply route the same four ids to controller setters, each reading its argument from its
 * own key: 223311 from 223320, 223312 from 223321, 223313 from 223322 and 223317 from 223323.
 * values builds a snapshot of the controller's getters under keys 223300 to 223319, using 0, false
 * or null when there is no controller. With a null controller, every setter id does nothing
 * instead of failing.
 */
package com.bytedance.sdk.openadsdk.api.download;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadController;

import java.util.function.Function;

public class DownloadControllerBridge implements Bridge, Function {
    private DownloadController controller;

    public DownloadControllerBridge(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> aClass) {
        // Ids not listed fall through. Every path returns null, and the class argument is ignored.
        switch (i) {
            case 223311:
                // With a null valueSet the setter is skipped, and the controller keeps its
                // previous value.
                if (valueSet != null) {
                    int v = valueSet.h(223320, Integer.class);
                    if (controller != null) {
                        controller.i(v);
                    }
                }
                break;
            case 223312:
                if (valueSet != null) {
                    int v1 = valueSet.h(223321, Integer.class);
                    if (controller != null) {
                        controller.n(v1);
                    }
                }
                break;
            case 223313:
                if (valueSet != null) {
                    boolean v2 = valueSet.h(223322, Boolean.class);
                    if (controller != null) {
                        controller.h(v2);
                    }
                }
                break;
            case 223317:
                if (valueSet != null) {
                    boolean v3 = valueSet.h(223323, Boolean.class);
                    if (controller != null) {
                        controller.j(v3);
                    }
                }
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        gs valueBox = gs.a();
        // Each key has a default for a null controller. DownloadStatusListener wraps a controller
        // that may be null, so the snapshot must still build in that case.
        valueBox.e(223300, controller != null ? controller.m() : 0);
        valueBox.e(223301, controller != null ? controller.d() : 0);
        valueBox.j(223302, controller != null ? controller.o() : false);
        valueBox.j(223303, controller != null ? controller.l() : false);
        valueBox.j(223304, controller != null ? controller.c() : false);
        valueBox.e(223305, controller != null ? controller.e() : 0);
        valueBox.h(223306, controller != null ? controller.k() : null);
        valueBox.j(223307, controller != null ? controller.t() : false);
        valueBox.e(223308, controller != null ? controller.q() : 0);
        valueBox.h(223309, controller != null ? controller.a() : null);
        valueBox.h(223310, controller != null ? controller.b() : null);
        valueBox.h(223309, controller != null ? controller.a() : null);
        valueBox.j(223314, controller != null ? controller.f() : false);
        valueBox.j(223315, controller != null ? controller.r() : false);
        valueBox.j(223316, controller != null ? controller.p() : false);
        valueBox.j(223318, controller != null ? controller.s() : false);
        valueBox.j(223319, controller != null ? controller.g() : false);

        return valueBox.m();
    }

    @Override
    public Object apply(Object objectSparseArray) {
        // This is an unchecked cast, so an argument that is not a SparseArray throws
        // ClassCastException here.
        SparseArray<Object> cache = (SparseArray<Object>) objectSparseArray;
        if (cache != null) {
            ValueSet set = gs.k(cache).m();
            // Unlike call, apply takes the operation id from the array itself, at key -99999987,
            // so one argument carries both the id and its parameters.
            switch (set.j(-99999987)) {
                case 223311:
                    int v = set.h(223320, Integer.class);
                    if (controller != null) {
                        controller.i(v);
                    }
                    break;
                case 223312:
                    int v1 = set.h(223321, Integer.class);
                    if (controller != null) {
                        controller.n(v1);
                    }
                    break;
                case 223313:
                    boolean v2 = set.h(223322, Boolean.class);
                    if (controller != null) {
                        controller.h(v2);
                    }
                    break;
                case 223317:
                    boolean v3 = set.h(223323, Boolean.class);
                    if (controller != null) {
                        controller.j(v3);
                    }
                    break;
                // This is the only branch of apply that returns something other than null.
                case -99999986:
                    // Hands back the current values as a SparseArray
                    return values().m();
            }
        }

        return null;
    }
}
