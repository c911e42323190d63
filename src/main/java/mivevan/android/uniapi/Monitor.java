package mivevan.android.uniapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Errors shown to the user (toasts, error pages, bridge alarms) go to the app monitor as failure
 * alarms of module "zenvelix_error", point = how the error was shown. A sampling set for a
 * module and point keeps that share (out of 10000) of its alarms.
 */
public final class Monitor {

    static final Monitor INSTANCE = new Monitor();

    private static final String MODULE = "zenvelix_error";
    private static final int FULL_SAMPLING = 10000;

    private final Map<String, Integer> samplings = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private Monitor() {
    }

    public void setSampling(String module, String point, int sampling) {
        samplings.put(module + "/" + point, Math.max(0, Math.min(FULL_SAMPLING, sampling)));
    }

    public void alarmError(String showType, String errorCode, String content, Map<String, String> extra) {
        Integer sampling = samplings.get(MODULE + "/" + showType);
        if (sampling != null && random.nextInt(FULL_SAMPLING) >= sampling) {
            return;
        }
        AppMonitor.Alarm.commitFail(MODULE, showType, extra == null ? null : JSON.toJSONString(extra), errorCode, content);
    }

    public void report(String showType, String errorCode, String content, Map<String, String> extra) {
        alarmError(showType, errorCode, content, extra);
    }
}
