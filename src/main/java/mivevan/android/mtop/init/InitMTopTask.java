/*
 * Startup task that configures and creates the "INNER" mtop instance after InitNetworkCoreTask, as
 * its TaskInfo requires. It sets domains, app key index, version and ttid, and picks the
 * environment mode and TLS handling from the Environment component. Log levels follow
 * debuggability. Login lookup and the remote channel preload go to GlobalExecutorService. execute
 * then blocks up to one second on a latch counted down only from the config listener's method a,
 * so startup goes on after that second even without the callback.
 */
package mivevan.android.mtop.init;

import android.content.Context;
import android.text.TextUtils;

import anet.channel.AwcnConfig;
import anet.channel.util.ALog;
import anet.channel.util.HttpSslUtil;

import anetwork.channel.aidl.adapter.RemoteGetterHelper;
import anetwork.channel.config.NetworkConfigCenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.environment.EnvConstant;
import mivevan.android.environment.Environment;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.uniapi.UniApi;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.config.MtopConfigListener;
import mtopsdk.common.util.RemoteConfig;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

@AutoService(InitTask.class)
@TaskInfo(name = "InitMTopTask", require = "InitNetworkCoreTask")
public class InitMTopTask implements InitTask {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // A count of one lets the first call to the listener's a release the wait at the end of
        // execute.
        final CountDownLatch latch = new CountDownLatch(1);
        AwcnConfig.setIpv6BlackListEnable(false);

        Environment environmentComponent = GetIt.get(Environment.class);
        EnvConstant env = environmentComponent.getEnv();
        String ttid = environmentComponent.getTtid();
        // Online, pre and daily domains of the INNER instance
        if (env == EnvConstant.DAILY) {
            MtopSetting.setMtopDomain("INNER", "acs.m.taobao.com",
                    "acs.wapa.taobao.com", "acs.waptest.taobao.com");
            NetworkConfigCenter.setHttpsValidationEnabled(false);
        }

        // Turns HTTPS validation off for every environment except RELEASE, DAILY included.
        if (env != EnvConstant.RELEASE) {
            NetworkConfigCenter.setHttpsValidationEnabled(false);
        }

        NetworkConfigCenter.setBindServiceOptimize(true);

        MtopSetting.setAppKeyIndex("INNER", 0, 2);

        MtopSetting.setAppVersion("INNER", VersionUtils.getAppVersion(context));

        // Registered before the instance is created. getConfig and b return null, so the listener
        // supplies no values; its only effect on this task is releasing the latch.
        SwitchConfig.getInstance().setMtopConfigListener(new MtopConfigListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void a(Context context) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
                    return;
                }

                // Releases the wait at the end of execute; later countDown calls have no further
                // effect.
                latch.countDown();
            }

            @Override
            public String getConfig(String moduleName, String key, String defaultVal) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, moduleName, key, defaultVal});
                }

                return null;
            }

            @Override
            public Map<String, String> b(String moduleName) {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    return (Map<String, String>) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, moduleName});
                }

                return null;
            }
        });
        // Built with the application context and the component's ttid. Later steps reach it again
        // through Mtop.instance("INNER", context).
        Mtop mtop = Mtop.instance("INNER", context.getApplicationContext(), environmentComponent.getTtid());
        // Runs on the executor so login lookup does not hold up this task; any Throwable is logged
        // and swallowed.
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                try {
                    RemoteLogin.getLogin(mtop);
                } catch (Throwable e) {
                    UniApi.getLogger().e("InitMtopTask", e);
                }
            }
        });
        Mtop.instance("INNER", context).registerTtid(ttid);
        TBSdkLog.setTLogEnabled(true);

        // Debug builds don't log through tlog.
        if (EnvironUtils.isDebuggable()) {
            ALog.setUseTlog(false);
        } else {
            TBSdkLog.setLogEnable(TBSdkLog.LogEnable.NoneEnable);
        }

        // This block runs after the one above. In debuggable builds it overrides the earlier
        // setTLogEnabled(true), leaving TBSdkLog printing at debug level without tlog; other
        // builds get NoneEnable again.
        if (EnvironUtils.isDebuggable()) {
            TBSdkLog.setTLogEnabled(false);
            TBSdkLog.setPrintLog(true);
            TBSdkLog.setLogEnable(TBSdkLog.LogEnable.DebugEnable);
        } else {
            TBSdkLog.setLogEnable(TBSdkLog.LogEnable.NoneEnable);
        }

        // projectId is applied only in DAILY, DAILY2 and PRECAST, and only when non-empty. There
        // it enables RemoteConfig properties and registers the id as an sdk property.
        String projectId = environmentComponent.getPreference("projectId");

        // RELEASE only switches the mode to ONLINE, and any env value without a case changes
        // nothing here.
        switch (env) {
            case DAILY: {
                mtop.switchEnvMode(EnvModeEnum.TEST);
                if (!TextUtils.isEmpty(projectId)) {
                    RemoteConfig.getInstance().enableProperty = true;
                    Mtop.instance("INNER", context).getMtopConfig().
                            registerMtopSdkProperty("mtopsdk.tb_eagleeyex_scm_project", projectId);
                }
                // Accept any host name and certificate in the test environment.
                HttpSslUtil.setHostnameVerifier(HttpSslUtil.ALLOW_ALL_HOSTNAME_VERIFIER);
                HttpSslUtil.setSslSocketFactory(HttpSslUtil.TRUST_ALL_SSL_SOCKET_FACTORY);
                break;
            }
            case DAILY2: {
                mtop.switchEnvMode(EnvModeEnum.TEST_SANDBOX);
                if (!TextUtils.isEmpty(projectId)) {
                    RemoteConfig.getInstance().enableProperty = true;
                    Mtop.instance("INNER", context).getMtopConfig().
                            registerMtopSdkProperty("mtopsdk.tb_eagleeyex_scm_project", projectId);
                }
                break;

            }
            case PRECAST: {
                mtop.switchEnvMode(EnvModeEnum.PREPARE);
                // Accept any host name and certificate in the pre environment.
                HttpSslUtil.setHostnameVerifier(HttpSslUtil.ALLOW_ALL_HOSTNAME_VERIFIER);
                HttpSslUtil.setSslSocketFactory(HttpSslUtil.TRUST_ALL_SSL_SOCKET_FACTORY);
                // Unless the "spdyOpen" preference equals "true" ignoring case, spdy and SSL are
                // turned off. A null or any other value counts as off.
                if (!"true".equalsIgnoreCase(environmentComponent.getPreference("spdyOpen"))) {
                    NetworkConfigCenter.setSpdyEnabled(false);
                    NetworkConfigCenter.setSSLEnabled(false);
                }
                if (!TextUtils.isEmpty(projectId)) {
                    RemoteConfig.getInstance().enableProperty = true;
                    Mtop.instance("INNER", context).getMtopConfig().registerMtopSdkProperty("mtopsdk.tb_eagleeyex_scm_project", projectId);
                }
                break;
            }
            case RELEASE:
                mtop.switchEnvMode(EnvModeEnum.ONLINE);
                break;
            default:
                break;

        }

        // Runs the channel preload off the calling thread, so execute reaches the latch wait
        // without it.
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                // Preload the multi-process channel ahead of time
                RemoteGetterHelper.initRemoteGetterAndWait(context, false);
            }
        });
        try {
            // Waits at most 1000 ms and ignores the result, so a timeout and a release look the
            // same here; an interrupt only prints the trace.
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public interface OnMTopInitDoneListener {
    }
}
