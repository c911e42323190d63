package com.taobao.trip.home.dinamicx.jim.event.eventchain.processor;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.RefreshRuleInfo;

/**
 * Fetches the data of a refresh rule; returns true when it took the request.
 */
public interface FetchDataProcess {
    boolean fetchData(DXRuntimeContext dxRuntimeContext, RefreshRuleInfo refreshInfo, DXContainerEngine rootEngine, FetchDataCallback callback);
}
