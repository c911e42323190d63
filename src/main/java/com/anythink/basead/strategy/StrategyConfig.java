/*
 * Marker type with no members, returned by Strategy.getConfig().
 */
package com.anythink.basead.strategy;

public interface StrategyConfig {
}
