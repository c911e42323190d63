/*
 * Extends the default split install reporter so that, after the inherited handling runs,
 * single-install outcomes also raise AppMonitor alarms tagged "SplitApk" and "install", carrying
 * split details as a fastjson string. Successes go to Alarm.d once per split; a failure goes to
 * Alarm.b with its error code and cause message. The batch callbacks only delegate to the
 * superclass. Each override defers wholly to surgeon$dispatch when InstrumentAPI supports its id.
 */
package mivevan.android.dynamicfeature.reporter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appbundle.core.splitreport.DefaultSplitInstallReporter;
import mivevan.android.appbundle.core.splitreport.SplitBriefInfo;
import mivevan.android.appbundle.core.splitreport.SplitInstallError;

import java.util.List;

public class ZenvelixSplitInstallReporter extends DefaultSplitInstallReporter {
    private static transient ISurgeon $surgeonFlag;

    public ZenvelixSplitInstallReporter(Context context) {
        super(context);
    }


    @Override
    public void onInstallOk(@NonNull List<SplitBriefInfo> list, long costTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, list, Long.valueOf(costTime)});
            return;
        }
        // The superclass runs first, so its handling happens even if building a payload below
        // throws.
        super.onInstallOk(list, costTime);
        // Raises one success alarm per split, so an empty list raises none; installFlag appears
        // here but not in the failure payload.
        for (SplitBriefInfo item : list) {
            JSONObject json = new JSONObject();
            json.put("splitName", item.splitName);
            json.put("version", item.version);
            json.put("builtIn", item.builtIn);
            json.put("timeCost", item.getTimeCost());
            json.put("installFlag", item.getInstallFlag());
            AppMonitor.Alarm.d("SplitApk", "install", json.toJSONString());
        }
    }

    @Override
    public void onInstallFailed(@NonNull List<SplitBriefInfo> list, @NonNull SplitInstallError error, long costTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, list, error, Long.valueOf(costTime)});
            return;
        }
        super.onInstallFailed(list, error, costTime);
        // Describes only the split named in error, not the entries of list, and sends the call's
        // costTime where the success path sends each item's getTimeCost().
        JSONObject json = new JSONObject();
        json.put("splitName", error.splitName);
        json.put("version", error.version);
        json.put("builtIn", error.builtIn);
        json.put("timeCost", costTime);
        // errorCode is sent as text, so 3 becomes "3"; error.cause must be non-null for
        // getMessage().
        AppMonitor.Alarm.b("SplitApk", "install", json.toJSONString(), String.valueOf(error.errorCode), error.cause.getMessage());
    }

    @Override
    public void onBatchInstallOk(@NonNull List<SplitBriefInfo> list, long costTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, list, Long.valueOf(costTime)});
        } else {
            super.onBatchInstallOk(list, costTime);
        }
    }

    @Override
    public void onBatchInstallFailed(@NonNull List<SplitBriefInfo> list, @NonNull List<SplitInstallError> list2, long costTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, list, list2, Long.valueOf(costTime)});
        } else {
            super.onBatchInstallFailed(list, list2, costTime);
        }
    }
}
