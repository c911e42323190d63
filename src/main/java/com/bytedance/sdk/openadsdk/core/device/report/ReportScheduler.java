/*
 * Base for the sensor strategies: getInterval turns a status code into a minimum wait taken from
 * the sensor config, and saveState writes a code and its times into DeviceState.
 */
package com.bytedance.sdk.openadsdk.core.device.report;

import com.bytedance.sdk.openadsdk.core.device.DeviceState;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;

import org.json.JSONObject;

/**
 * 定义传感器上报规则的规范
 *
 */
public abstract class ReportScheduler {

    /**
     * 根据对应的传感器状态，选择在什么时候获取
     *
     * @param state 根据{@link DeviceState}的状态判断
     * @return 对应的时间频率，如果无需拉取返回结果为-1，特定状态需要结合频率处理
     */
    public int getInterval(int state) {
        // Stays -1 when there is no config or the code is outside 0-3, and a missing key gives 0.
        // In both cases any non-negative elapsed time passes the subclasses' elapsed > interval
        // check.
        int interval = -1;

        JSONObject config = AdSdkManager.getInstance().getSensorConfig();
        if (config != null) {
            if (state == 0 || state == 1) {
                // 状态明确的设备
                interval = config.optInt("explicit_interval", 0);
            } else if (state == 2 || state == 3) {
                // 模棱两可的设备
                interval = config.optInt("ambiguous_interval", 0);
            }
        }
        // 拉取频率最多设置为24h
        if (interval > 24 * 60 * 60 * 1000) {
            // Caps the interval at 86400000 ms, so a configured 172800000 becomes 86400000.
            interval = 24 * 60 * 60 * 1000;
        }
        return interval;
    }

    protected void saveState(int state, long registerTime, long callbackTime) {
        DeviceState deviceState = DeviceState.getInstance();
        deviceState.setDirection(state);
        deviceState.setTimes(registerTime, callbackTime);
    }

    /**
     * No-op default; DelayedReporter supplies the real message handling.
     */
    public void handleMsg(android.os.Message p0) {}
}
