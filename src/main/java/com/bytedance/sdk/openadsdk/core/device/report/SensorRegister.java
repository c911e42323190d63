/*
 * Runs the direct registration strategy. If enough time has passed since the last registration, it
 * registers a sensor on a pooled background thread. It then records code 1 on success or 0 on
 * failure, with the current time, and unregisters right away.
 */
package com.bytedance.sdk.openadsdk.core.device.report;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.ThreadPoolConfig;
import com.bytedance.sdk.component.utils.SensorHelper;
import com.bytedance.sdk.openadsdk.core.device.DeviceState;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;

import org.json.JSONObject;

/**
 * 通过注册的方式上报
 *
 */
public class SensorRegister extends ReportScheduler {

    public void registerSensor(JSONObject config, int state) {
        final int interval = getInterval(state);
        final long lastRegisterTime = DeviceState.getInstance().getRegisterTime();

        // Example: with interval 3600000 and the last registration 7200000 ms ago, the check
        // passes. A registerTime of 0, as a timeout leaves it, passes for any interval up to the
        // cap.
        if (System.currentTimeMillis() - lastRegisterTime > interval) {
            ThreadPoolConfig.execute(new NamedTask("reg_sensor") {
                @Override
                public void run() {
                    SensorHelper registerTask = new SensorHelper(AdSdkManager.getContext(), 1,
                            SdkConfig.getInstance().isSensorEnabled());
                    boolean o = registerTask.register(0);
                    // Saving resets callbackTime to 0, and setDirection persists the code only if
                    // it changed.
                    saveState(o ? 1 : 0, System.currentTimeMillis(), 0);
                    registerTask.unregister(0);
                }
            });
        }
    }

}
