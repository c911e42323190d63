// Stand-in for com.anythink.core.common.strategy.task.StrategyLoadTask of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.strategy.task;

public class StrategyLoadTask {
    public interface Listener {
        default void onResult(java.util.List<com.anythink.core.common.model.CapRecord> p0, boolean p1) {}
        default void onResult(boolean p0) {}
    }
    public StrategyLoadTask(android.content.Context p0, com.anythink.core.config.PlacementSetting p1, com.anythink.core.common.model.Strategy p2, com.anythink.core.common.strategy.api.CacheStore p3) { }
    public <R> R setListener(com.anythink.core.common.strategy.task.StrategyLoadTask.Listener p0) { return null; }
    public void start(boolean p0) { }
}
