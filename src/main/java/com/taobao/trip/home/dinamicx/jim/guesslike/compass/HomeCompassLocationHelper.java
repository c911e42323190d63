package com.taobao.trip.home.dinamicx.jim.guesslike.compass;

import com.taobao.android.dxcontainer.DXContainerModel;

/**
 * The container a compass card goes into and how many positions it is shifted by.
 */
public class HomeCompassLocationHelper {
    public final DXContainerModel model;
    public final int offset;

    public HomeCompassLocationHelper(DXContainerModel model, int offset) {
        this.model = model;
        this.offset = offset;
    }
}
