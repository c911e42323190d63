/*
 * Pairs a StrategyConfig with a StrategyItem; StrategyManager returns these from its delegate.
 */
package com.anythink.basead.strategy;

public interface Strategy {
    StrategyConfig getConfig();

    StrategyItem getItem();
}
