/*
 * Passes a DinamicX event to an externally set callback, but only once one is set and the event
 * carries at least one argument.
 */
package com.taobao.trip.home.dinamicx.jim.event;

import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import mivevan.android.uniapi.UniApi;

public class HomeFindCallBack extends DXAbsEventHandler {
    /**
     * Null until setBindCallBack is called, and events are dropped until then.
     */
    private IBindCallBack callBack;

    public void setBindCallBack(IBindCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objArray, DXRuntimeContext dxRuntimeContext) {
        if(callBack == null) {
            return;
        }
        if (objArray == null || objArray.length == 0) {
            return;
        }
        try {
            // Anything the callback throws is logged as a warning, so it does not reach the event
            // dispatch.
            callBack.onViewBindDataFinished(dxEvent, objArray, dxRuntimeContext);
        } catch (Throwable throwable) {
            UniApi.getLogger().w("HomeFindCallBack", throwable);
        }
    }

    public interface IBindCallBack {
        void onViewBindDataFinished(DXEvent dxEvent, Object[] objArray, DXRuntimeContext dxRuntimeContext);
    }
}
