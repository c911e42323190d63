/*
 * Relays render results from SparseArray requests to a MediationExpressRenderListener through
 * dispatch, which both apply and call reach. The id under key -99999987 selects the event: 142101
 * reports a rendered view with width, height and express flag, 142102 a failed render with message
 * and code, 142103 a click and 142104 a show. Unknown ids are ignored, every path returns null,
 * and a null listener disables the bridge.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.bridge;

import android.util.SparseArray;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import java.util.function.Function;

import app.util.SparseArrayFiller;

public class ExpressRenderBridge implements Bridge, Function {

    private final MediationExpressRenderListener renderListener;

    public ExpressRenderBridge(MediationExpressRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public Object dispatch(SparseArray<Object> sparseArray) {
        if (renderListener == null) {
            return null;
        }

        ValueSet valueSet = com.bykv.fx.fx.fx.fx.gs.k(sparseArray).m();

        switch (valueSet.j(-99999987)) {
            case 142101:
                // Success requests carry the View at key 0, the width and height at keys 1 and 2,
                // and the express flag at key 3.
                View view = valueSet.h(0, View.class);
                float width = valueSet.b(1);
                float height = valueSet.b(2);
                boolean isExpress = valueSet.e(3);
                renderListener.onRenderSuccess(view, width, height, isExpress);
                break;
            case 142102:
                // view was declared in the 142101 case, and a switch body is one scope, so this
                // case reuses the name and must assign it before use.
                view = valueSet.h(0, View.class);
                // The message sits at key 1 and the code at key 2, the same order onRenderFail
                // takes them after the view.
                String msg = valueSet.n(1);
                int code = valueSet.j(2);
                renderListener.onRenderFail(view, msg, code);
                break;
            case 142103:
                renderListener.onAdClick();
                break;
            case 142104:
                renderListener.onAdShow();
                break;
            default:
                return null;
        }

        return null;
    }

    @Override
    public Object apply(Object valueSetRef) {
        // A non-SparseArray argument throws ClassCastException here, and the dispatch result is
        // discarded.
        dispatch((android.util.SparseArray<java.lang.Object>) valueSetRef);
        return null;
    }

    @Override
    public <T> T call(int bridgeFuncId, ValueSet values, Class<T> valueCls) {
        if (renderListener == null) {
            return null;
        }
        SparseArray<Object> sparseArray = new SparseArray<>();
        if (values != null) {
            sparseArray = values.m();
        }
        SparseArrayFiller.fillSparseArray(bridgeFuncId, sparseArray, -99999987, -99999985, valueCls);
        dispatch(sparseArray);
        return null;
    }

    @Override
    public ValueSet values() {
        return com.bykv.fx.fx.fx.fx.gs.c;
    }
}
