/*
 * Runnable that ends an ad load once its load-end time has passed. If the manager's finished flag
 * is already set, it only calls finishLoad. Otherwise it queues notifyLoadEnd with both flags
 * false and then calls finishLoad. Any throwable is reported to the SDK manager.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.util.EvvitraHandlerUtils;
import cn.evvitra.ad.inland.base.util.date.EvvitraDateUtils;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

public final class LoadEndTimeOverTask implements Runnable {
    public final BaseAdManager manager;

    public LoadEndTimeOverTask(BaseAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraManagerBase loadEndTimeOver end=" + EvvitraDateUtils.getFormatDate(System.currentTimeMillis()) + " (null != evvitraLoadAdSourceManager)=" + (manager.loadAdSourceManager != null) + " isFinished=" + manager.finished);
            }
            if (manager.finished) {
                manager.finishLoad();
            } else {
                // The end notification is queued through post, so it runs as a separate message on
                // that handler rather than inside this task.
                EvvitraHandlerUtils.instant().post(new Runnable() {
                    @Override
                    public final void run() {
                        BaseAdManager.notifyLoadEnd(manager, false, false);
                    }
                });
                manager.finishLoad();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
