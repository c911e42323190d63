/*
 * Configures the Mtop gateway client under the id "INNER", and the network layer under it, when
 * the app launches. It sets domains, the app key index, the version, the log level and the
 * environment mode from the UniApi environment. It starts remote login and remote getter setup on
 * the global executor, then pre-opens long-link sessions to three hosts. In the main process it
 * then waits up to a second on a latch that the config listener counts down, before installing
 * FInnerFilterManager on the Mtop config. Each method first checks $surgeonFlag, and when that
 * ISurgeon supports the method's id string, it dispatches to it instead of running the body.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.Config;
import anet.channel.SessionCenter;
import anet.channel.entity.ENV;
import anet.channel.entity.SessionType;
import anet.channel.strategy.ConnProtocol;
import anet.channel.strategy.StrategyTemplate;
import anet.channel.util.HttpUrl;
import anet.channel.util.StringUtils;

import anetwork.channel.aidl.adapter.RemoteGetterHelper;
import anetwork.channel.config.NetworkConfigCenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.riskmanager.FInnerFilterManager;
import com.taobao.trip.utils.LauncherUtil;

import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.mtop.MtopGlobals;
import mivevan.android.mtop.header.DefaultMtopHeaderProvider;
import mivevan.android.uniapi.UniApi;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.config.MtopConfigListener;
import mtopsdk.common.util.RemoteConfig;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.MtopConfig;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;
import mtopsdk.security.ISign;

public class InitMTopTask extends AppLaunchedCallback {
    /**
     * Shared instance id: InitOaIdWork looks up the Mtop instance by this same value to add its
     * header, so both address the instance configured here.
     */
    public static final String MTOP_INSTANCE_ID = "INNER";
    private static transient ISurgeon $surgeonFlag;
    protected static ISign cacheMTopSign;

    /**
     * True when the process name from LauncherUtil.getProcessName equals the package name. It
     * gates both the latch countdown in the config listener and the wait on that latch, so the two
     * sides agree on which process waits.
     */
    final boolean isMainProcess(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, context})).booleanValue();
        }
        return TextUtils.equals(context.getPackageName(), LauncherUtil.getProcessName(context));
    }

    @Override // com.taobao.trip.common.util.AppLaunchedCallback
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        ISurgeon initSurgeon = $surgeonFlag;
        // Id "2" skips the whole setup below but still reaches the debug log at the end, while id
        // "1" above returns before that log.
        if (InstrumentAPI.support(initSurgeon, "2")) {
            initSurgeon.surgeon$dispatch("2", new Object[]{this, context});
        } else {
            UniApi.getLogger().d("InitApp", "start initMtopSDK");
            // One-count latch shared with the config listener below. Only that listener's a
            // callback releases it, and only in the main process; it is awaited near the end of
            // this method.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            String ttid = UniApi.getEnvironment().getTtid();
            EnvConstant envConstant = UniApi.getEnvironment().getEnvConstant();
            // Starts as the test gateway host, which is kept only for DAILY; the environment check
            // further down replaces it for every other environment.
            String acsHost = "gateway-test.example";
            // Only DAILY registers the three gateway domains for the instance id; other
            // environments skip this call.
            if (envConstant == EnvConstant.DAILY) {
                MtopSetting.setMtopDomain(MTOP_INSTANCE_ID, "gateway.example", "gateway-pre.example", "gateway-test.example");
            }
            NetworkConfigCenter.setBindServiceOptimize(true);
            MtopSetting.setAppKeyIndex(MTOP_INSTANCE_ID, 0, 2);
            MtopSetting.setAppVersion(MTOP_INSTANCE_ID, Utils.GetAppVersion(context));
            // The listener's a callback is the only shown path that counts down the latch. Its b
            // and getConfig callbacks return null unless their surgeon ids are supported.
            SwitchConfig.getInstance().setMtopConfigListener(new MtopConfigListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override // mtopsdk.common.config.MtopConfigListener
                public void a(Context appContext) {
                    ISurgeon listenerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(listenerSurgeon, "1")) {
                        listenerSurgeon.surgeon$dispatch("1", new Object[]{this, appContext});
                    } else if (InitMTopTask.this.isMainProcess(appContext)) {
                        countDownLatch.countDown();
                    }
                }

                @Override // mtopsdk.common.config.MtopConfigListener
                public Map<String, String> b(String name) {
                    ISurgeon listenerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(listenerSurgeon, "3")) {
                        return (Map) listenerSurgeon.surgeon$dispatch("3", new Object[]{this, name});
                    }
                    return null;
                }

                @Override // mtopsdk.common.config.MtopConfigListener
                public String getConfig(String group, String key, String defaultValue) {
                    ISurgeon listenerSurgeon = $surgeonFlag;
                    return InstrumentAPI.support(listenerSurgeon, "2") ? (String) listenerSurgeon.surgeon$dispatch("2", new Object[]{this, group, key, defaultValue}) : null;
                }
            });
            // Captured in a final local so the background login task can use it. Later lookups by
            // the same id register the ttid and the project property.
            final Mtop mtop = Mtop.instance(MTOP_INSTANCE_ID, context.getApplicationContext(), UniApi.getEnvironment().getTtid());
            // Login setup runs on the global executor, not in this method. Any Throwable it throws
            // is logged rather than rethrown.
            GlobalExecutorService.getInstance().execute(new Runnable() {

                private static transient ISurgeon $surgeonFlag;

                @Override // java.lang.Runnable
                public void run() {
                    ISurgeon runSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(runSurgeon, "1")) {
                        runSurgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        RemoteLogin.getLogin(mtop);
                    } catch (Throwable th) {
                        UniApi.getLogger().e("InitMtopTask", th);
                    }
                }
            });
            Mtop.instance(MTOP_INSTANCE_ID, context).registerTtid(ttid);
            TBSdkLog.setTLogEnabled(true);
            // Both branches end with TLog disabled. A debuggable build prints logs at DebugEnable;
            // any other build turns printing off with NoneEnable.
            if (Utils.isDebugable(context)) {
                TBSdkLog.setTLogEnabled(false);
                TBSdkLog.setPrintLog(true);
                TBSdkLog.setLogEnable(TBSdkLog.LogEnable.DebugEnable);
            } else {
                TBSdkLog.setTLogEnabled(false);
                TBSdkLog.setPrintLog(false);
                TBSdkLog.setLogEnable(TBSdkLog.LogEnable.NoneEnable);
            }
            String projectId = UniApi.getEnvironment().getProperty("projectId");
            // A non-empty projectId is registered as an Mtop SDK property, with RemoteConfig's
            // enableProperty set, only for DAILY, DAILY2 and PRECAST. RELEASE switches to ONLINE
            // and ignores it, and any other EnvConstant leaves the env mode unchanged.
            switch (envConstant) {
                case DAILY:
                    mtop.switchEnvMode(EnvModeEnum.TEST);
                    if (!TextUtils.isEmpty(projectId)) {
                        RemoteConfig.getInstance().enableProperty = true;
                        Mtop.instance(MTOP_INSTANCE_ID, context).getMtopConfig().registerMtopSdkProperty("mtopsdk.tb_eagleeyex_scm_project", projectId);
                    }
                    break;
                case DAILY2:
                    mtop.switchEnvMode(EnvModeEnum.TEST_SANDBOX);
                    if (!TextUtils.isEmpty(projectId)) {
                        RemoteConfig.getInstance().enableProperty = true;
                        Mtop.instance(MTOP_INSTANCE_ID, context).getMtopConfig().registerMtopSdkProperty("mtopsdk.tb_eagleeyex_scm_project", projectId);
                        break;
                    }
                    break;
                case PRECAST:
                    mtop.switchEnvMode(EnvModeEnum.PREPARE);
                    if (!TextUtils.isEmpty(projectId)) {
                        RemoteConfig.getInstance().enableProperty = true;
                        Mtop.instance(MTOP_INSTANCE_ID, context).getMtopConfig().registerMtopSdkProperty("mtopsdk.tb_eagleeyex_scm_project", projectId);
                        break;
                    }
                    break;
                case RELEASE:
                    mtop.switchEnvMode(EnvModeEnum.ONLINE);
                    break;
            }
            String spdyOpen = UniApi.getEnvironment().getProperty("spdyOpen");
            // Only an explicit value other than "true" turns SPDY and SSL off. An absent or empty
            // value keeps them, "TRUE" keeps them because the compare ignores case, and "false"
            // disables both.
            if (!TextUtils.isEmpty(spdyOpen) && !"true".equalsIgnoreCase(spdyOpen)) {
                NetworkConfigCenter.setSpdyEnabled(false);
                NetworkConfigCenter.setSSLEnabled(false);
            }
            // Remote getter setup also runs on the global executor, using the context captured
            // from this method, so execute does not wait for it.
            GlobalExecutorService.getInstance().execute(new Runnable() {

                private static transient ISurgeon $surgeonFlag;

                @Override // java.lang.Runnable
                public void run() {
                    ISurgeon runSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(runSurgeon, "1")) {
                        runSurgeon.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        RemoteGetterHelper.initRemoteGetterAndWait(context, false);
                    }
                }
            });
            // Maps the environment for the network layer. DAILY gives ENV.TEST with
            // gateway-test.example, and PRECAST gives ENV.PREPARE with gateway-pre.example.
            // RELEASE, DAILY2 or any other value gives ENV.ONLINE with gateway.example.
            final ENV env = envConstant == EnvConstant.DAILY ? ENV.TEST : envConstant == EnvConstant.PRECAST ? ENV.PREPARE : ENV.ONLINE;
            if (envConstant == EnvConstant.PRECAST) {
                acsHost = "gateway-pre.example";
            } else if (envConstant != EnvConstant.DAILY) {
                acsHost = "gateway.example";
            }
            // Pre-open long-link sessions to the gateway and CDN hosts
            ConnProtocol acsProtocol = ConnProtocol.valueOf("http2", "0rtt", "acs");
            // Each of the three hosts follows the same order. Its protocol is registered with
            // StrategyTemplate first, then a LONG_LINK session is requested from a SessionCenter
            // built from the app key and the env above.
            StrategyTemplate.getInstance().registerConnProtocol(acsHost, acsProtocol);
            SessionCenter.getInstance(new Config.Builder().setAppkey(UniApi.getEnvironment().getAppKey()).setEnv(env).build()).get(HttpUrl.parse(StringUtils.concatString("https", "://", acsHost)), SessionType.LONG_LINK, 0L);
            final ConnProtocol outboundProtocol = ConnProtocol.valueOf("http2", "0rtt", "cdn");
            StrategyTemplate.getInstance().registerConnProtocol("outbound.example", outboundProtocol);
            SessionCenter.getInstance(new Config.Builder().setAppkey(UniApi.getEnvironment().getAppKey()).setEnv(env).build()).get(HttpUrl.parse(StringUtils.concatString("https", "://", "outbound.example")), SessionType.LONG_LINK, 0L);
            final ConnProtocol cdnProtocol = ConnProtocol.valueOf("http2", "0rtt", "cdn");
            StrategyTemplate.getInstance().registerConnProtocol("cdn-assets.example", cdnProtocol);
            SessionCenter.getInstance(new Config.Builder().setAppkey(UniApi.getEnvironment().getAppKey()).setEnv(env).build()).get(HttpUrl.parse(StringUtils.concatString("https", "://", "cdn-assets.example")), SessionType.LONG_LINK, 0L);
            if (isMainProcess(context)) {
                // Give the remote config listener up to one second before continuing
                try {
                    // The await result is not checked, so setup continues after the timeout
                    // whether or not the listener fired. An interrupt is printed and likewise does
                    // not stop it.
                    countDownLatch.await(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ISurgeon filterSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(filterSurgeon, "4")) {
                    filterSurgeon.surgeon$dispatch("4", new Object[]{this});
                } else {
                    // The config is fetched by instance id with the static context.
                    // FInnerFilterManager replaces the filter manager only when both the config
                    // and an existing filter manager are present.
                    MtopConfig mtopConfig = Mtop.instance(MTOP_INSTANCE_ID, StaticContext.getContext()).getMtopConfig();
                    if (!(mtopConfig == null || mtopConfig.filterManager == null)) {
                        mtopConfig.filterManager = new FInnerFilterManager();
                    }
                }
            }
            // Set in every process, including processes other than the main one, which skip the
            // wait above.
            MtopGlobals.headerProvider = new DefaultMtopHeaderProvider();
        }
        Log.d("InitBaseMode", "InitMTopTask");
    }
}
