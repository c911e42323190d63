package com.taobao.trip.home.dinamicx.jim.event.eventchain.processor;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.RefreshRuleInfo;

/**
 * Applies fetched data to the refreshed model; returns true when it handled it.
 */
public interface ActionDataProcess {
    boolean processData(DXRuntimeContext dxRuntimeContext, RefreshRuleInfo refreshRuleInfo, DXContainerModel oldContainerModel, JSONObject newContainerData);
}
