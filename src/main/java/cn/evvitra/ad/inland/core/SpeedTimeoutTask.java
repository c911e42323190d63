/*
 * Reacts to the end of the speed window. For an unfinished manager, handleSpeedTimeout is posted
 * to the EvvitraHandlerUtils handler, and completeLoad runs in both branches. The timeout flag
 * given at construction is forwarded unchanged.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.util.EvvitraHandlerUtils;
import cn.evvitra.ad.inland.base.util.date.EvvitraDateUtils;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

/**
 * Runnable that fires when the speed timeout expires.
 * If the flow has not finished, the speed timeout is handed to the
 * manager on the handler thread.
 */
public final class SpeedTimeoutTask implements Runnable {

    public final BaseAdManager manager;
    /**
     * Passed through as the third argument to handleSpeedTimeout; this class does not otherwise
     * read it.
     */
    public final boolean timeout;

    public SpeedTimeoutTask(BaseAdManager manager, boolean timeout) {
        this.manager = manager;
        this.timeout = timeout;
    }

    @Override
    public final void run() {
        try {
            if (manager.isFinished) {
                BaseAdManager.completeLoad(manager);
                return;
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraManagerBase loadSpeedTimeTime end="
                        + EvvitraDateUtils.getFormatDate(System.currentTimeMillis())
                        + " (null != evvitraLoadAdSourceManager)="
                        + (manager.loadAdSourceManager
                                != null) + " isFinished="
                        + manager.isFinished);
            }
            // handleSpeedTimeout goes through the handler's queue, and completeLoad below is
            // called right away without waiting for it.
            EvvitraHandlerUtils.instant().post(new Runnable() {
                @Override
                public final void run() {
                    // The second argument is always true when the call comes from this task.
                    BaseAdManager.handleSpeedTimeout(manager, true, timeout);
                }
            });
            BaseAdManager.completeLoad(manager);
        } catch (Throwable t) {
            EvvitraSDkManager.getInstance().upLoadCatchException(t);
        }
    }
}
