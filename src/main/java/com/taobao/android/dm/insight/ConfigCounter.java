/*
 * Reports configuration update and effect events to AppMonitor as counter statistics. regist
 * declares two measure points, config_update and config_effect, under the dm_insight page, both
 * with the same three dimensions and one count measure. updateCount and effectCount each commit
 * one sample to their point, taking the dimension values from a ConfigModule. DmInsight.start
 * calls regist once, so a dimension added here must be added in regist and in both commit methods.
 */
package com.taobao.android.dm.insight;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.android.dm.insight.module.ConfigModule;

public class ConfigCounter {

    /**
     * Measure name; every commit sets it to 1.0, so each event counts as one.
     */
    private static final String o_count = "config_count";
    private static final String biz_type = "biz_type";
    private static final String namespace = "namespace";
    private static final String namespace_version = "namespace_version";

    private static final String update_monitor_pointer = "config_update";
    private static final String effect_monitor_pointer = "config_effect";

    private static final String page_insight = "dm_insight";

    /**
     * Counts one applied configuration on the effect point, with dimensions taken from the
     * module's bizType, nameSpace and nameSpaceVersion.
     */
    public void effectCount(ConfigModule module) {
        DimensionValueSet dimensions = DimensionValueSet.create();
        dimensions.setValue(biz_type, module.bizType);
        dimensions.setValue(namespace, module.nameSpace);
        dimensions.setValue(namespace_version, module.nameSpaceVersion);

        MeasureValueSet measures = MeasureValueSet.create();
        measures.setValue(o_count, 1.0);

        AppMonitor.Stat.commit(page_insight, effect_monitor_pointer, dimensions, measures);

    }

    public void regist() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(biz_type);
        dimensionSet.addDimension(namespace);
        dimensionSet.addDimension(namespace_version);

        MeasureSet measureSet = MeasureSet.create(new String[]{o_count});

        AppMonitor.register(page_insight, update_monitor_pointer, measureSet, dimensionSet,true);
        AppMonitor.register(page_insight, effect_monitor_pointer, measureSet, dimensionSet,true);
    }

    /**
     * Same as effectCount but commits to the update point; its dimension keys must match those
     * declared in regist.
     */
    public void updateCount(ConfigModule module) {
        DimensionValueSet dimensions = DimensionValueSet.create();
        dimensions.setValue(biz_type, module.bizType);
        dimensions.setValue(namespace, module.nameSpace);
        dimensions.setValue(namespace_version, module.nameSpaceVersion);

        MeasureValueSet measures = MeasureValueSet.create();
        measures.setValue(o_count, 1.0);

        AppMonitor.Stat.commit(page_insight, update_monitor_pointer, dimensions, measures);

    }
}
