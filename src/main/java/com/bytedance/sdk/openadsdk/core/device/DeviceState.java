/*
 * Holds one process-wide record of the device's sensor status code and the times of the last
 * sensor registration and last callback timeout, and persists the code through SettingsStore.
 * updateDirection checks the device maker or brand against the "register" and "callback" lists of
 * the sensor config. It then hands the in-memory code to SensorRegister or DelayedReporter, which
 * write their results back through setDirection and setTimes. getDirection loads the code lazily,
 * so until it has run, updateDirection passes -1, and DelayedReporter ignores that code.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.os.Build;

import com.bytedance.sdk.openadsdk.core.device.report.DelayedReporter;
import com.bytedance.sdk.openadsdk.core.device.report.SensorRegister;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.settings.SettingsStore;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备状态标记
 */
public class DeviceState {

    private static DeviceState instance = new DeviceState();

    /**
     * 传感器设备的状态：<br/>
     * -1 未获取 <br/>
     * 0：注册失败 <br/>
     * 1：注册成功、收到回调或无配置 <br/>
     * 2：有配置但尚未确定 <br/>
     * 3：回调超时 <br/>
     */
    private volatile int direction = -1;

    /**
     * 最近一次注册时间
     */
    private volatile long registerTime = 0;

    /**
     * 最近一次回调超时的时间
     */
    private volatile long callbackTime = 0;

    private DeviceState() {
    }

    public static DeviceState getInstance() {
        return instance;
    }

    public void setDirection(int direction) {
        // Writes to storage only when the code changes, but the field below is assigned either
        // way.
        if (this.direction != direction) {
            // 同步设置到sp中
            SettingsStore.getInstance().putInt("sp_device_app_direction", direction);
        }
        this.direction = direction;
    }

    /**
     * Both times are replaced together; the strategies pass 0 for the time that does not apply, so
     * a timeout stores registerTime 0.
     */
    public void setTimes(long registerTime, long callbackTime) {
        this.registerTime = registerTime;
        this.callbackTime = callbackTime;
    }

    /**
     * Compares text case-insensitively with Build.MANUFACTURER and Build.BRAND; when one of them
     * is null only the other is checked, and when both are null the result is false.
     */
    public boolean matchesManufacturerOrBrand(String text) {
        String currentBrand;
        String currentManufacturer;
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        if (manufacturer != null && brand != null) {
            if (manufacturer.equalsIgnoreCase(text) || brand.equalsIgnoreCase(text)) {
                return true;
            }
        } else if ((currentManufacturer = Build.MANUFACTURER) != null) {
            if (currentManufacturer.equalsIgnoreCase(text)) {
                return true;
            }
        } else if ((currentBrand = Build.BRAND) != null && currentBrand.equalsIgnoreCase(text)) {
            return true;
        }
        return false;
    }

    public long getRegisterTime() {
        return this.registerTime;
    }

    public boolean isDirectionFixed() {
        // True only for codes 0 (registration failed) and 3 (callback timed out); -1, 1 and 2
        // count as not yet settled.
        int current = this.direction;
        return current == 0 || current == 3;
    }

    /**
     * Runs at most one strategy: a match in the "register" list wins and the "callback" list is
     * then skipped. Otherwise a callback match schedules DelayedReporter, and no match sets code 1
     * directly without persisting it.
     */
    public void updateDirection() {
        boolean matchesRegister = false;
        JSONObject config = AdSdkManager.getInstance().getSensorConfig();
        // With no config neither list can match, so the code ends as 1 either way.
        if (config == null) {
            this.direction = 1;
        }
        boolean matchesCallback = false;
        if (config != null) {
            JSONArray registerList = config.optJSONArray("register");
            if (registerList != null && registerList.length() != 0) {
                int i = 0;
                while (true) {
                    if (i < registerList.length()) {
                        // Missing entries read as empty strings from optString; the scan stops at
                        // the first match.
                        if (matchesManufacturerOrBrand(registerList.optString(i))) {
                            matchesRegister = true;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
        }
        if (matchesRegister) {
            new SensorRegister().registerSensor(config, this.direction);
            return;
        }
        if (config != null) {
            JSONArray callbackList = config.optJSONArray("callback");
            if (callbackList != null && callbackList.length() != 0) {
                int j = 0;
                while (true) {
                    if (j < callbackList.length()) {
                        if (matchesManufacturerOrBrand(callbackList.optString(j))) {
                            matchesCallback = true;
                            break;
                        }
                        j++;
                    } else {
                        break;
                    }
                }
            }
        }
        if (matchesCallback) {
            new DelayedReporter().scheduleReport(config, this.direction);
        } else {
            this.direction = 1;
        }
    }

    /**
     * 获取传感器状态，未获取时先读取sp中保存的值
     */
    public int getDirection() {
        // With sensors disabled in SdkConfig this reports 0 without touching the stored code.
        if (!SdkConfig.getInstance().isSensorEnabled()) {
            return 0;
        }
        // A stored code wins; with none stored, a missing sensor config gives 1 and a present one
        // gives 2. For example, a fresh install with a config reads 2, which is not persisted
        // here.
        if (this.direction == -1) {
            int savedDirection = SettingsStore.getInstance().getInt("sp_device_app_direction", -1);
            if (savedDirection == -1) {
                boolean noConfig = AdSdkManager.getInstance().getSensorConfig() == null;
                this.direction = noConfig ? 1 : 2;
            } else {
                this.direction = savedDirection;
            }
        }
        return this.direction;
    }

    public long getCallbackTime() {
        return this.callbackTime;
    }

}
