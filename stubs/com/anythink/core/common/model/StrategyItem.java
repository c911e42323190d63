// Stand-in for com.anythink.core.common.model.StrategyItem of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class StrategyItem {
    public <R> R getValue() { return null; }
}
