package com.bytedance.sdk.openadsdk.m.fx.u;

import com.bytedance.sdk.openadsdk.LocationProvider;

/**
 * Placeholder provider; both getters fail with a NullPointerException.
 */
public class u implements LocationProvider {
    @Override
    public double getLatitude() {
        // A location getter in the controller packer that reads this provider will throw too.
        throw null;
    }

    @Override
    public double getLongitude() {
        throw null;
    }
}
