// Stand-in for the ACCS push-channel SDK (com.taobao.accs): a channel's settings; no push service stands behind it.
package com.taobao.accs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccsClientConfig {
    private static final Map<String, AccsClientConfig> BY_APP_KEY = new ConcurrentHashMap<>();

    private final String appKey;
    private final String tag;
    private final int configEnv;

    private AccsClientConfig(Builder builder) {
        this.appKey = builder.appKey;
        this.tag = builder.tag;
        this.configEnv = builder.configEnv;
    }

    /** The config last built for that app key, or null when none was built. */
    public static AccsClientConfig getConfig(String appKey) {
        return appKey == null ? null : BY_APP_KEY.get(appKey);
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private String appKey;
        private String tag;
        private int configEnv;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setConfigEnv(int configEnv) {
            this.configEnv = configEnv;
            return this;
        }

        public AccsClientConfig build() {
            AccsClientConfig config = new AccsClientConfig(this);
            if (appKey != null) {
                BY_APP_KEY.put(appKey, config);
            }
            return config;
        }
    }
}
