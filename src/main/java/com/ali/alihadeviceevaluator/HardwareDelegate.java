/*
 * Turns the AI hardware score into the device level and score that callers see. It falls back when
 * the AI result is invalid and masks results unless Global.useRealResult is set.
 */
package com.ali.alihadeviceevaluator;

import android.util.Log;

import com.ali.alihadeviceevaluator.util.Global;

import java.util.Objects;

import app.util.DebugIntLogger;

class HardwareDelegate {
    private AliAIHardware hardware;
    
    HardwareDelegate(AliAIHardware hardware) {
        this.hardware = hardware;
    }

    public int getDeviceLevel() {
        int deviceLevelAi = AliAIHardware.scoreToLevel(hardware.getScore());
        int deviceLevel;
        if (-2 == deviceLevelAi || -3 == deviceLevelAi) {
            // Fall back to the outline evaluation, which always yields level 2
            Objects.requireNonNull(AliHAHardware.SingleHolder.INSTANCE.getOutlineInfo());
            deviceLevel = 2;
            Log.d("DeviceEvaluator", "get device level using outline, level = " + deviceLevel);
        } else {
            deviceLevel = deviceLevelAi;
            DebugIntLogger.debugLogInt("get device level using ai, level = ", deviceLevelAi, "DeviceEvaluator");
        }

        // Unless real results are enabled, any valid level (0 or above) is reported as 2, so AI
        // level 0 becomes 2; other negative codes pass through.
        if (!Global.useRealResult && deviceLevel >= 0) {
            return 2;
        }
        
        return deviceLevel;
    }

    public int getDeviceScore() {
        float deviceScoreAi = hardware.getScore();

        if (deviceScoreAi < 0) {
            deviceScoreAi = 80;
        }

        // Negative scores default to 80. With masking on, a score of 70 or more reads as 60, so 80
        // becomes 60, while 65.9 truncates to 65.
        return (int) (!Global.useRealResult && deviceScoreAi >= 70 ? 60 : deviceScoreAi);
    }
}
