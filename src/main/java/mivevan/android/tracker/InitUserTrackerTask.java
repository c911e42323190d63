/*
 * Performs one-time startup setup for user tracking and tracing when run as an init task. It
 * registers the application with UTAnalytics through an anonymous IUTApplication that supplies the
 * channel, app key and app version, and fixed logging and crash flags. It then sets TLog's isValid
 * flag to false by reflection, turns off automatic page tracking and installs UTPageTracker as the
 * UniApi page tracker. Finally it configures EfsReporter and a tracer provider that uses an
 * Android span processor. A static flag makes repeat calls return early.
 */
package mivevan.android.tracker;

import android.app.Application;
import android.content.Context;

import com.efs.sdk.base.EfsReporter;
import com.efs.tracing.AndroidLogger;
import com.efs.tracing.AndroidSpanExporter;
import com.efs.tracing.AndroidSpanProcessor;
import com.efs.tracing.Logger;
import com.efs.tracing.TracerProvider;
import com.efs.tracing.TracerProviderBuilder;
import com.google.auto.service.AutoService;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.Environment;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.tracker.impl.UTPageTracker;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Field;

@TaskInfo(name = "InitUserTrackerTask", require = {})
@AutoService(InitTask.class)
public class InitUserTrackerTask implements InitTask {

    // Set before any setup step runs, so a second execute returns at once even if the first run
    // threw partway. Being static, the guard covers every instance of the task.
    private static boolean initialized = false;

    @Override
    public void execute(Context context) {
        if (context == null) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        final Environment environment = GetIt.get(Environment.class);
        // The application context is cast to Application, so the context passed in must yield one.
        // Each callback reads the Environment fetched above whenever UT calls it.
        UTAnalytics.getInstance().setAppApplicationInstance((Application) context.getApplicationContext(), new IUTApplication() {
            @Override
            public String getUTChannel() {
                return environment.getTtid();
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public boolean isUTLogEnable() {
                return false;
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                return new UTSecuritySDKRequestAuthentication(environment.getAppKey());
            }

            @Override
            public String getUTAppVersion() {
                // Uses the context captured from execute, not the application context.
                return VersionUtils.getAppVersionName(context);
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                return null;
            }

            // Together with the null listener above, UT gets no crash listener and is told its
            // crash handler is disabled.
            @Override
            public boolean isUTCrashHandlerDisable() {
                return true;
            }
        });
        disableTlogPrintStack();
        // 关闭自动track
        UTAnalytics.getInstance().turnOffAutoPageTrack();

        UniApi.getUserTracker().setPageTracker(new UTPageTracker());

        // 基础设施：初始化link tracing
        EfsReporter.Builder builder = new EfsReporter.Builder(
            StaticContext.application(), "YOUR_EFS_APP_ID", "YOUR_EFS_SECRET");
        // The reporter is built from the application held by StaticContext rather than the context
        // argument, and then receives the device utdid and the debuggable flag.
        builder.d(UniApi.getEnvironment().getUtdid());
        builder.c(EnvironUtils.isDebuggable());
        builder.b();
        Logger.a = new AndroidLogger();
        TracerProviderBuilder tracerProviderBuilder = new TracerProviderBuilder();
        // Spans pass through an AndroidSpanProcessor wrapping an AndroidSpanExporter; the provider
        // built from this builder is handed to TracerProvider.b.
        tracerProviderBuilder.b(new AndroidSpanProcessor(new AndroidSpanExporter()));
        TracerProvider.b(tracerProviderBuilder.a());
    }

    // Writes false into AdapterForTLog's static field isValid. A missing field or denied access
    // ends in the catch, which leaves TLog unchanged and lets startup continue.
    private void disableTlogPrintStack() {
        try {
            Field field = AdapterForTLog.class.getDeclaredField("isValid");
            field.setAccessible(true);
            field.set(null, false);
        } catch (Exception e) {
            //ignore
        }
    }
}
