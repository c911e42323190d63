/*
 * Bridges TopOn's mediation init hook to the Evvitra SDK through one lazily created instance. The
 * synchronized r method reads app_id and app_key from serverExtras and builds an EvvitraSdkConfig
 * around a shared PrivateController. It then resolves an Application from the given context,
 * starts EvvitraSDk, and sets the volatile initialized flag so later calls only log.
 * initWithUserId runs r and then stores a user id, while h and j supply the name and version
 * string that adapters report.
 */
package cn.evvitra.ad.topon.adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.evvitra.ad.inland.base.util.init.EvvitraLocation;
import cn.evvitra.ad.inland.base.util.init.EvvitraPrivateController;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.core.common.u.m;

import java.util.List;
import java.util.Map;

/**
 * topon的初始化管理类
 */
public class EvvitraTopOnInitManager extends ATInitMediation {

    /**
     * 单例
     */
    private static volatile EvvitraTopOnInitManager instance;
    /**
     * 数据管理接口
     */
    private static EvvitraPrivateController privateController;
    /**
     * 是否初始化
     */
    private volatile boolean initialized;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private EvvitraTopOnInitManager() {

    }

    /**
     * 获取单例
     *
     * @return EvvitraTopOnInitManager
     */
    public static EvvitraTopOnInitManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one; volatile on
        // instance makes the fully built object visible to other threads.
        if (instance == null) {
            synchronized (EvvitraTopOnInitManager.class) {
                if (instance == null) {
                    instance = new EvvitraTopOnInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取网络名称
     *
     * @return 网络名称
     */
    @Override
    public String h() {
        // Fixed network name; the interstitial adapter returns this from getNetworkName.
        return "Menta SDK";
    }

    /**
     * 获取版本
     *
     * @return String
     */
    @Override
    public String j() {
        // The try only guards the log call; if it throws, an empty string is returned instead of
        // the version.
        try {
            LogEvvitra.e("EvvitraTopOnInitManager.getSdkVersion()=7.00.29");
            return "7.00.29";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 初始化sdk
     *
     * @param context        上下文
     * @param serverExtras   key值
     * @param mediationInitCallback topon的初始化回调
     */
    @Override
    public synchronized void r(Context context, Map<String, Object> serverExtras, MediationInitCallback mediationInitCallback) {
        // Synchronized together with the initialized flag, so concurrent calls from several
        // adapters start the SDK at most once; every Throwable is caught below and never reaches
        // the caller.
        try {
            if (!initialized) {
                Log.e("EvvitraTopOnInitManager", " initSDK");
                boolean isDebug = ATSDK.c();
                // Starts as true and stays true when context is null; otherwise the current pid is
                // matched against the running process list. A process named "com.example:remote"
                // for package "com.example" does not equal it and counts as non-main, as does a
                // null list or any exception.
                boolean isMainProcess = true;
                if (context != null) {
                    try {
                        String packageName = context.getPackageName();
                        int currentPid = android.os.Process.myPid();
                        ActivityManager manager = (ActivityManager) context
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> infos = manager
                                .getRunningAppProcesses();
                        String currentProcName = null;
                        if (infos != null) {
                            for (ActivityManager.RunningAppProcessInfo rai : infos) {
                                if (rai.pid == currentPid) {
                                    currentProcName = rai.processName;
                                    break;
                                }
                            }
                        }
                        if (!packageName.equals(currentProcName)) {
                            isMainProcess = false;
                        }
                    } catch (Exception e) {
                        isMainProcess = false;
                    }
                }
                // The main-process result only drives this debug log; initialization continues
                // either way.
                if (!isMainProcess && isDebug) {
                    Log.e("EvvitraTopOnInitManager", " is not on Main Process");
                }
                // Returning here leaves initialized false, so a later call with extras can still
                // initialize.
                if (serverExtras == null) {
                    if (isDebug) {
                        Log.e("EvvitraTopOnInitManager", "serverExtras is null");
                    }
                    return;
                }
                // A non-String value makes this cast throw ClassCastException, which the outer
                // catch logs.
                String app_id = (String) serverExtras.get("app_id");
                String app_key = (String) serverExtras.get("app_key");
                if (isDebug) {
                    Log.e("EvvitraTopOnInitManager", " app_id=" + app_id + " app_key" + (TextUtils.isEmpty(app_key) ? app_key : "***"));
                }
                // Needs a context and both keys non-empty; anything else leaves the flag false and
                // nothing is started.
                if (context != null && !TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(app_key)) {
                    // Created once and kept in a static field, so retries and later configs share
                    // the same controller.
                    if (privateController == null) {
                        privateController = new PrivateController();
                    }
                    EvvitraSdkConfig config = new EvvitraSdkConfig.Builder().setAppId(app_id).setAppKey(app_key).setEnableLog(ATSDK.c()).setPrivateController(privateController).build();
                    // Personalized ads are enabled only when ATSDK.a() returns exactly 1; any
                    // other value disables them.
                    boolean isPersonalizedAd = 1 == ATSDK.a();
                    EvvitraSDkManager.getInstance().setPersonalizedAdState(isPersonalizedAd);
                    // Only Application, Service and Activity contexts are resolved; any other
                    // Context type leaves application null, and null is passed to EvvitraSDk.a.
                    Application application = null;
                    if (context instanceof Application) {
                        application = (Application) context;
                    } else if (context instanceof Service) {
                        application = ((Service) context).getApplication();
                    } else if (context instanceof Activity) {
                        application = ((Activity) context).getApplication();
                    }
                    EvvitraSDk.a(application, config);
                    LogEvvitra.e("EvvitraTopOnInitManager evvitra is  Init success");
                    // Set only after EvvitraSDk.a returns. If it throws, the next call retries.
                    initialized = true;
                } else {
                    // Reached only while initialized is still false, so the flag stays false and
                    // the next call retries.
                    initialized = false;
                }

            } else {
                LogEvvitra.e("EvvitraTopOnInitManager evvitra is already Init");
            }
        } catch (Throwable e) {
            // Swallows every failure, including bad casts; initialized remains false whenever the
            // throw happens before it is set.
            LogEvvitra.e("EvvitraTopOnInitManager initSDK Throwable=" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 初始化sdk并设置用户id
     *
     * @param context      上下文
     * @param serverExtras key值
     * @param userId       用户id
     */
    public synchronized void initWithUserId(Context context, Map<String, Object> serverExtras, String userId) {
        // r gets a null callback; the user id is stored on every call, even when r returned early
        // or failed, and each call overwrites the previous id.
        r(context, serverExtras, null);
        EvvitraSDkManager.getInstance().setUserId(userId);
    }

    /**
     * 设置隐私数据
     *
     * @param context       上下文
     * @param isConsent     是否允许SDK上传用户数据
     * @param isEUTraffic   投放流量是否来自欧盟
     * @return 始终返回false
     */
    public boolean applyUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        // Only logs the two flags; they are not passed to the SDK, and false is returned in every
        // case.
        LogEvvitra.e("EvvitraTopOnInitManager setUserDataConsent isConsent=" + isConsent + " isEUTraffic=" + isEUTraffic);
        return false;
    }

    /**
     * 隐私数据控制
     */
    private static final class PrivateController extends EvvitraPrivateController {
        /**
         * PrivateController answers the SDK's privacy queries with fixed values: an empty IMEI, a
         * location of zeros and true for all four permission checks. Only the OAID varies, taken
         * from whatever m.m() returns.
         */
        @Override
        public final String getOaid() {
            return m.m();
        }

        @Override
        public final String getImei() {
            return "";
        }

        @Override
        public final EvvitraLocation getLocation() {
            return new EvvitraLocation(0, 0, 0);
        }

        @Override
        public final boolean isCanUsePhoneState() {
            return true;
        }

        @Override
        public final boolean isCanReadAppList() {
            return true;
        }

        @Override
        public final boolean isCanUseLocation() {
            return true;
        }

        @Override
        public final boolean isCanUseGaid() {
            return true;
        }
    }

    public java.lang.String getSdkVersion() { return null; }
}
