/*
 * Reacts to a finished refresh chain by asking the container engine to redraw the model named in
 * the rule. Only the "refreshWidget" chain type is handled, and the boolean reports whether it was
 * recognised.
 */
package com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.baseImpl;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.RefreshRuleInfo;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.ResponseProcess;

public class DefaultResponseProcess implements ResponseProcess {
    /**
     * Hook checked at the start of processResponse. When it supports key "1", its dispatched
     * result replaces the body.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean processResponse(DXRuntimeContext dxRuntimeContext, RefreshRuleInfo refreshRuleInfo, DXContainerEngine rootEngine) {

        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "1")) {
            return (boolean) $surgeon.surgeon$dispatch("1", new Object[]{this, dxRuntimeContext, refreshRuleInfo, rootEngine});
        }
        // A null or empty chain type returns false, which also keeps the string switch from
        // throwing on null.
        if (TextUtils.isEmpty(refreshRuleInfo.chainType)){
            return false;
        }
        boolean result = false;
        switch (refreshRuleInfo.chainType) {
            case "refreshWidget":
                // The model is looked up by modelId on every call, so the engine redraws whatever
                // data that model holds at this moment. The method reports true whatever the
                // lookup returns.
                DXContainerModel dxcModel = rootEngine.getDXCModelByID(refreshRuleInfo.modelId);
                rootEngine.update(dxcModel);
                result = true;
                break;
            default:
                break;
        }
        return result;
    }
}
