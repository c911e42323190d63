/*
 * Gives a unit id to a load callback that is a SplashLoader, so that loader's later reports carry
 * it. Other callbacks are ignored.
 */
package com.anythink.splashad.internal;

import com.anythink.core.common.callback.AdLoadCallback;
import com.anythink.core.common.loader.UnitIdBinder;

public final class UnitIdAssigner implements UnitIdBinder {
    @Override
    public final void bindUnitId(String unitId, AdLoadCallback adLoadCallback) {
        if (adLoadCallback != null && adLoadCallback instanceof SplashLoader) {
            ((SplashLoader) adLoadCallback).setAdUnitId(unitId);
        }
    }
}
