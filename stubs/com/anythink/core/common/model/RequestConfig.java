// Stand-in for com.anythink.core.common.model.RequestConfig of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class RequestConfig {
    public int getCapacity() { return 0; }
    public int getStrategy() { return 0; }
    public int getFillLimit() { return 0; }
    public <R> R getLoadTimeout() { return null; }
}
