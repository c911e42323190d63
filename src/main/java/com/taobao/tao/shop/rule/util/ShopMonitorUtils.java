/*
 * Reports how long a shop route took as the "coast" measure of the Page_Shop/RouterCoast
 * AppMonitor stat, tagged with a type dimension.
 */
package com.taobao.tao.shop.rule.util;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class ShopMonitorUtils {
    /**
     * 上报路径耗时 避免部分用户的手机时间错误
     */
    public static void reportRouterCoast(String type, long preTime) {
        long nowTime = System.currentTimeMillis();
        long coast = 0;
        // A non-positive clock reading leaves the cost at 0. A preTime later than the current time
        // still gives a negative cost.
        if (nowTime > 0) {
            coast = nowTime - preTime;
        }
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue("type", type);
        MeasureValueSet measures = MeasureValueSet.create();
        measures.setValue("coast", coast);
        AppMonitor.Stat.commit("Page_Shop", "RouterCoast", dimensionValues, measures);
    }

}
