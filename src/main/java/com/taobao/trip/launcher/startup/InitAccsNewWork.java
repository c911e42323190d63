/*
 * Sets up the ACCS push channel after app launch. execute stores the context and environment, and
 * initACCS then maps the current state to an env code, configures logging, initializes ACCSClient
 * with tag default, calls TaobaoRegister.f and binds the app with an IAppReceiver that answers
 * service lookups from serviceMap. When onBindApp fires, the current user is bound through
 * bindUser2, and a local broadcast receiver keeps that binding in step with the login and logout
 * actions. execute must run first, because bindUser2, the callbacks and the receiver all read the
 * stored context.
 */
package com.taobao.trip.launcher.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import anet.channel.util.ALog;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.android.tlog.message.TLogMessage;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.launcher.ActivityInstanceCallback;
import com.taobao.trip.utils.SafeParamCollectUtil;

import app.util.ConcatDebugLogger;
import app.util.IntentFilterFactory;
import app.util.UniApiStateHelper;

import mivevan.android.environment.EnvConstant;
import mivevan.android.environment.Environment;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class InitAccsNewWork extends AppLaunchedCallback {
    private Context context;
    private Environment environment;

    /**
     * Static, so the AccsBindApp measure is registered with AppMonitor at most once per process,
     * even if several instances get bind callbacks. It is read and set only inside the runnable
     * posted to the main looper.
     */
    private static boolean monitorRegistered = false;

    /**
     * Maps ACCS service ids to receiver class names and is shared by all instances, filled once by
     * the static block. Several ids can share a class: agooSend, agooAck and agooTokenReport all
     * map to AgooService.
     */
    static HashMap<String, String> serviceMap = new HashMap<>();

    static {
        serviceMap.put("agooSend", "org.android.agoo.accs.AgooService");
        serviceMap.put("agooAck", "org.android.agoo.accs.AgooService");
        serviceMap.put("agooTokenReport", "org.android.agoo.accs.AgooService");
        serviceMap.put("powermsg", "com.taobao.taobao.powermsg.taobao.mkt.AccsReceiverService");
        serviceMap.put("pmmonitor", "com.taobao.taobao.powermsg.taobao.mkt.AccsReceiverService");
        serviceMap.put("orange", "com.taobao.orange.accssupport.OrangeAccsService");
        serviceMap.put("zenvelix-touch-inside-push", "mivevan.android.poplayer.inapppush.PoplayerAccsService");
        serviceMap.put("zenvelixBasicMsg", "com.taobao.trip.utils.ZenvelixBasicMessageService");
    }

    /**
     * 已登录时将当前用户绑定到 ACCS 和 Agoo
     * @throws AccsException
     */
    final void bindUser2() throws AccsException {
        boolean hasLogin = UniApi.d().b();
        String userId = UniApi.d().getUserId();
        UniApi.c().d("InitApp", "bindUser, hasLogin? " + hasLogin + "; userId is " + userId);
        // When the user is not logged in nothing is bound, so a logged-out start stays unbound
        // until the login broadcast calls this method again.
        if (hasLogin) {
            getAccsClient().bindUser(userId);
            TaobaoRegister.j(context, userId, new ICallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {
                }
            });
        }
    }

    /**
     * Resolves the client through the tag of the config found by the app key, so it expects
     * initACCS to have built that config and passed it to ACCSClient.init. AccsException is thrown
     * to the caller, which either propagates it or catches it.
     */
    private ACCSClient getAccsClient() throws AccsException {
        return ACCSClient.getAccsClient(AccsClientConfig.getConfig(UniApi.b().getAppKey()).getTag());
    }

    @Override
    public void execute(Context paramContext) {
        // Stored before initACCS because bindUser2, the TaobaoRegister calls and the broadcast
        // receiver all read this field later from callbacks.
        this.context = paramContext;
        environment = UniApi.b();
        initACCS();
    }

    /**
     * Runs in a fixed order: env code, logging, client init, registration, app binding, TLog
     * message hookup, then the login/logout receiver. The AccsException catch wraps only the
     * client part, so the TLog and receiver steps still run when client setup fails.
     */
    private void initACCS() {
        String appKey = UniApi.b().getAppKey();
        String ttid = UniApi.b().getTtid();
        int env = 0;
        //0表示online,1表示预发布(灰度，pre)，2表示测试daily环境
        switch (EnvConstant.values()[UniApiStateHelper.currentStateCode()]) {
            // The state code indexes EnvConstant.values() directly, so it must lie within the
            // enum's range. Example: DAILY2 gives env 2, the same as DAILY, while RELEASE or any
            // other constant falls to default and gives 0.
            case PRECAST:
                env = 1;
                break;
            case DAILY:
                env = 2;
                break;
            case DAILY2:
                env = 2;
                break;
            default:
                env = 0;
                break;
        }

        try {
            boolean isDebug = Utils.isDebugable(this.context);
            // Printing is on for debuggable builds, or when UniApi.b().b() is not
            // EnvConstant.RELEASE. Only debuggable builds also turn off TLog use for both ALog
            // classes.
            ALog.setPrintLog(isDebug || UniApi.b().b() != EnvConstant.RELEASE);
            if (isDebug) {
                com.taobao.accs.utl.ALog.setUseTlog(false);
                ALog.setUseTlog(false);
            }
            ACCSClient.setEnvironment(context, env);
            // Uses tag default, the same tag later passed to TaobaoRegister.f, and the same env
            // code given to setEnvironment.
            AccsClientConfig config = new AccsClientConfig.Builder()
                .setAppKey(appKey)
                .setTag("default")
                .setConfigEnv(env)
                .build();
            ACCSClient.init(context, config);
            ACCSClient.setEnvironment(context, env);
            TaobaoRegister.f(this.context, "default", appKey, null, ttid, new IRegister() {
                @Override
                public void a(String s) {
                    ConcatDebugLogger.logDebug("Accs register success:", s, "InitApp");
                }

                @Override
                public void onFailure(String s, String s1) {
                    Log.d("InitApp", "Accs register failed:" + s + "," + s1);
                }
            });
            Log.d("InitApp", "Accs AgooKey:" + UniApi.b().c());
            // The receiver's getAllServices and getService answer from serviceMap, and its
            // onBindApp chains the user binding.
            getAccsClient().bindApp(ttid, new IAppReceiver() {

                @Override
                public void onBindApp(int i) {
                    try {
                        // Posted to the main looper with a 2000 ms delay, so the foreground state
                        // is sampled two seconds after the bind callback. bindUser2 below runs at
                        // once and does not wait for it.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    boolean isForeground = ActivityInstanceCallback.getInstance().isForeground();
                                    // The measure and its two dimensions are registered only on
                                    // first use. Later binds in the process only commit values.
                                    if (!monitorRegistered) {
                                        monitorRegistered = true;
                                        AppMonitor.register("Common", "AccsBindApp", null, DimensionSet.create()
                                            .addDimension("errorCode")
                                            .addDimension("isForground"));
                                    }
                                    DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                                    // Both values are strings. For example, code 0 while in the
                                    // foreground commits errorCode "0" and isForground "1".
                                    dimensionValueSet.setValue("errorCode", i + "");
                                    dimensionValueSet.setValue("isForground", isForeground ? "1" : "0");
                                    AppMonitor.Stat.c("Common", "AccsBindApp", dimensionValueSet, null);
                                    Log.e("accs", String.format("isForground %b, errorCode %d", isForeground, i));
                                } catch (Throwable e) {
                                    UniApi.c().e("accs", "exception==" + e.toString());
                                }
                            }
                        }, 2000);

                        // An AccsException from binding is logged with its own message. The
                        // delayed monitor post is already queued, so it still runs when this
                        // fails.
                        try {
                            bindUser2();
                        } catch (AccsException e) {
                            UniApi.c().e("accs", "accsBindUserFailed reason ==" + e.toString());
                        }
                    } catch (Throwable e) {
                        UniApi.c().e("accs", "exception==" + e.toString());
                    }
                }

                @Override
                public void onUnbindApp(int i) {
                }

                @Override
                public void onBindUser(final String userId, int errorCode) {
                    ConcatDebugLogger.logDebug("bindUser", userId, "accs");
                }

                @Override
                public void onUnbindUser(int i) {
                }

                @Override
                public void onSendData(String s, int i) {

                }

                @Override
                public Map<String, String> getAllServices() {
                    return serviceMap;
                }

                @Override
                public String getService(String serviceId) {
                    // Unknown ids and empty mappings both yield the empty string rather than null.
                    String className = serviceMap.get(serviceId);
                    if (!TextUtils.isEmpty(className)) {
                        return className;
                    }
                    return "";
                }

                @Override
                public void onData(String s, String s1, byte[] bytes) {
                    Log.e("accs", bytes.toString());
                }
            });
        } catch (AccsException e) {
            UniApi.c().e("InitApp", e);
        }

        // Best-effort: any Exception is swallowed, so the login/logout receiver below is still
        // registered.
        try {
            TLogMessage tLogMessage = new TLogMessage();
            TLogInitializer.j().D(tLogMessage);
        } catch (Exception e) {
        }

        // Registered with LocalBroadcastManager, so only in-process broadcasts of these two
        // actions reach it. Nothing here unregisters it.
        IntentFilter filter = IntentFilterFactory.createIntentFilter("com.taobao.trip.commbiz.logout", "com.taobao.trip.commbiz.login");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();

                try {
                    // Logout unbinds the ACCS user and passes null to TaobaoRegister.g. Login
                    // calls bindUser2, which checks the login state again, and then starts
                    // parameter collection with the receiver's context.
                    if (TextUtils.equals(action, "com.taobao.trip.commbiz.logout")) {
                        getAccsClient().unbindUser();
                        TaobaoRegister.g(context, null);
                    } else {
                        if (TextUtils.equals(action, "com.taobao.trip.commbiz.login")) {
                            bindUser2();
                            SafeParamCollectUtil.startCollect(receiverContext);
                        }
                    }
                } catch (AccsException e) {
                    // An AccsException from either branch is only printed, and the broadcast is
                    // not handled again.
                    e.printStackTrace();
                }
            }
        }, filter);

        Log.w("InitApp", "initACCS end");
    }
}
