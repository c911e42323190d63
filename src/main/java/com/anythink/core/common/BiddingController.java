/*
 * Runs a timed bidding phase for an AdRequestController. applyConfig must be called first, because
 * every flag and timeout starts as false or zero until it runs. startBidding marks the phase as
 * started, then finishes it at once if bidding is off, or else schedules finish after the fallback
 * timeout. Each BidLoadTask delivers its bid to the result callback at most once. It does so at
 * once if bidding is off, after its type's timeout, or earlier through notifyBidLoaders in
 * bid-only mode. finish calls the finish listener at most once per instance.
 */
package com.anythink.core.common;

import com.anythink.core.bidding.BidInfo;
import com.anythink.core.common.cache2.ErrorReporter;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.util.CommonUtils;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.config.PlacementSetting;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BiddingController {
    public interface BidFinishListener {
        void onBidFinished(AdRequestController controller);
    }

    public interface BidResultCallback {
        void onBidResult(BidInfo bid, int bidType);
    }

    /**
     * Set by BiddingStarter and passed to the finish listener. It stays null until startBidding
     * runs.
     */
    private AdRequestController controller;
    // 各种Callback
    private BidResultCallback resultCallback;
    private BidFinishListener finishListener;

    // 状态相关
    private boolean started;
    /**
     * finish sets this and nothing clears it, so a later finish never calls the listener again.
     */
    private boolean finished;

    // 竞价配置
    private boolean bidEnabled;
    private boolean bidOnlyMode;
    /**
     * Bid type 2 waits firstTimeout and every other type waits secondTimeout. fallbackTimeout
     * delays the forced finish.
     */
    private long firstTimeout;
    private long secondTimeout;
    private long fallbackTimeout;

    // 任务列表
    private final List<BidLoadTask> bidLoadTasks = new CopyOnWriteArrayList<>();

    public final class BiddingStarter {
        public BiddingStarter(AdRequestController controller) {
            // The controller is stored before the enabled check, so even an immediate finish
            // passes it to the listener.
            BiddingController.this.controller = controller;
            // 1. 检查是否关闭竞价
            if (!BiddingController.this.bidEnabled) {
                BiddingController.this.finish();
                return;
            }

            // 2. 启动竞价超时定时器
            ThreadManager.getInstance().executeDelayed(new Runnable() {
                @Override
                public final void run() {
                    // If bidding has already finished, this timer call only clears started again
                    // and does not call the listener.
                    BiddingController.this.finish();
                }
            }, BiddingController.this.fallbackTimeout, 2);
        }
    }

    public final class BidLoadTask {
        private BidInfo bid;
        private int bidType;
        /**
         * Guards against delivering the same bid twice, since the timer and notifyBidLoaders can
         * both reach notifyCallback.
         */
        private boolean notified;

        public BidLoadTask(BidInfo bidInfo, int type) {
            this.bid = bidInfo;
            this.bidType = type;
            // 配置检查
            if (!BiddingController.this.bidEnabled) {
                notifyCallback();
                return;
            }
            // Only bid-only tasks are listed, so only they can be released early by
            // notifyBidLoaders. Other tasks wait for their timer.
            if (BiddingController.this.bidOnlyMode) {
                // 将任务添加到控制器列表中
                synchronized (BiddingController.this.bidLoadTasks) {
                    try {
                        BiddingController.this.bidLoadTasks.add(this);
                    } catch (Throwable e) { ErrorReporter.reportError("prepareBidLoadControllers add error", e.getMessage() + ", " + CommonUtils.formatStackTrace(e.getStackTrace()), GlobalConfig2.getInstance().getAppId(), ""); }
                }
            }

            // 使用线程管理器启动定时任务
            long timeout = 2 == bidType ? BiddingController.this.firstTimeout : BiddingController.this.secondTimeout;
            ThreadManager.getInstance().executeDelayed(new Runnable() {
                @Override
                public final void run() {
                    BiddingController.BidLoadTask.this.notifyCallback();
                }
            }, timeout, 2);
        }

        // 通知竞价结果
        private synchronized void notifyCallback() {
            // The method is synchronized on the task, so competing callers deliver the bid once.
            // The flag is set even when resultCallback is null, and in that case the bid is never
            // delivered.
            if (!notified) {
                notified = true;
                long timeout = 2 == bidType ? BiddingController.this.firstTimeout : BiddingController.this.secondTimeout;

                // 回调竞价结果
                if (BiddingController.this.resultCallback != null) {
                    BiddingController.this.resultCallback.onBidResult(bid, bidType);
                }
            }
        }
    }
    /**
     * Settings stay false or zero until applyConfig runs.
     */
    public BiddingController(String unitId) {}

    // 1. 结束竞价
    public final synchronized void finish() {
        // The listener is called only if one is set at the first finish. Clearing started makes
        // isStarted return false.
        if (finishListener != null && !finished) {
            finishListener.onBidFinished(controller);
        }
        finished = true;
        started = false;
    }

    // 2. 开始竞价
    public final void startBidding(AdRequestController controller) {
        // started is set before the starter is built. With bidding off, the starter calls finish
        // synchronously, so isStarted is already false when this method returns.
        started = true;
        new BiddingStarter(controller);
    }

    public final void setResultCallback(BidResultCallback callback) { this.resultCallback = callback; }
    public final void setFinishListener(BidFinishListener listener) { this.finishListener = listener; }

    public final void applyConfig(PlacementSetting placementSetting, boolean isBidOnly) {
        this.bidOnlyMode = isBidOnly;
        // Only a bid switch value of 1 enables bidding. Any other value also zeroes all three
        // timeouts below.
        this.bidEnabled = placementSetting.getBidSwitch() == 1;
        this.firstTimeout = placementSetting.getFirstBidTimeout();
        this.secondTimeout = placementSetting.getSecondBidTimeout();
        this.fallbackTimeout = placementSetting.getBidFallbackTimeout();

        if (!bidEnabled) {
            firstTimeout = 0;
            secondTimeout = 0;
            fallbackTimeout = 0;
        }
    }

    public final void notifyBidLoaders() {
        // Listed tasks stay in the list after they are notified. Calling this again does nothing
        // for them because each task's notified flag is already set.
        if (!bidOnlyMode) return;
        synchronized (bidLoadTasks) {
            try {
                if (bidLoadTasks != null && !bidLoadTasks.isEmpty()) {
                    for (BidLoadTask task : bidLoadTasks) {
                        if (task != null) {
                            task.notifyCallback();
                        }
                    }
                }
            } catch (Throwable e) { ErrorReporter.reportError("callAnotherBiddingByOnlyBid error", e.getMessage() + ", " + CommonUtils.formatStackTrace(e.getStackTrace()), GlobalConfig2.getInstance().getAppId(), ""); }
        }
    }

    /**
     * Example: firstTimeout 500 and secondTimeout 800 give 800. With bidding disabled the result
     * is 0.
     */
    public final long getBidTimeout() { return !bidEnabled ? 0 : Math.max(secondTimeout, firstTimeout); }
    public final boolean isStarted() { return started; }
    public final boolean isBidEnabled() { return bidEnabled; }

}
