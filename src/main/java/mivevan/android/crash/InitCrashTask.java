/*
 * Startup task, registered through AutoService as an InitTask, that enables the Motu crash
 * reporter with a crash-caught listener. execute configures log dumps and ANR capture, gathers the
 * ttid, version name, saved user nick and app key, and enables the reporter; any failure there is
 * logged and swallowed. It then passes AppConfiguration.MOTU_HOST on, including as the
 * adashxServerHost option, and requires that host to be set. On each crash the listener feeds Fuse
 * and puts the recorded code flow into the map it returns.
 */
package mivevan.android.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.motu.crashreporter.Configuration;
import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.Options;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.motu.tbrest.SendService;
import com.google.auto.service.AutoService;
import com.uc.crashsdk.export.CrashApi;

import mivevan.android.appcompat.CodeFlowTracker;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.AppConfiguration;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

@TaskInfo(name = "InitCrashTask", require = {})
@AutoService(InitTask.class)
public class InitCrashTask implements InitTask {

    @Override
    public void execute(Context context) {
        try {
            ReporterConfigure reporterConfigure = new ReporterConfigure();
            reporterConfigure.setEnableDumpSysLog(true);
            reporterConfigure.setEnableDumpRadioLog(false);

            reporterConfigure.setEnableDumpEventsLog(true);
            reporterConfigure.setEnableCatchANRException(true);

            reporterConfigure.setEnableANRMainThreadOnly(true);
            reporterConfigure.setEnableDumpAllThread(true);

            //此项设置为false,避免SDK对同一个Crash堆栈进行过滤
            reporterConfigure.enableDeduplication = false;

            //UI Crash忽略主线程消息循环中的异常
            reporterConfigure.enableUIProcessSafeGuard = true;

            String ttid = UniApi.getEnv().getTtid();
            String versionName = VersionUtils.getVersionName(context);

            // A missing nick is sent as an empty string; userNick stays null only if
            // getSharedPreferences returned null.
            SharedPreferences sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            String userNick = null;
            if (sharedPreferences != null) {
                userNick = sharedPreferences.getString("oldnick", "");
            }
            String appKey = UniApi.getEnv().getAppKey();
            // The channel is the app key with @android appended, so key 12345 gives 12345@android.
            String channel = appKey + "@android";
            MotuCrashReporter crashReporter = MotuCrashReporter.getInstance();
            crashReporter.enable(context, channel, appKey,versionName, ttid, userNick, reporterConfigure);
            //设置Crash捕获监听器
           MotuCrashReporter.getInstance().setCrashCaughtListener(new UTCrashCaughtListener());

            MotuCrashReporter.getInstance().registerLifeCallbacks(context);
        } catch (Throwable throwable) {
            // Catching Throwable keeps a reporter setup failure from stopping this task, and the
            // host steps below still run.
            Log.e("InitCrashTask", "err", throwable);
        }

        // These steps are outside the try, so an exception here, or the IllegalStateException for
        // an empty MOTU_HOST, propagates out of execute.
        CrashApi.getInstance().crashSoLoaded();
        SendService.c().g = AppConfiguration.MOTU_HOST;
        //同时修改阿里架构的配置
        Configuration.c().a(new Options.Option("Configuration.adashxServerHost", mivevan.android.environment.AppConfiguration.MOTU_HOST));
        if (TextUtils.isEmpty(AppConfiguration.MOTU_HOST)) {
            throw new IllegalStateException(">>>\n CrashSDK 要求必须配置 [AppConfiguration.MOTU_HOST]，具体可见 {AppConfiguration} 配置方法。");
        }
    }

    public class UTCrashCaughtListener implements IUTCrashCaughtListener {
        @Override
        public Map<String, Object> onCrashCaught(Thread thread,
                                                 Throwable throwable) {

            HashMap<String, Object> map = new HashMap<String, Object>(4);
            // If the static context is null, Fuse returns false and this crash is not recorded.
            Context context = StaticContext.getContext();
            Fuse fuse = new Fuse(context);
            // Three crashes within three minutes clear the patron config flag through
            // InitPatronsTask.
            if (fuse.isCrashLooping()) {
                InitPatronsTask.clearPatronConfigFlag();
            }
            // A failure reading the code flow is logged, and the map is still returned, just
            // without code_flow.
            try {
                String flow = CodeFlowTracker.getFlow().toString();
                map.put("code_flow", flow);
                UniApi.getLogger().d("jdoe_crash", flow);
            } catch (Throwable exception) {
                UniApi.getLogger().e("InitCrashTask", exception);
            }
            if (EnvironUtils.isDebuggable()) {
                map.put("isDebug", "true");
            }
            Log.d("Watchmen", "onCrashCaught");
            return map;
        }
    }
}
