/*
 * Hands the base sliding-window limiter its call count and window straight from SettingsStore, as
 * one lazily created instance per process.
 */
package com.bytedance.sdk.openadsdk.core.throttle;

import com.bytedance.sdk.openadsdk.core.settings.SettingsStore;

/**
 * 默认频控，直接使用频控设置值
 */
public class DefaultFrequencyLimiter extends FrequencyLimiter {
    private DefaultFrequencyLimiter() {
    }
    private volatile static DefaultFrequencyLimiter instance;

    /**
     * Double-checked locking on FrequencyLimiter.class, the same monitor ScaledFrequencyLimiter
     * uses; the volatile field makes other threads see a fully built instance.
     */
    public static FrequencyLimiter getInstance() {
        if (instance == null) {
            synchronized (FrequencyLimiter.class) {
                if (instance == null) {
                    instance = new DefaultFrequencyLimiter();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getMaxCount() {
        // Read on every check, so a settings change applies from the next acquire.
        return SettingsStore.get().getFrequencyMaxCount();
    }

    @Override
    protected long getWindowMillis() {
        return SettingsStore.get().getFrequencyWindowMillis();
    }
}
