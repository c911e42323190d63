/*
 * Follows the same pattern as DownloadControllerBridge, but for a DownloadEventConfig. There are
 * two setter ids: 223515 takes an int from key 223516, and 223517 takes a String from key 223518.
 * Both are reachable through call with a ValueSet, or through apply with a SparseArray that names
 * the operation at key -99999987. values exposes the config's getters under keys 223500 to 223514,
 * with null, 0 or false when config is null.
 */
package com.bytedance.sdk.openadsdk.api.download;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadEventConfig;

import java.util.function.Function;

public class DownloadEventConfigBridge implements Bridge, Function {
    private DownloadEventConfig config;

    public DownloadEventConfigBridge(DownloadEventConfig config) {
        this.config = config;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> aClass) {
        // Other ids are ignored, and every path returns null whatever class is requested.
        switch (i) {
            case 223515:
                if (valueSet != null) {
                    int v = valueSet.h(223516, Integer.class);
                    if (config != null) {
                        config.i(v);
                    }
                }
                break;
            case 223517:
                if (valueSet != null) {
                    String v1 = valueSet.h(223518, String.class);
                    if (config != null) {
                        config.h(v1);
                    }
                }
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        gs valueBox = gs.a();
        // Readers look these values up by key number, so renumbering a key changes what the other
        // side receives.
        valueBox.i(223500, config != null ? config.n() : null);
        valueBox.i(223501, config != null ? config.b() : null);
        valueBox.i(223502, config != null ? config.o() : null);
        valueBox.i(223503, config != null ? config.l() : null);
        valueBox.i(223504, config != null ? config.e() : null);
        valueBox.i(223505, config != null ? config.c() : null);
        valueBox.i(223506, config != null ? config.q() : null);
        valueBox.i(223507, config != null ? config.j() : null);
        valueBox.i(223508, config != null ? config.g() : null);
        valueBox.h(223509, config != null ? config.k() : null);
        valueBox.e(223510, config != null ? config.f() : 0);
        valueBox.j(223511, config != null ? config.d() : false);
        valueBox.j(223512, config != null ? config.m() : false);
        valueBox.h(223513, config != null ? config.a() : null);
        valueBox.h(223514, config != null ? config.p() : null);

        return valueBox.m();
    }

    @Override
    public Object apply(Object objectSparseArray) {
        SparseArray<Object> cache = (SparseArray<Object>) objectSparseArray;
        if (cache != null) {
            ValueSet set = gs.k(cache).m();
            // An array whose -99999987 entry matches none of these cases falls through to return
            // null.
            switch (set.j(-99999987)) {
                case 223515:
                    int v = set.h(223516, Integer.class);
                    if (config != null) {
                        config.i(v);
                    }
                    break;
                case 223517:
                    String v1 = set.h(223518, String.class);
                    if (config != null) {
                        config.h(v1);
                    }
                    break;
                case -99999986:
                    // Hands back the current values as a SparseArray
                    return values().m();
            }
        }
        return null;
    }
}
