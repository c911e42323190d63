/*
 * Opens pages either through UniApi.f().n or, when the caller's context is a
 * ZenvelixBuyNewActivity and a component is given, through that activity's openPage. Both static
 * methods first check the shared static ISurgeon field under their own key. When InstrumentAPI
 * reports support, they forward their arguments to surgeon$dispatch instead of running the local
 * body.
 */
package com.taobao.trip.fliggybuy.internal;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import mivevan.android.uniapi.UniApi;

public class OpenPageHelper {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Passes -1 in the slot where openComponentPage passes reqCode.
     */
    public static void openPage2(Context context, Bundle bundle, String pageId) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            UniApi.f().n(context, pageId, bundle, -1);
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{context, bundle, pageId});
        }
    }

    /**
     * Key 2 is checked first, then key 3. The key 3 dispatch adds null and false, matching the
     * extra arguments the activity path gives openPage.
     */
    public static void openComponentPage(Context context, IDMComponent component, Bundle bundle, String pageId, int reqCode) {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{context, component, bundle, pageId, Integer.valueOf(reqCode), null, Boolean.FALSE});
                return;
            }
            String url = pageId;
            if (context instanceof ZenvelixBuyNewActivity && component != null) {
                if (pageId.contains("page://")) {
                    url = pageId.replace("page://", "");
                }
                ((ZenvelixBuyNewActivity) context).openPage(url, bundle, reqCode, component, null, false);
                return;
            }
            if (component != null) {
                component.getTag();
                component.getType();
                if (component.getParent() != null) {
                    component.getParent().getTag();
                }
            }
            UniApi.f().n(context, pageId, bundle, reqCode);
        } else {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{context, component, bundle, pageId, Integer.valueOf(reqCode)});
        }
    }
}
