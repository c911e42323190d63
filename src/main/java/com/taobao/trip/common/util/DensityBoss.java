package com.taobao.trip.common.util;

import android.content.Context;

/**
 * A page's own density: config fits it to a reference size, open applies it to the context,
 * close gives the context the system density back, and restore re-applies whichever of the two
 * was last fixed (by open or close with the flag set). The work is done by the app's
 * mivevan.android.page.DensityBoss.
 */
public class DensityBoss {

    private final mivevan.android.page.DensityBoss boss = mivevan.android.page.DensityBoss.getInstance();

    public static DensityBoss newInstance() {
        return new DensityBoss();
    }

    public void config(Context context, float reference, boolean fitWidth) {
        boss.fitScreen(context, reference, fitWidth);
    }

    public void open(Context context, boolean fix) {
        boss.applyCustomDensity(context, fix);
    }

    public void close(Context context) {
        close(context, false);
    }

    public void close(Context context, boolean fix) {
        boss.applySystemDensity(context, fix);
    }

    public void restore(Context context) {
        boss.refresh(context);
    }
}
