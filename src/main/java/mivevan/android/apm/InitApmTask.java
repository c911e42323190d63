/*
 * Starts APM monitoring once per process. The first execute call gathers the app key, device id,
 * version, process name and ttid into a map, sets several static flags and hands the map to
 * OtherAppApmInitiator. Errors during setup are logged, not thrown, but the page-list check
 * afterwards can throw IllegalStateException out of execute.
 */
package mivevan.android.apm;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.taobao.monitor.adapter.common.TBAPMConstants;
import com.taobao.monitor.impl.common.DynamicConstants;
import com.taobao.monitor.impl.processor.launcher.PageList;
import com.taobao.monitor.logger.Logger;

import mivevan.android.appcompat.session.SessionManager;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@TaskInfo(name = "InitApmTask", require = {}) // 无依赖
@AutoService(InitTask.class)
public class InitApmTask implements InitTask {
    private static transient ISurgeon $surgeonFlag;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // Static, so the once-only guard covers every instance of this task, not just one object.
    private static AtomicBoolean executed = new AtomicBoolean(false);

    @Override
    public void execute(Context context) {
        // A surgeon-accepted slot "1" takes the call before the guard runs, so a dispatched call
        // leaves executed unchanged.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        if (executed.getAndSet(true)) {
            return;
        }
        try {
            HashMap<String, Object> initMap = new HashMap<>();
            String appKey = UniApi.getEnv().getAppKey();
            String deviceKey = UniApi.getEnv().getDeviceId();
            String appVersion = VersionUtils.getAppVersion(context);
            String processName = SessionManager.getInstance(context).getProcessName();
            String ttid = UniApi.getEnv().getTtid();

            initMap.put("deviceId", deviceKey);
            initMap.put("onlineAppKey", appKey);
            initMap.put("appVersion", appVersion);
            initMap.put("process", processName);
            initMap.put("ttid", ttid);
            initMap.put("needApmSpeed", false);
            initMap.put("needDatahub", false);

            // These flags are assigned before init, so their values are already in place when
            // OtherAppApmInitiator.init runs.
            DynamicConstants.o = true;
            DynamicConstants.needFragmentPop = true;
            TBAPMConstants.h = false;
            // If the context is not an Application, this cast fails; the ClassCastException is
            // caught below and logged like any other error.
            new OtherAppApmInitiator().init((Application) context, initMap);
            Logger.f(EnvironUtils.isDebuggable());
        } catch (Throwable t) {
            GetIt.get(mivevan.android.logger.Logger.class).e("InitApmTask", t);
        }

        // Runs after the try block even when init failed, but only on the first call. When
        // PageList.k() is true, the exception tells the developer to register white and black
        // pages through PageList before APM can work.
        if (PageList.k()) {
            throw new IllegalStateException(">>>\n" +
                        " APM 要求通过 [PageList.addWhitePage()] 和 [PageList.addBlackPage()] 添加黑白名单，否则无法正常运转！详见 [InitApmTask.java] 注释。");
        }
    }


}
