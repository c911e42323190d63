package com.taobao.trip.splash.splashmama.model;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class SplashNetModel implements Serializable {

    private String data;

    public String getData() {
        return data;
    }
}
