/*
 * Holds one process-wide StrategyManager that forwards strategy queries to a delegate c installed
 * with setDelegate. Each query first calls isReady(), which needs a non-null delegate whose d()
 * returns true. Until then, both strategy getters return null, getVersion returns an empty string
 * and resolveText hands back its input.
 */
package com.anythink.basead.strategy;

import com.anythink.basead.click.e_2;
import com.anythink.basead.strategy.c;
import com.anythink.core.common.model.w;
import com.anythink.core.common.model.x;

public class StrategyManager {

    private static volatile StrategyManager instance;
    private c delegate;

    private StrategyManager() {
    }

    /**
     * The volatile field plus a second null check inside the lock means concurrent first calls
     * create only one instance.
     */
    public static StrategyManager getInstance() {
        if (instance == null) {
            synchronized (StrategyManager.class) {
                if (instance == null) {
                    instance = new StrategyManager();
                }
            }
        }
        return instance;
    }

    public final String resolveText(String str, w baseAdInfo, x adCacheInfo) {
        if (isReady()) {
            // The delegate's text replaces str only when e_2.e returns false and baseAdInfo.n() is
            // true, so a ready delegate with e_2.e returning true still yields str.
            if (!e_2.e(baseAdInfo, adCacheInfo)) {
                if (baseAdInfo.n()) {
                    return this.delegate.c();
                }
            }
            return str;
        }
        return str;
    }

    public final void setDelegate(c strategyDelegate) {
        this.delegate = strategyDelegate;
    }

    public final boolean isReady() {
        c strategyDelegate = this.delegate;
        return strategyDelegate != null && strategyDelegate.d();
    }

    public final Strategy getStrategy() {
        if (isReady()) {
            return this.delegate.a();
        }
        return null;
    }

    public final Strategy getFallbackStrategy() {
        if (isReady()) {
            return this.delegate.b();
        }
        return null;
    }

    public final String getVersion() {
        return isReady() ? this.delegate.e() : "";
    }
}
