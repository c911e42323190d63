/*
 * Forwards the open-dialog event to the page's IHandleEvent until destroy clears it. After that,
 * events are silently ignored.
 */
package com.taobao.trip.fliggydinamicx.protocol;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

/**
 * The open-dialog event of DinamicX pages, handed to the page's IHandleEvent.
 */
public class DXFOpenDialogEvent {

    public interface IHandleEvent {
        void openDialog(DXEvent dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext);
    }

    /**
     * Null when none was given or after destroy. handleEvent checks it on every call.
     */
    private IHandleEvent handleEvent;

    public DXFOpenDialogEvent(IHandleEvent handleEvent) {
        this.handleEvent = handleEvent;
    }

    public void handleEvent(DXEvent dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (handleEvent != null) {
            handleEvent.openDialog(dxEvent, args, dxRuntimeContext);
        }
    }

    public void destroy() {
        handleEvent = null;
    }
}
