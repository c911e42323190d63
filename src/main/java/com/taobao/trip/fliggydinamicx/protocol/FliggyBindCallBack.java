package com.taobao.trip.fliggydinamicx.protocol;

import android.view.View;

import com.taobao.android.dinamicx.expression.event.DXEvent;

/**
 * The exposure (bind) event of DinamicX pages, handed to the page's IBindCallBack with the bound
 * view.
 */
public class FliggyBindCallBack {

    public interface IBindCallBack {
        void handleExposure(DXEvent dxEvent, Object[] args, View view);
    }

    private IBindCallBack bindCallBack;

    public FliggyBindCallBack(IBindCallBack bindCallBack) {
        this.bindCallBack = bindCallBack;
    }

    public void handleEvent(DXEvent dxEvent, Object[] args, View view) {
        if (bindCallBack != null) {
            bindCallBack.handleExposure(dxEvent, args, view);
        }
    }

    public void destroy() {
        bindCallBack = null;
    }
}
