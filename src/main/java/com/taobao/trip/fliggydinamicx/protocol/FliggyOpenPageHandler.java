/*
 * Forwards tap events to the page's handleClick until destroy clears the handler. After that, taps
 * are silently dropped.
 */
package com.taobao.trip.fliggydinamicx.protocol;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

/**
 * The tap event of DinamicX pages, handed to the page's IHandleEvent.
 */
public class FliggyOpenPageHandler {

    public interface IHandleEvent {
        void handleClick(DXEvent dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext);
    }

    /**
     * Null when none was given or after destroy. It is checked on every event, so late taps do
     * nothing.
     */
    private IHandleEvent handleEvent;

    public FliggyOpenPageHandler(IHandleEvent handleEvent) {
        this.handleEvent = handleEvent;
    }

    public void handleEvent(DXEvent dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (handleEvent != null) {
            handleEvent.handleClick(dxEvent, args, dxRuntimeContext);
        }
    }

    public void destroy() {
        handleEvent = null;
    }
}
