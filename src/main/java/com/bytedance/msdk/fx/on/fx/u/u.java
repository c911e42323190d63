/*
 * Answers numeric bridge calls for a slot loader, using its listener cast to the on.gs type. Codes
 * 8222 and 8223 return flags read from that listener, and 8123 reports an error to it. Code 8107
 * wraps each returned ad Bridge in an fx object and passes the list to the listener's s(). Every
 * other path returns null.
 */
package com.bytedance.msdk.fx.on.fx.u;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.fx.on.fx.fx_2;

import java.util.ArrayList;
import java.util.List;

public class u extends fx_2 {

    private com.bytedance.msdk.api.on.fx.gs.on.gs e;

    public u(String adSlotId, com.bytedance.msdk.api.on.fx.gs.gs.gs adListener) {
        super(adSlotId, adListener);
        // The cast requires the listener to be an on.gs instance; gs in this package passes
        // itself.
        this.e = (com.bytedance.msdk.api.on.fx.gs.on.gs) adListener;
    }

    @Override
    public <T> T b(int type, ValueSet valueSet, Class<T> clazz) {
        if (type == 8222) {
            boolean isSupport = e != null && e.u();
            return (T) Boolean.valueOf(isSupport);
        } else if (type == 8223) {
            boolean isSkipRealCache = e != null && e.t();
            return (T) Boolean.valueOf(isSkipRealCache);
        } else if (type == 8123) {
            int errorCode = valueSet.j(8014);
            String errorMsg = valueSet.n(8015);
            if (e != null) {
                e.r(new com.bytedance.msdk.api.on.fx.gs.fx_2(errorCode, errorMsg));
            }
        } else if (type == 8107) {
            List<Bridge> adBridges = valueSet.h(8303, List.class);
            // A null list or a null listener skips notification entirely.
            if (e != null && adBridges != null) {
                List adList = new ArrayList<>();
                for (Bridge bridge : adBridges) {
                    // Each wrapper receives the inherited d as its configuration.
                    fx adWrapper = new fx(d, bridge);
                    adList.add(adWrapper);
                }
                e.s(adList);
            }
        }
        return null;
    }
}
