/*
 * Runnable that fails an ad load on a fill timeout. It passes the supplied error, or a default
 * not-filled timeout error when none was given, to the manager's onLoadFailed. It then submits a
 * timeout fill event keyed by the manager's cache key and slot id.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.event.EvvitraADEventManager;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public final class FillTimeoutTask implements Runnable {
    public final BaseAdManager manager;
    public final EvvitraAdError error;

    public FillTimeoutTask(BaseAdManager manager, EvvitraAdError error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public final void run() {
        if (error != null) {
            manager.onLoadFailed(error);
        } else {
            manager.onLoadFailed(new EvvitraAdError(
                    EvvitraAdBaseError.AD_IS_NOT_FILL_TIME_OUT.getErrorCode(),
                    EvvitraAdBaseError.AD_IS_NOT_FILL_TIME_OUT.getErrorMessage(), "", ""));
        }
        // An empty slot id is used when the manager has no request info, so the event is still
        // sent.
        EvvitraADEventManager.submitAppFill("1", "timeout",
                manager.adCacheKey, manager.requestInfo != null ? manager.requestInfo.slotId : "");
    }
}
