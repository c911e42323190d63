// Stand-in for com.anythink.core.api.BaseAd of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public class BaseAd {
    public <R> R getDetail() { return null; }
}
