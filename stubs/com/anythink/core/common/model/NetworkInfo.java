// Stand-in for com.anythink.core.common.model.NetworkInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class NetworkInfo {
    public int getNetworkId() { return 0; }
    public int getSlotId() { return 0; }
    public char[] getLevel() { return null; }
    public char[] getMaxPrice() { return null; }
    public char[] getMinPrice() { return null; }
    public char[] getRetryLimit() { return null; }
    public char[] getTimeoutMs() { return null; }
}
