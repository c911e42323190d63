/*
 * Memory policy variant whose prefetch always returns false without touching the task, while the
 * cache lookup is inherited unchanged.
 */
package mivevan.android.mtop.prefetch;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

/**
 * 预拉取的请求
 */
public class MemoryPrefetchNetworkPolicy extends MemoryPrefetchPolicy {

    @Override
    public boolean prefetch(MTopNetTaskMessage task) {
        return false;
    }

    @Override
    public CacheItem getCacheItem() {
        return super.getCacheItem();
    }

    public static class Builder {

        public Builder() {
            new MemoryPrefetchNetworkPolicy();
        }
    }
}
