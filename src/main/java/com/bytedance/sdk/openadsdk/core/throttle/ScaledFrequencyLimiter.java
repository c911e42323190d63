/*
 * A singleton limiter like the default one. Its allowed count is the configured count multiplied
 * by a configured factor and rounded up. The window is the configured one, unchanged.
 */
package com.bytedance.sdk.openadsdk.core.throttle;

import com.bytedance.sdk.openadsdk.core.settings.SettingsStore;

/**
 * 按系数放大上限的频控，系数未设置时按频控设置
 */

public class ScaledFrequencyLimiter extends FrequencyLimiter {
    private ScaledFrequencyLimiter() {
    }

    private static volatile ScaledFrequencyLimiter instance;

    public static FrequencyLimiter getInstance() {
        if (instance == null) {
            // Locks the same class monitor as DefaultFrequencyLimiter.getInstance.
            synchronized (FrequencyLimiter.class) {
                if (instance == null) {
                    instance = new ScaledFrequencyLimiter();
                }
            }
        }

        return instance;
    }

    @Override
    protected synchronized int getMaxCount() {
        int baseMax = SettingsStore.get().getFrequencyMaxCount();
        float factor = SettingsStore.get().getFrequencyCountFactor();
        if (factor > 0) {
            // Example: factor 1.5 and base 3 give ceil(4.5) = 5; a factor of 0 or below falls back
            // to the base count.
            return (int) Math.ceil(factor * baseMax);
        }
        return baseMax;
    }

    @Override
    protected synchronized long getWindowMillis() {
        return SettingsStore.get().getFrequencyWindowMillis();
    }
}
