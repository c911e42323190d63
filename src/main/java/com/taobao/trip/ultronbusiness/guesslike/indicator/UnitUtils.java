/*
 * Converts rpx, a unit where 750 spans the full screen width, into pixels by scaling against the
 * device screen width. The width is measured once, from the WindowManager's default display or
 * from the resources' display metrics when no WindowManager is returned, and is then cached in a
 * static field. Before either step runs, a surgeon handler can take over.
 */
package com.taobao.trip.ultronbusiness.guesslike.indicator;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class UnitUtils {
    private static transient ISurgeon $surgeonFlag;
    /**
     * A value of -1 means the width has not been measured yet; after the first measurement it
     * stays fixed for later calls.
     */
    private static int screenWidth = -1;

    /**
     * RPX to PX
     *
     * @param context 上下文
     * @param rpx     值
     * @return px
     */
    public static int rpxToPx(final Context context, int rpx) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{context, rpx});
        }
        int width;
        // the screen width lookup can be patched on its own
        ISurgeon widthSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(widthSurgeon, "1")) {
            width = (Integer) widthSurgeon.surgeon$dispatch("1", new Object[]{context});
        } else if (screenWidth < 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                Log.e("DXScreenTool", "WindowManager获取为空，使用真实屏幕宽度");
                displayMetrics = context.getResources().getDisplayMetrics();
                width = displayMetrics.widthPixels;
            } else {
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                width = displayMetrics.widthPixels;
            }
            screenWidth = width;
        } else {
            width = screenWidth;
        }
        // Example: a width of 1080 and rpx 375 gives 1080 * 0.5 = 540; the int cast truncates, so
        // rpx 1 gives 1080 / 750 = 1.44, which becomes 1.
        return (int) (width * (rpx / 750.0f));
    }
}
