/*
 * Reports per-component timing samples to one AppMonitor statistics point and echoes each sample
 * to the debug log. The private constructor registers that point once, with a "componentName"
 * dimension and the "loadTime" and "createTime" measures, and getInstance hands out the single
 * instance whose methods do the committing. Each commit fills just one measure, keys it by the
 * component's runtime class name, and swallows any failure after logging it.
 */
package com.taobao.trip.gemini.tools;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;

import mivevan.android.uniapi.UniApi;

/**
 * Description : 性能监控工具类
 * <p>
 * GeminiAbstractItemUIComponent中的bindTime与createTime时间的监控
 */
public class PerformanceMonitoringTools {
    private static final String MONITOR_POINT = "componentLoadTime";
    private static final String MODULE = "zenvelixComponent";
    private static final String TAG ="GeminiComponent";
    private static PerformanceMonitoringTools sPerformanceMonitoringTools;

    /**
     * Registration runs here, so it happens once per instance; since getInstance only ever builds
     * one, the point is registered once per process.
     */
    private PerformanceMonitoringTools() {
        //注册时，定义需要统计的Dimension（维度）和Measure（度量），以便后续对其进行统计。
        DimensionSet dimensionSet = DimensionSet.create()
                .addDimension("componentName");
        MeasureSet measureSet = MeasureSet.create()
                .addMeasure("loadTime").addMeasure("createTime");
        AppMonitor.register(MODULE, MONITOR_POINT, measureSet, dimensionSet, true);
    }

    /**
     * The null check and construction are done under the class lock, so concurrent first calls
     * still create and register only one instance.
     */
    public static PerformanceMonitoringTools getInstance() {
        synchronized (PerformanceMonitoringTools.class) {
            if (sPerformanceMonitoringTools == null) {
                sPerformanceMonitoringTools = new PerformanceMonitoringTools();
            }
        }
        return sPerformanceMonitoringTools;
    }

    /**
     * Sends loadingTime as the loadTime measure only, so createTime is unset in this sample; the
     * dimension is the fully qualified runtime class, so each subclass is counted separately.
     */
    public void commitBindTime(GeminiAbstractItemUIComponent component, long loadingTime) {
        try {
            String componentName = component.getClass().getName();
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            dimensionValueSet.setValue("componentName", componentName);
            measureValueSet.setValue("loadTime", loadingTime);
            AppMonitor.Stat.c(MODULE, MONITOR_POINT, dimensionValueSet, measureValueSet);
            UniApi.getLogger().d(TAG, String.format("ComponentName = %s,bindTime = %s (ms)", component.getClass().getName(), loadingTime));
        } catch (Throwable e) {
            UniApi.getLogger().d(TAG, e.toString());
        }
    }

    /**
     * Same steps as commitBindTime, but the value goes into the createTime measure.
     */
    public void commitCreateTime(GeminiAbstractItemUIComponent component, long loadingTime) {
        try {
            String componentName = component.getClass().getName();
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            dimensionValueSet.setValue("componentName", componentName);
            measureValueSet.setValue("createTime", loadingTime);
            AppMonitor.Stat.c(MODULE, MONITOR_POINT, dimensionValueSet, measureValueSet);
            UniApi.getLogger().d(TAG, String.format("ComponentName = %s,createTime = %s (ms)", componentName, loadingTime));
        } catch (Throwable e) {
            UniApi.getLogger().d(TAG, e.toString());
        }
    }
}
