/*
 * Startup task, registered for InitTask through AutoService, that sets up the ACCS push channel.
 * execute stores the context and the Environment from GetIt. initACCS then picks the server
 * environment number, initialises the client config, starts TaobaoRegister registration, binds the
 * app with an AccsAppReceiver and adds an AccsLoginListener. Bind results come back through
 * handleBindApp, which posts a delayed monitoring report and binds the logged-in user; later
 * logins and logouts bind or unbind that user. Every method except AccsClientConfig first yields
 * to the hotpatch hook when the hook supports that method's key.
 */
package mivevan.android.accs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.client.AdapterGlobalClientInfo;
import com.taobao.accs.utl.ALog;
import com.taobao.agoo.TaobaoRegister;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.environment.Environment;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.logger.Logger;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

@AutoService(InitTask.class)
@TaskInfo(name = InitAccsTask.TAG, require = {})
public class InitAccsTask implements InitTask {

    public static final String TAG = "InitAccsTask";
    // Hotpatch hook, filled in at runtime
    private static transient ISurgeon $surgeonFlag;
    // Maps ACCS service ids to the service class names that AccsAppReceiver returns. It is filled
    // once in the static initializer, and several ids can share one class, as the three agoo ids
    // do.
    static HashMap<String, String> serviceMap;
    // Set on the first reportBindStat call, so the AccsBindApp measure is registered with
    // AppMonitor only once per class load.
    private static boolean monitorRegistered;
    // Both context and environment are set by execute and are read by initACCS, bindUser3,
    // unbindAccs and getAccsClient, so execute must run first.
    private Context context;
    private Environment environment;

    static {
        serviceMap = new HashMap();
        serviceMap.put("agooSend", "org.android.agoo.accs.AgooService");
        serviceMap.put("agooAck", "org.android.agoo.accs.AgooService");
        serviceMap.put("agooTokenReport", "org.android.agoo.accs.AgooService");
        serviceMap.put("powermsg", "com.taobao.taobao.powermsg.taobao.mkt.AccsReceiverService");
        serviceMap.put("pmmonitor", "com.taobao.taobao.powermsg.taobao.mkt.AccsReceiverService");
        serviceMap.put("orange", "com.taobao.orange.accssupport.OrangeAccsService");
    }

