package com.taobao.trip.fliggydinamicx.protocol;

import android.view.View;

import com.taobao.android.dinamicx.expression.event.DXEvent;

/**
 * The event by which a DinamicX page hands one of its views to the native page, handed to the
 * page's IBindCallBack.
 */
public class FliggyFindCallBack {

    public interface IBindCallBack {
        void onFind(DXEvent dxEvent, Object[] args, View view);
    }

    private IBindCallBack findCallBack;

    public FliggyFindCallBack(IBindCallBack findCallBack) {
        this.findCallBack = findCallBack;
    }

    public void handleEvent(DXEvent dxEvent, Object[] args, View view) {
        if (findCallBack != null) {
            findCallBack.onFind(dxEvent, args, view);
        }
    }

    public void destroy() {
        findCallBack = null;
    }
}
