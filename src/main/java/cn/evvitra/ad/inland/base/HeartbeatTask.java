/*
 * Each run calls NxTrackerReporter.sendHistoryTracker and then passes itself to
 * EvvitraTimer.startSingleTimer, so every run queues the next. If a step throws before scheduling,
 * no further run is queued.
 */
package cn.evvitra.ad.inland.base;

import cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfigParse;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.timer.EvvitraTimer;

import java.util.concurrent.ScheduledFuture;

/**
 * 心跳发送
 */
public final class HeartbeatTask implements Runnable {
    public static volatile HeartbeatTask instance;
    public ScheduledFuture<?> timerFuture;
    public int heartbeatInterval;
    public boolean running = false;

    @Override
    public final void run() {
        try {
            // The running flag skips a call that arrives while another run is still inside this
            // body; finally clears it.
            if (running) {
                return;
            }
            running = true;
            NxTrackerReporter.sendHistoryTracker();
            heartbeatInterval = EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getHeartbeatInterval();
            // Intervals of 3 or less are raised to 4: a configured 2 becomes 4, while 10 is used
            // as is.
            if (heartbeatInterval <= 3) {
                heartbeatInterval = 4;
            }
            // 创建定时任务
            timerFuture = EvvitraTimer.getInstance().startSingleTimer(heartbeatInterval, this);
        } catch (Throwable t) {
            EvvitraSDkManager.getInstance().upLoadCatchException(t);
        } finally {
            running = false;
        }
    }
}
