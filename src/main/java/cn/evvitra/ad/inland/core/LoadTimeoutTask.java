/*
 * Ends a load when the default timeout fires. An unfinished manager gets a null error report and
 * is then released; a finished one is only released.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.util.date.EvvitraDateUtils;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

/**
 * Runnable that fires when the default load timeout expires.
 * Reports the end of loading if the flow has not finished yet.
 */
public final class LoadTimeoutTask implements Runnable {

    public final BaseAdManager manager;

    public LoadTimeoutTask(BaseAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            // This check keeps a load that already finished from receiving an error report.
            if (manager.isFinished) {
                manager.release();
                return;
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraManagerBase loadDefaultTimeOver end="
                        + EvvitraDateUtils.getFormatDate(System.currentTimeMillis())
                        + " (null != evvitraLoadAdSourceManager)="
                        + (manager.loadAdSourceManager
                                != null) + " isFinished="
                        + manager.isFinished);
            }
            // A null error is reported, so this timeout carries no error code of its own; release
            // follows on both paths.
            BaseAdManager.reportError(manager, null);
            manager.release();
        } catch (Throwable t) {
            EvvitraSDkManager.getInstance().upLoadCatchException(t);
        }
    }
}
