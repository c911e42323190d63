/*
 * Sets up crash reporting at launch. It loads the native crashsdk library and enables the crash
 * reporter with dump and ANR options, the version name, the ttid and the stored nick. It then
 * installs a listener that adds fields to each crash report, initialises safe mode, registers
 * lifecycle callbacks and installs the app's exception handler. Afterwards it tells CrashApi that
 * the native library is loaded and sets one upload host on both the send service and the reporter
 * configuration. On each caught crash, the listener disables patrons when Fuse reports a crash
 * loop.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.motu.crashreporter.Configuration;
import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.Options;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.motu.tbrest.SendService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.launcher.Fuse;
import com.taobao.trip.launcher.TripExceptionHandler;
import com.uc.crashsdk.export.CrashApi;

import mivevan.android.appcompat.CodeFlowTracker;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.safemode.SafeModeManager;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class InitCrashSDKWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The private constructor limits creation to the enclosing class, as in execute.
     */
    public static class UTCrashCaughtListener implements IUTCrashCaughtListener {
        private static transient ISurgeon $surgeonFlag;

        private UTCrashCaughtListener() {
        }

        @Override
        public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                // Holds at most two entries: code_flow and, in debuggable builds, isDebug.
                HashMap<String, Object> hashMap = new HashMap<>(4);
                Context context = StaticContext.getContext();
                // The crash-loop check runs before the report data is gathered, so patrons are
                // disabled even if the code flow cannot be read.
                if (new Fuse(context).isCrashLooping()) {
                    InitPatronsWork.disablePatron();
                }
                try {
                    String codeFlow = CodeFlowTracker.getInstance().toString();
                    hashMap.put("code_flow", codeFlow);
                    UniApi.getLogger().d("tracer_crash", codeFlow);
                } catch (Throwable e) {
                    UniApi.getLogger().e("InitCrashSDKWork", e);
                }
                if (Utils.isDebugable(context)) {
                    hashMap.put("isDebug", "true");
                }
                Log.d("Watchmen", "onCrashCaught");
                return hashMap;
            }
            return (Map) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, thread, throwable});
        }
    }

    @Override
    public void execute(Context context) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            // This load is outside any try, so a failure here ends execute before any reporter
            // setup or the CrashApi notice.
            System.loadLibrary("crashsdk");
            if (!InstrumentAPI.support($surgeonFlag, "2")) {
                try {
                    // ANR catching is limited to the main thread, all threads are dumped, radio
                    // logs are off, and deduplication is turned off.
                    ReporterConfigure reporterConfigure = new ReporterConfigure();
                    reporterConfigure.setEnableDumpSysLog(true);
                    reporterConfigure.setEnableDumpRadioLog(false);
                    reporterConfigure.setEnableDumpEventsLog(true);
                    reporterConfigure.setEnableCatchANRException(true);
                    reporterConfigure.setEnableANRMainThreadOnly(true);
                    reporterConfigure.setEnableDumpAllThread(true);
                    reporterConfigure.enableDeduplication = false;
                    reporterConfigure.enableUIProcessSafeGuard = true;
                    String ttid = UniApi.getEnv().getTtid();
                    String version = VersionUtils.getVersionName(context);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                    // A missing "oldnick" gives an empty nick; null is used only when the
                    // preferences object itself is null.
                    String nick = sharedPreferences != null ? sharedPreferences.getString("oldnick", "") : null;
                    MotuCrashReporter.getInstance().enable(context, "APP_KEY_PLACEHOLDER@android", "APP_KEY_PLACEHOLDER", version, ttid, nick, reporterConfigure);
                    MotuCrashReporter.getInstance().setCrashCaughtListener(new UTCrashCaughtListener());
                    SafeModeManager.getInstance().init(context);
                    MotuCrashReporter.getInstance().registerLifeCallbacks(context);
                    TripExceptionHandler.getInstance().install(context);
                } catch (Throwable e) {
                    Log.e("InitCrashSDKWork", "err", e);
                }
            } else {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
            }
            // Runs whether setup succeeded, failed or was dispatched through key "2".
            CrashApi.getInstance().crashSoLoaded();
            // The send service field and the configuration option receive the same host value, and
            // both are set after enable.
            SendService.c().g = "adashx.crash.example";
            Configuration.c().a(new Options.Option("Configuration.adashxServerHost", "adashx.crash.example"));
            return;
        }
        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
    }
}
