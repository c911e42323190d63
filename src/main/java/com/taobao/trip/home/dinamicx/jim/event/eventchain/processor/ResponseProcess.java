package com.taobao.trip.home.dinamicx.jim.event.eventchain.processor;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.RefreshRuleInfo;

/**
 * Runs after the refreshed data is applied; returns true when it handled the response.
 */
public interface ResponseProcess {
    boolean processResponse(DXRuntimeContext dxRuntimeContext, RefreshRuleInfo refreshRuleInfo, DXContainerEngine rootEngine);
}
