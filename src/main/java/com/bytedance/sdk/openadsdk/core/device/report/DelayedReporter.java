/*
 * Runs the callback-timing strategy: it registers a sensor, then waits a configured delay for the
 * first sensor event on a handler thread. tryReport registers and posts message 1. Message 1
 * attaches the listener and schedules message 2 after the config's "delay" ms (default 200). The
 * listener records code 1 and cancels pending messages, while message 2 records code 3 as a
 * timeout. pendingTask is the sensor helper shared by these steps.
 */
package com.bytedance.sdk.openadsdk.core.device.report;

import android.os.Message;

import com.bytedance.sdk.component.utils.SensorHelper;
import com.bytedance.sdk.component.utils.MessageHandler;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.core.device.DeviceState;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;

import org.json.JSONObject;

/**
 * 用于通过延时策略的方式上报事件
 */
public class DelayedReporter extends ReportScheduler implements MessageHandler.Callback {

    /**
     * Bound to the shared handler thread's looper, so handleMsg and the timeout run there rather
     * than on the caller's thread.
     */
    private final MessageHandler handler = new MessageHandler(ThreadUtils.getHandlerThread().getLooper(), this);

    private SensorHelper pendingTask;

    /**
     * 延迟策略使用，计算目前是否满足上报的频次
     */
    private void tryReport(long lastTime, long interval) {
        // Example: the last time was 600000 ms ago and the interval is 1800000, so the check is
        // false and nothing runs. An interval of -1 lets any non-negative elapsed time through.
        boolean connect = System.currentTimeMillis() - lastTime > interval;
        if (connect) {
            pendingTask = new SensorHelper(AdSdkManager.getContext(), 1,
                    SdkConfig.getInstance().isSensorEnabled());
            boolean o = pendingTask.register(0);
            Logger2.log("csj_sen", "reg res:" + o);

            // A failed registration records code 0 at once and clears pendingTask, so message 1
            // finds nothing to listen on.
            if (!o) {
                saveState(0, System.currentTimeMillis(), 0);
                pendingTask.unregister(0);
                pendingTask = null;
            }
            // Clearing first drops any timeout left from an earlier run before the new one starts.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1);
        }
    }

    public void scheduleReport(JSONObject config, int state) {
        int interval = getInterval(state);

        // Codes 0 and 1 are throttled by the last registration time, 2 and 3 by the last timeout
        // time; any other code, such as -1, schedules nothing.
        if (state == 0 || state == 1) {
            tryReport(DeviceState.getInstance().getRegisterTime(), interval);
        } else if (state == 2 || state == 3) {
            tryReport(DeviceState.getInstance().getCallbackTime(), interval);
        }
    }

    @Override
    public void handleMsg(Message message) {
        switch (message.what) {
            case 1:
                if (pendingTask == null) {
                    break;
                }
                pendingTask.setListener(
                        new SensorHelper.Listener() {
                            @Override
                            public void onSensorEvent() {
                                saveState(1,
                                        System.currentTimeMillis(), 0);
                                if (handler != null) {
                                    // Cancels the pending message 2, so a received event is not
                                    // later overwritten with code 3.
                                    handler.removeCallbacksAndMessages(null);
                                }
                                if (pendingTask != null) {
                                    pendingTask.unregister(0);
                                }
                            }
                        });

                JSONObject config = AdSdkManager.getInstance().getSensorConfig();
                //经过一段时间后，检测上报的情况，如果还未拿到结果，就判断为回调失败
                handler.sendEmptyMessageDelayed(2,
                        config == null ? 200 : config.optInt("delay", 200));
                break;
            case 2:
                if (pendingTask != null) {
                    pendingTask.unregister(0);
                }
                // A timeout stores registerTime 0 and the current time as callbackTime.
                saveState(3,
                        0, System.currentTimeMillis());
                break;
        }
    }
}
