/*
 * Delegates loading for one slot id to a u loader created with this object as its listener. f
 * forwards its first three arguments to the loader's e.
 */
package com.bytedance.msdk.fx.on.fx.u;

import android.content.Context;

import com.bytedance.msdk.fx.on.fx.fx_2;

import java.util.Map;

public class gs extends com.bytedance.msdk.api.on.fx.gs.on.gs {

    private fx_2 i;

    public gs(String adSlotId) {
        i = new u(adSlotId, this);
    }

    @Override
    public void q(Context context, com.bytedance.msdk.api.fx.gs adSlot, com.bytedance.msdk.api.on.fx.gs.u.u baseAdAdapter) {
        i.c(context, adSlot, baseAdAdapter);
    }

    @Override
    public void f(boolean isShowMediationTips, double duration, int type, Map<String, Object> dialogTips) {
        if (i != null) {
            // dialogTips is not forwarded; null is passed in its place.
            i.e(isShowMediationTips, duration, type, null);
        }
    }
}
