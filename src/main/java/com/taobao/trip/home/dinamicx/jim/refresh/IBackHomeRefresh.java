package com.taobao.trip.home.dinamicx.jim.refresh;

import android.content.Context;

import com.taobao.android.dxcontainer.DXContainerEngine;

/**
 * Refreshes part of the home page when the user comes back to it.
 */
public interface IBackHomeRefresh {
    void refresh(Context context, DXContainerEngine engine, String key);
}
