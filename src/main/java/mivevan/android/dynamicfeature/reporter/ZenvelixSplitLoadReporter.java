/*
 * Extends the default split load reporter. After the inherited handling, it raises an AppMonitor
 * Alarm.b for each load error and an Alarm.d for each successful split, both tagged "SplitApk" and
 * "load". Each payload is a fastjson string with split name, version, builtIn flag and time cost.
 * Each override defers wholly to surgeon$dispatch when InstrumentAPI supports its id.
 */
package mivevan.android.dynamicfeature.reporter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appbundle.core.splitreport.DefaultSplitLoadReporter;
import mivevan.android.appbundle.core.splitreport.SplitBriefInfo;
import mivevan.android.appbundle.core.splitreport.SplitLoadError;

import java.util.List;

public class ZenvelixSplitLoadReporter extends DefaultSplitLoadReporter {
    private static transient ISurgeon $surgeonFlag;

    public ZenvelixSplitLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadFailed(String appVersion, @NonNull List<SplitBriefInfo> list, @NonNull List<SplitLoadError> list2, long costTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, appVersion, list, list2, Long.valueOf(costTime)});
            return;
        }
        super.onLoadFailed(appVersion, list, list2, costTime);
        // Iterates list2, the errors, not list, giving one alarm per SplitLoadError, so an empty
        // error list raises none. Each error's own getTimeCost() is sent rather than costTime, and
        // error.cause must be non-null.
        for (SplitLoadError error : list2) {
            JSONObject json = new JSONObject();
            json.put("splitName", error.splitName);
            json.put("version", error.version);
            json.put("builtIn", error.builtIn);
            json.put("timeCost", error.getTimeCost());
            AppMonitor.Alarm.b("SplitApk", "load", json.toJSONString(), String.valueOf(error.errorCode), error.cause.getMessage());
        }
    }

    @Override
    public void onLoadOk(String appVersion, @NonNull List<SplitBriefInfo> list, long costTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, appVersion, list, Long.valueOf(costTime)});
            return;
        }
        // appVersion and costTime reach only the superclass; each per-split payload carries that
        // item's own time cost.
        super.onLoadOk(appVersion, list, costTime);
        for (SplitBriefInfo item : list) {
            JSONObject json = new JSONObject();
            json.put("splitName", item.splitName);
            json.put("version", item.version);
            json.put("builtIn", item.builtIn);
            json.put("timeCost", item.getTimeCost());
            AppMonitor.Alarm.d("SplitApk", "load", json.toJSONString());
        }
    }
}
