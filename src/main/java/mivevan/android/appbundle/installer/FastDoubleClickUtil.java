/*
 * Debounces clicks: isFastDoubleClick returns true when called within 600 ms of the last accepted
 * call, timed with SystemClock.elapsedRealtime. The lastClickTime field is static, so all callers
 * share it through the single instance.
 */
package mivevan.android.appbundle.installer;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 频繁点击判断
 */
public class FastDoubleClickUtil {
    private static transient ISurgeon $surgeonFlag;
    public static final FastDoubleClickUtil instance = new FastDoubleClickUtil();
    private static long lastClickTime;


    private FastDoubleClickUtil() {}

    public final boolean isFastDoubleClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "2")) {
            return ((Boolean) surgeon1.surgeon$dispatch("2", new Object[]{this, 600L})).booleanValue();
        }
        long currentTime = SystemClock.elapsedRealtime();
        long timeD = currentTime - lastClickTime;

        Log.d("FastDoubleClickUtil", "gap: " + timeD);

        // Only accepted calls move lastClickTime. Example: accepted at 1000, a call at 1400 (gap
        // 400) returns true, and a call at 1700 (gap 700) returns false and stores 1700. A gap of
        // exactly 600 counts as fast.
        if (timeD > 600L) {
            lastClickTime = currentTime;
            return false;
        }

        // 时间差为负时重置记录
        if (timeD < 0L) {
            lastClickTime = 0L;
        }
        return true;
    }

}
