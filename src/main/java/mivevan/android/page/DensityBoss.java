package mivevan.android.page;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 密度成长怪, 专门处理页面局部的DPI调整
 */
public class DensityBoss {
    /**
     * Pending custom values. They start as the system metrics and are replaced only by fitScreen,
     * so applyCustomDensity without fitScreen writes the system values.
     */
    private float density;
    private float scaledDensity;
    private float densityDpi;
    private boolean customApplied = false;

    private DensityBoss() {
        DisplayMetrics systemMetrics = Resources.getSystem().getDisplayMetrics();
        density = systemMetrics.density;
        scaledDensity = systemMetrics.scaledDensity;
        densityDpi = systemMetrics.densityDpi;
    }

    /**
     * Returns a new instance on every call. Fitted values and customApplied are per instance, so
     * refresh only sees what was set on the same object.
     */
    public static DensityBoss getInstance() {
        return new DensityBoss();
    }

    /**
     * 使用系统的density覆盖context的density
     *
     * @param context 上下文用于获取displayMetrics
     * @return this
     */
    public DensityBoss useSystemDensity(Context context) {
        return applySystemDensity(context, false);
    }

    /**
     * 使用系统的density覆盖context的density
     *
     * @param context 上下文用于获取displayMetrics
     * @param force   是否重置{@link #customApplied}字段
     * @return this
     */
    public DensityBoss applySystemDensity(Context context, boolean force) {
        DisplayMetrics systemMetric = Resources.getSystem().getDisplayMetrics();
        // This writes into the context's own DisplayMetrics in place, so later resource lookups
        // through this context use the new values.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.density = systemMetric.density;
        metrics.scaledDensity = systemMetric.scaledDensity;
        metrics.densityDpi = systemMetric.densityDpi;
        if (force) {
            customApplied = false;
        }
        return this;
    }

    /**
     * 适应
     *
     * @param context  上下文用于获取displayMetrics
     * @param reference 基准尺寸
     * @param fitWidth 指应适应宽度或者高度
     * @return the this
     */
    public DensityBoss fitScreen(Context context, float reference, boolean fitWidth) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int px = fitWidth ? metrics.widthPixels : metrics.heightPixels;
        // For example, 1080 px wide with reference 360 gives density 3.0. Float division means
        // reference 0 does not throw; it yields Infinity, or NaN when px is 0.
        density = px / reference;
        scaledDensity = density;
        // This uses the fitted density. For example, 2.75 * 160 +
        // 0.5 = 440.5, which truncates to 440.
        densityDpi = (int) (density * 160 + 0.5f);
        return this;
    }

    /**
     * 应用修改后的density值
     *
     * @param context 上下文用于获取displayMetrics
     * @param stroke  同{@link #applySystemDensity(Context, boolean)}的force参数, 决定是否覆盖{@link #customApplied}字段
     * @return this
     */
    public DensityBoss applyCustomDensity(Context context, boolean stroke) {
        // stroke latches customApplied only to true. Passing false applies the values once without
        // changing what refresh picks later.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) densityDpi;
        if (stroke) {
            customApplied = true;
        }
        return this;
    }

    /**
     * 根据{@link #customApplied}决定应用系统density还是自定义density
     *
     * @param context 上下文用于获取displayMetrics
     */
    public void refresh(Context context) {
        // Re-applies whichever mode was last latched through stroke or force.
        if (customApplied) {
            applyCustomDensity(context, false);
        } else {
            useSystemDensity(context);
        }
    }
}
