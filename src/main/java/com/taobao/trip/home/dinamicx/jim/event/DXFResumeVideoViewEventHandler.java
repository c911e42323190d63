/*
 * Resumes the shared video manager for the context of the view that fired the event. This happens
 * 300 ms after the event, not at once.
 */
package com.taobao.trip.home.dinamicx.jim.event;

import android.view.View;

import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.trip.multimedia.dinamicx.DXVideoViewManager;

import mivevan.android.uniapi.UniApi;

public class DXFResumeVideoViewEventHandler extends DXAbsEventHandler {
    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {

        final View nativeView = dxRuntimeContext.getNativeView();
        // Without a native view, nothing is scheduled and the event has no effect.
        if (nativeView != null) {
            nativeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The task runs later from the view's message queue, after the handler has
                    // returned, so any failure is caught and logged here rather than reaching the
                    // event dispatcher.
                    try {
                        DXVideoViewManager.getInstance().resume(nativeView.getContext());
                    } catch (Throwable e) {
                        UniApi.getLogger().e("FResumeVideoView_TAG", e);
                    }
                }
            }, 300);
        }
    }

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }
}
