/*
 * Receives the ACCS app-level callbacks for the app bound in InitAccsTask and routes them back to
 * that task. Each callback first checks the static hotpatch hook and, when the hook supports that
 * callback's key, hands it the call and its arguments instead of running the local body. A bind
 * result goes to InitAccsTask.handleBindApp, which schedules a report and binds the user. Service
 * lookups read the task's shared static service map. User binding and incoming data are only
 * logged, and the other callbacks do nothing locally.
 */
package mivevan.android.accs;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.accs.IAppReceiver;

import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;

import java.util.Map;

import app.util.DebugLogWithLogger;

public class AccsAppReceiver implements IAppReceiver {
    // Hotpatch hook, filled in at runtime
    private static transient ISurgeon $surgeonFlag;
    final InitAccsTask task;

    @Override public void onBindApp(int errorCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, errorCode});
            return;
        }
        // Anything thrown while handling the bind is caught and logged, so it does not propagate
        // out of this callback.
        try {
            InitAccsTask.handleBindApp(task, errorCode);
        } catch (Throwable t) {
            GetIt.get(Logger.class).e("accs", "exception==" + t.toString());
        }
    }

    @Override public void onUnbindApp(int errorCode) {
        ISurgeon surgeon = $surgeonFlag;
        // The hook is the only path here; with no supporting hook, the callback does nothing.
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, errorCode});
        }
    }

    @Override public void onBindUser(String userId, int errorCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, userId, errorCode});
            return;
        }
        DebugLogWithLogger.logDebugWith("bindUser", userId, GetIt.get(Logger.class), "accs");
    }

    @Override public void onUnbindUser(int errorCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, errorCode});
        }
    }

    @Override public void onSendData(String dataId, int errorCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, dataId, errorCode});
        }
    }

    @Override public Map<String, String> getAllServices() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        // Returns the shared static map itself, so any change the caller makes to it also changes
        // what getService returns.
        return InitAccsTask.serviceMap;
    }

    @Override public String getService(String serviceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this, serviceId});
        }
        String service = InitAccsTask.serviceMap.get(serviceId);
        // An unknown id gives null from the map, and TextUtils.isEmpty treats null the same as an
        // empty value. For example, "orange" yields its mapped class name, while an id missing
        // from the map yields "" rather than null.
        if (!TextUtils.isEmpty(service)) {
            return service;
        }
        return "";
    }

    @Override public void onData(String userId, String dataId, byte[] bytes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, userId, dataId, bytes});
            return;
        }
        GetIt.get(Logger.class).e("accs", bytes.toString());
    }

    /**
     * Package-private; initACCS creates one for its bindApp call and passes itself, so the
     * callbacks can reach the task's context and environment.
     */
    AccsAppReceiver(InitAccsTask task) {
        this.task = task;
    }
}
