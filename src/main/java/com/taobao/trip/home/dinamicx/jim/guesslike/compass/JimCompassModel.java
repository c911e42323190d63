package com.taobao.trip.home.dinamicx.jim.guesslike.compass;

import com.taobao.android.dxcontainer.DXContainerModel;

/**
 * A guess-you-like compass card waiting to be inserted, with the uuid of its request.
 */
public class JimCompassModel {
    public String uuid;
    public DXContainerModel model;
}
