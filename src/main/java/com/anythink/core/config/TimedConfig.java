/*
 * Config holding a load timestamp and a lifetime used for the expiry check, plus a level and a
 * Limits holder of minimum, maximum and current counts.
 */
package com.anythink.core.config;

public class TimedConfig extends BaseConfig {

    private long loadTime;
    private long ttl;
    private int level;
    private Limits limits;

    public final int getLevel() {
        return level;
    }

    public final Limits getLimits() {
        return limits;
    }

    public final boolean isExpired() {
        System.currentTimeMillis();
        // Expired only once strictly more than ttl milliseconds have passed: with loadTime 1000
        // and ttl 500 it is valid at 1500 and expired at 1501.
        return System.currentTimeMillis() - loadTime > ttl;
    }

    public static final class Limits {
        public int minCount;
        public int maxCount;
        public int currentCount;
    }

    public static final class Placeholder {
    }
}
