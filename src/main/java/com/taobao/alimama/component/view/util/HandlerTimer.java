/*
 * Repeats a task on the main thread at a fixed interval by posting itself to a Handler bound to
 * the main Looper. start marks the timer Running and schedules the first run one interval later;
 * each run executes the task and then reschedules itself. stop changes the status and drops
 * pending posts, and because run checks the status first, a post that arrives after stop does
 * nothing.
 */
package com.taobao.alimama.component.view.util;

import android.os.Handler;
import android.os.Looper;

/********************************************************************************
 * <br>
 * 使用Handler实现的定时器
 ********************************************************************************/
public class HandlerTimer implements Runnable {

    private Handler handler;

    /**
     * 时间间隔
     */
    protected long interval;

    /**
     * 定时器状态
     */
    protected TimerStatus status;

    /**
     * 任务
     */
    private Runnable task;

    /**
     * 状态
     */
    public enum TimerStatus {

        /**
         * Only Running lets run execute the task; the codes and descriptions are not read within
         * this class.
         */
        Waiting(0, "待启动"), Running(1, "运行中"), Paused(-1, "暂停"), Stopped(-2, "停止");

        private int code;

        private String desc;

        TimerStatus(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * 构造器
     *
     * @param interval
     *            间隔时间
     * @param runnable
     *            runnable
     */
    public HandlerTimer(long interval, Runnable runnable) {
        // 获取主线程消息循环
        Handler handler = new Handler(Looper.getMainLooper());
        this.interval = interval;
        this.task = runnable;
        this.handler = handler;
        status = TimerStatus.Waiting;
    }

    public void start() {
        // 先清除消息
        handler.removeCallbacks(this);
        status = TimerStatus.Running;
        handler.postDelayed(this, interval);
    }

    public void stop() {
        status = TimerStatus.Stopped;
        // Passing null clears every callback and message on this timer's own handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void run() {
        // Any status but Running ends the chain here without rescheduling.
        if (status == TimerStatus.Waiting || status == TimerStatus.Paused || status == TimerStatus.Stopped) {
            return;
        }
        // 执行任务
        task.run();
        // 先清除消息
        handler.removeCallbacks(this);
        // Rescheduled after the task finishes, so the gap between runs is the interval plus the
        // task's own duration.
        handler.postDelayed(this, interval);
    }
}
