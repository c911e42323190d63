/*
 * Stores the context and the listener passed to its constructor and ignores the engine argument.
 * The listener interface it declares has no methods.
 */
package com.taobao.trip.home.dinamicx.jim.uicontrol;

import android.content.Context;

import com.taobao.android.dxcontainer.DXContainerEngine;

public class HomeUpdateTabPageController {
    private Context context;
    private GuessToastListener listener;

    public HomeUpdateTabPageController(Context context, DXContainerEngine dxContainerEngine, GuessToastListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface GuessToastListener {
    }


}
