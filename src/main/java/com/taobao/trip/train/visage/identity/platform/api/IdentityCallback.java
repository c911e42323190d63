package com.taobao.trip.train.visage.identity.platform.api;

import com.taobao.trip.train.visage.identity.platform.api.IdentityResponse;

/**
 * Gets the result of an identity check; returns true when it has handled it.
 */
public interface IdentityCallback {
    boolean response(IdentityResponse identityResponse);
}
