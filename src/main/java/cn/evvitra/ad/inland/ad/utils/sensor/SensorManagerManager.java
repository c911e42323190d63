/*
 * Declares two shake callbacks: one receives the shake result with sensor parameters, the other
 * receives log messages.
 */
package cn.evvitra.ad.inland.ad.utils.sensor;

import androidx.annotation.Keep;

/**
 * 摇一摇切换管理类
 */
@Keep
public class SensorManagerManager {

    @Keep
    public interface OnShakeListener {
        void onShake(boolean shaked, EvvitraSensorPara sensorPara);
    }


    @Keep
    public interface OnShakeListenerLog {
        void onShakeLog(String shakeLogMsg);
    }

}
