package com.zenvelix.thunderbird;

import com.zenvelix.thunderbird.api.ConfigFactory;
import com.zenvelix.thunderbird.api.ITBInterceptor;
import com.zenvelix.thunderbird.api.Prefetcher;

/**
 * What the app plugs into ThunderBird: where prefetch configs come from, who sends them, and the
 * interceptor told of each intent.
 */
public class ThunderBirdNest {
    private ConfigFactory configFactory;
    private Prefetcher prefetcher;
    private ITBInterceptor interceptor;

    public void setPrefetcher(ConfigFactory configFactory, Prefetcher prefetcher) {
        this.configFactory = configFactory;
        this.prefetcher = prefetcher;
    }

    public void setInterceptor(ITBInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public ConfigFactory getConfigFactory() {
        return configFactory;
    }

    public Prefetcher getPrefetcher() {
        return prefetcher;
    }

    public ITBInterceptor getInterceptor() {
        return interceptor;
    }
}
