package com.taobao.trip.splash.splashmama.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class SplashNetModel implements Serializable {

    private SplashItem2 data;

    public SplashItem2 getData() {
        return data;
    }

    public void setData(SplashItem2 data) {
        this.data = data;
    }
}
