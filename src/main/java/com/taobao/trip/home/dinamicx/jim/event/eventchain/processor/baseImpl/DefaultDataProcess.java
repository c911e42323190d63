/*
 * Applies refreshed data to a container model according to the rule's action type. Only "replace"
 * is handled, and the boolean tells the caller whether the action type was recognised.
 */
package com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.baseImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.RefreshRuleInfo;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.ActionDataProcess;

public class DefaultDataProcess implements ActionDataProcess {
    /**
     * Hook checked at the start of each method. When it supports the method's key, its dispatched
     * result is returned instead of running the body.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean processData(DXRuntimeContext dxRuntimeContext, RefreshRuleInfo refreshRuleInfo, DXContainerModel oldContainerModel, JSONObject newContainerData) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "1")) {
            return (boolean) $surgeon.surgeon$dispatch("1", new Object[]{this, dxRuntimeContext, refreshRuleInfo, oldContainerModel, newContainerData});
        }
        String actionType = refreshRuleInfo.actionType;
        // A null or empty action type returns false here, which also keeps the string switch below
        // from throwing on null.
        if (TextUtils.isEmpty(actionType)){
            return false;
        }
        boolean result = false;
        switch (actionType) {
            case "replace":
                if (oldContainerModel != null && newContainerData != null) {
                    oldContainerModel.setData(newContainerData);
                }
                // True is returned even when the model or the data is null and nothing was set. An
                // unknown type such as "append" falls to default and yields false.
                result = true;
                break;
            default:
                break;
        }
        return result;
    }
}
