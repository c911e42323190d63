/*
 * Marker type with no members, returned by Strategy.getItem().
 */
package com.anythink.basead.strategy;

public interface StrategyItem {
}
