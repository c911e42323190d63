/*
 * Adapts an AliLocationCallback to the TBLocationCallback interface by holding it, so it can be
 * passed to the location client.
 */
package com.ali.adapt.impl.location;

import com.ali.adapt.api.location.AliLocationCallback;
import com.taobao.location.client.TBLocationCallback;

/**
 * 回调
 */
public class LocationCallbackImpl implements TBLocationCallback {

    private final AliLocationCallback locationCallback;

    public LocationCallbackImpl(AliLocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }
}
