/*
 * Converts dp to pixels, reads screen dimensions, scales design values to the current screen, and
 * switches fake-bold text on or off. getRealScreenHeight caches the full display size per
 * orientation in a shared static array. It falls back to getScreenHeight when no WindowManager is
 * available. scaleHeight builds on the real height, and scaleWidth builds on the display-metrics
 * width.
 */
package com.taobao.trip.destination.poi.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;

public class ScreenUtils {
    private static transient ISurgeon $surgeonFlag;
    // real screen size per orientation: index 0 portrait, 1 otherwise
    @NonNull
    private static volatile Point[] cachedRealSizes = new Point[2];

    /**
     * Reads the display-metrics height from resources, which can differ from the real display size
     * that getRealScreenHeight uses.
     */
    public static int getScreenHeight(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1") ? ((Integer) surgeon.surgeon$dispatch("1", new Object[]{context})).intValue() : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getRealScreenHeight(@Nullable Context context) {
        WindowManager windowManager;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((Integer) surgeon.surgeon$dispatch("8", new Object[]{context})).intValue();
        }
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so portrait uses slot 0 and every
        // other orientation uses slot 1; a null context falls back to StaticContext.
        int idx = (context != null ? context.getResources().getConfiguration().orientation : StaticContext.context().getResources().getConfiguration().orientation) == 1 ? 0 : 1;
        // Each slot is filled once and then reused for the life of the process.
        if (cachedRealSizes[idx] == null) {
            if (context != null) {
                windowManager = (WindowManager) context.getSystemService("window");
            } else {
                windowManager = (WindowManager) StaticContext.context().getSystemService("window");
            }
            // This fallback result is not cached, so the next call tries the WindowManager again.
            if (windowManager == null) {
                return getScreenHeight(context);
            }
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            cachedRealSizes[idx] = point;
        }
        return cachedRealSizes[idx].y;
    }

    public static int getScreenWidth(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "2") ? ((Integer) surgeon.surgeon$dispatch("2", new Object[]{context})).intValue() : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Integer) surgeon.surgeon$dispatch("3", new Object[]{context, Float.valueOf(dp)})).intValue();
        }
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 3dp gives 4.5
        // + 0.5 = 5px.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public static int scaleHeight(Context context, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((Integer) surgeon.surgeon$dispatch("10", new Object[]{context, Integer.valueOf(height)})).intValue();
        }
        // Treats height as a share of 1334: with a 2400px real height, 100 gives 2400 * 100 / 1334
        // ≈ 179.9, truncated to 179.
        return (int) (getRealScreenHeight(context) * (height / 1334.0f));
    }

    public static int scaleWidth(Context context, int width) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return ((Integer) surgeon.surgeon$dispatch("11", new Object[]{context, Integer.valueOf(width)})).intValue();
        }
        // Treats width as a share of 750 of the display-metrics width: on a 1080px screen, 375
        // gives 540.
        return (int) (getScreenWidth(context) * (width / 750.0f));
    }

    public static void setTextBold(TextView tv, boolean isBold) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{tv, Boolean.valueOf(isBold)});
            return;
        }
        // Fake bold thickens the glyph strokes through the paint without changing the typeface.
        tv.getPaint().setFakeBoldText(isBold);
    }
}