    @Override public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // These must be assigned before initACCS runs, because it reads both.
        this.context = context;
        environment = GetIt.get(Environment.class);
        initACCS();
    }

    private void initACCS() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        String appKey = environment.getAppKey();
        String ttid = environment.getTtid();
        int env;
        // DAILY and DAILY2 give env 2, PRECAST gives 1, and any other type gives 0.
        switch (environment.getEnvType()) {
            case DAILY:
            case DAILY2:
                env = 2;
                break;
            case PRECAST:
                env = 1;
                break;
            default:
                env = 0;
                break;
        }
        try {
            if (EnvironUtils.isDebuggable()) {
                ALog.setUseTlog(false);
                anet.channel.util.ALog.setUseTlog(false);
            }
            // The environment is set here before the client is initialised, and set again after
            // ACCSClient.init inside AccsClientConfig.
            ACCSClient.setEnvironment(this.context, env);
            AccsClientConfig(appKey, env);
            // Registration uses the same "default" tag as the client config, and its result only
            // reaches AccsRegisterCallback, which logs it.
            TaobaoRegister.f(context, "default", appKey, null, ttid, new AccsRegisterCallback(this));
            Log.d("InitAccsTask", "Accs AgooKey:" + environment.getAgooKey());

            // getAccsClient resolves the client through the config registered for this app key,
            // which AccsClientConfig has just built. The bind result arrives later in
            // AccsAppReceiver.onBindApp.
            getAccsClient().bindApp(ttid, new AccsAppReceiver(this));
        } catch (final AccsException e) {
            GetIt.get(Logger.class).e(TAG, e);
        }
        listenLogin();
        Log.w(TAG, "initACCS end");
    }

    private void listenLogin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Later logins call bindUser3 and logouts call unbindAccs through this listener.
        UniApi.getLogin().addLoginListener(new AccsLoginListener(this));
    }

    // Binds only when GetIt returns a Login and it reports a logged-in user; otherwise it returns
    // quietly. The user id goes to both the ACCS client and TaobaoRegister.j. It runs after each
    // bind result and on each login.
    final void bindUser3() throws AccsException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        Login login = GetIt.get(Login.class);
        if (login != null) {
            boolean hasLogin = login.isLoggedIn();
            String userId = login.getUserId();
            GetIt.get(Logger.class).d(TAG, "bindUser, hasLogin? " + hasLogin + "; userId is " + userId);
            if (hasLogin) {
                getAccsClient().bindUser(userId);
                TaobaoRegister.j(context, userId, null);
            }
        }
    }

    // Static so that AccsLoginListener can call it with its task. An AccsException from
    // getAccsClient or unbindUser stops the method before TaobaoRegister.g.
    static void unbindAccs(InitAccsTask task) throws AccsException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{task});
            return;
        }
        task.getAccsClient().unbindUser();
        TaobaoRegister.g(task.context, null);
    }

    static void handleBindApp(final InitAccsTask task, final int errorCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{task, errorCode});
            return;
        }
        // The report is posted before the user is bound, so it still fires if bindUser3 throws.
        // For example, errorCode -1 reaches reportBindStat about 2000 ms later as "-1".
        new Handler(Looper.getMainLooper()).postDelayed(new BindAppReportRunnable(task, errorCode), 2000);
        // The user is bound after every bind result, whatever its error code.
        try {
            task.bindUser3();
        } catch (AccsException e) {
            GetIt.get(Logger.class).e("accs", "accsBindUserFailed reason ==" + e.toString());
        }
    }

    static void reportBindStat(InitAccsTask task, int errorCode, boolean isForground) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{task, errorCode, isForground});
            return;
        }
        if (!monitorRegistered) {
            monitorRegistered = true;
            // The two dimension names must match the setValue keys below.
            AppMonitor.register("Common", "AccsBindApp", null, DimensionSet.create().addDimension("errorCode")
                                                                                   .addDimension("isForground"));
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        // Dimension values are strings: errorCode 5 becomes "5", and the foreground flag becomes
        // "1" or "0".
        dimensionValueSet.setValue("errorCode", errorCode + "");
        dimensionValueSet.setValue("isForground", isForground ? "1" : "0");
        // Uses the same module and point names that were registered above.
        AppMonitor.Stat.c("Common", "AccsBindApp", dimensionValueSet, null);
    }

    // Builds and installs a client config under the "default" tag for this app key and
    // environment, then calls TaobaoRegister.i with that tag. Any AccsException propagates to the
    // catch block in initACCS.
    private void AccsClientConfig(String appKey, int env) throws AccsException {
        AccsClientConfig config = new AccsClientConfig.Builder().setAppKey(appKey)
                                                                .setTag("default")
                                                                .setConfigEnv(env)
                                                                .build();
        ACCSClient.init(this.context, config);
        // reading this static field also loads TaobaoRegister
        int registerFlag = TaobaoRegister.b;
        ACCSClient.setEnvironment(this.context, env);

        // The custom service name is set before TaobaoRegister.i runs.
        AdapterGlobalClientInfo.mAgooCustomServiceName = "mivevan.android.push.TaobaoIntentService";
        TaobaoRegister.i(context, "default");
    }

    // Reads environment, so execute must have run first. The lookup goes from app key to stored
    // config, and then from the config's tag to the client.
    private ACCSClient getAccsClient() throws AccsException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (ACCSClient) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        AccsClientConfig config = AccsClientConfig.getConfig(environment.getAppKey());
        return ACCSClient.getAccsClient(config.getTag());
    }
}
