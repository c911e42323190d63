/*
 * Forwards monitoring, event and page-tracking calls from the adapter interface to the AppMonitor,
 * TBS and UTAnalytics libraries, and holds no state between calls. Counter and alarm calls pass
 * their arguments straight through. Key-business traces turn two string maps into a set of names
 * plus one row of values. Event calls flatten the behaviour's extra parameters into one string.
 * Page and account calls go to UTAnalytics, mostly through its default tracker.
 */
package com.ali.adapt.impl.monitor;

import android.text.TextUtils;

import com.ali.adapt.api.monitor.AliMonitorAdaptService;
import com.ali.adapt.api.monitor.AliMonitorBehavior;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.AppMonitorStatTable;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import java.util.Map;

public class MonitorAdaptServiceImpl implements AliMonitorAdaptService {

    @Override
    public void commitCount(String moduleName, String monitorPoint, String counterName,
                            double value, Map<String, String> extraInfos) {
        AppMonitor.Counter.b(moduleName, monitorPoint, counterName, value);
    }

    @Override
    public void commitFail(String moduleName, String monitorPoint, String arg, String errorCode,
                           String errorMessage, Map<String, String> extraInfos) {
        AppMonitor.Alarm.b(moduleName, monitorPoint, arg, errorCode, errorMessage);
    }

    @Override
    public void commitSuccess(String moduleName, String monitorPoint, String msg,
                              Map<String, String> extraInfos) {
        AppMonitor.Alarm.d(moduleName, monitorPoint, msg);

    }

    @Override
    public void commitKeyBizTrace(String moduleName, String monitorPoint,
                                  Map<String, String> dimensionMap, Map<String, String> measureMap) {
        // The table is keyed by module and monitor point, and its dimension and measure names come
        // from the map keys, so the set of names follows whatever keys the caller passes.
        AppMonitorStatTable table = new AppMonitorStatTable(moduleName, monitorPoint);
        // define the measureSet and dimensionSet
        DimensionSet dimensionSet = DimensionSet.create();
        DimensionValueSet dimensionSetValue = DimensionValueSet.create();
        // A null map leaves both dimension sets empty; otherwise each key is added as a dimension
        // name and its value is stored under the same key.
        if (dimensionMap != null) {
            for(Map.Entry<String, String> entry : dimensionMap.entrySet()){
                String k = entry.getKey();
                dimensionSet.addDimension(k);
                dimensionSetValue.setValue(k, entry.getValue());
            }
        }

        MeasureSet measureSet = MeasureSet.create();
        MeasureValueSet measureSetValue = MeasureValueSet.create();
        if (measureMap != null) {
            for(Map.Entry<String, String> entry : measureMap.entrySet()){
                String k = entry.getKey();
                measureSet.addMeasure(k);
                // Each measure value must parse as a double: "12.5" under key "cost" records 12.5,
                // while a non-numeric string throws NumberFormatException and a null value throws
                // NullPointerException.
                measureSetValue.setValue(k, Double.valueOf(entry.getValue()));
            }
        }
        // The name sets go to the table before the value sets, and both are built from the same
        // keys.
        table.a(dimensionSet, measureSet, false);
        table.b(dimensionSetValue, measureSetValue);

    }

    @Override
    public void event(String eventID, AliMonitorBehavior aliMonitorBehavior) {
        // The six-argument commit is used only when extra params exist. In both branches eventID
        // must be a decimal integer string, or parseInt throws NumberFormatException.
        if(aliMonitorBehavior.getExtraParams() != null){
            String viewId = aliMonitorBehavior.getViewId();
            int eventId = Integer.parseInt(eventID);
            String param1 = aliMonitorBehavior.getParam1();
            String param2 = aliMonitorBehavior.getParam2();
            String param3 = aliMonitorBehavior.getParam3();
            // "args" values are appended raw, all other entries as [key:value]
            StringBuilder builder = new StringBuilder("");
            for (Map.Entry<String, String> entry : aliMonitorBehavior.getExtraParams().entrySet()) {
                // The key match ignores case, so "Args" also counts. For a map that iterates
                // args="x=1" and then page="home", the string is "x=1[page:home]", so order
                // follows the map's iteration order.
                if (entry.getKey().toLowerCase().equals("args")) {
                    builder.append(entry.getValue());
                    continue;
                }
                builder.append("[");
                builder.append(entry.getKey()).append(":").append(entry.getValue());
                builder.append("]");
            }
            TBS.Ext.commitEvent(viewId, eventId, param1, param2, param3, builder.toString());
        }else{
            TBS.Ext.commitEvent(aliMonitorBehavior.getViewId(), Integer.parseInt(eventID), aliMonitorBehavior.getParam1(), aliMonitorBehavior.getParam2(),
                    aliMonitorBehavior.getParam3());
        }
    }

    @Override
    public void pageAppear(Object pageObj) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageObj);
    }

    @Override
    public void pageDisAppear(Object pageObj) {
       UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageObj);
    }

    @Override
    public void updateNextPageProperties(Map<String, String> properties) {
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
    }

    @Override
    public void updatePageName(Object pageObj, String pageName) {
        // A null page or a null or empty name leaves the tracker untouched.
        if(pageObj !=null && !TextUtils.isEmpty(pageName)){
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(pageObj, pageName);
        }
    }

    @Override
    public void updatePageProperties(Object pageObj, Map<String, String> pageProperties) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObj, pageProperties);
    }

    @Override
    public void updateUserAccount(String usernick, String userid) {
        UTAnalytics.getInstance().updateUserAccount(usernick, userid);
    }
}
