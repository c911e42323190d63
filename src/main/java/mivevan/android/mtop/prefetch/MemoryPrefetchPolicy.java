/*
 * Serves prefetched results from the shared in-memory store under key and starts prefetch tasks
 * under that same key. The Builder sets key, disabled and expires on a single instance, which
 * build returns. prefetch attaches a callback that reports the task's success or failure back to
 * the PrefetchManager singleton under the key, so the key must be set before prefetch, or nothing
 * is started.
 */
package mivevan.android.mtop.prefetch;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class MemoryPrefetchPolicy implements PrefetchPolicy {
    protected String  key;
    protected boolean disabled;
    /**
     * Milliseconds an item stays fresh. Left at 0, no item stamped at or before the current time
     * is ever returned.
     */
    protected long    expires;
    // 缓存过期时间



    @Override
    public CacheItem getCacheItem() {
        if (disabled) {
            return null;
        }

        CacheItem item = PrefetchManager.getInstance().getMemoryCacheItem(key);
        if (item != null) {
            long timestamp = item.getTimestamp();
            // For example, an item stamped at t=1000 with expires 5000 is returned up to t=5999
            // and dropped from t=6000.
            if(System.currentTimeMillis() - timestamp < expires){
                return item;
            }
        }
        return null;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * 预拉取
     *
     * @param task
     */
    @Override
    public boolean prefetch(final MTopNetTaskMessage task) {
        // A null or empty key returns false and leaves the task unchanged.
        if (key != null && !key.isEmpty()) {
            task.setFusionCallBack(new FusionCallBack() {

                @Override
                public void onFailed(FusionMessage fusionMessage) {
                    PrefetchManager.getInstance().postTaskFail(key);
                }

                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    PrefetchManager.getInstance().postFinishTask(key, task, fusionMessage);
                }
            });
            task.setPrefetchFlag(true);
            // The result is whatever the manager reports for starting this task.
            return PrefetchManager.getInstance().notifyTaskStart(key, task);
        }
        return false;
    }

    /**
     * The Class Builder.
     */
    public static class Builder {
        /**
         * Setters mutate this one instance, so calling build twice returns the same object, and
         * setters called after build still change it.
         */
        MemoryPrefetchPolicy policy = new MemoryPrefetchPolicy();

        /**
         * Sets the disabled.
         *
         * @param disabled the disabled
         * @return the builder
         */
        public Builder setDisabled(boolean disabled) {
            policy.disabled = disabled;
            return this;
        }

        /**
         * Sets the key.
         *
         * @param key the key
         * @return the builder
         */
        public Builder setKey(String key) {
            policy.key = key;
            return this;
        }

        public Builder setExpires(long expires) {
            policy.expires = expires;
            return this;
        }


        /**
         * Builds the policy.
         *
         * @return the prefetch policy
         */
        public PrefetchPolicy build() {
            return policy;
        }

    }
}
