// Stand-in for com.anythink.core.common.request.strategy.RequestStrategy of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request.strategy;

public class RequestStrategy {
    public void execute(java.lang.Object p0) { }
    public void configure(int p0, java.lang.Object p1) { }
}
