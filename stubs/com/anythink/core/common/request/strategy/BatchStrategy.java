// Stand-in for com.anythink.core.common.request.strategy.BatchStrategy of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request.strategy;

public class BatchStrategy extends com.anythink.core.common.request.strategy.RequestStrategy {
    public BatchStrategy(java.util.List p0) { }
}
