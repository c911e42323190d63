/*
 * Provides login helpers that detect whether the current process is the app's main process, query
 * single-sign-on status with a bounded wait, and prefetch the masked phone number for one-key
 * login. Process detection resolves the current process name once and caches it in a static field.
 * Both SSO queries run their check on GlobalExecutorService and block the caller on a
 * CountDownLatch for at most 500 ms, returning false if no result arrives. The mask-phone prefetch
 * runs on Coordinator and publishes its result into LoginHandler.onekeyLoginInfo.
 */
package com.taobao.trip.login.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.coordinator.Coordinator;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.Login;
import com.taobao.trip.login.model.OnekeyLoginInfoModel;
import com.taobao.trip.login.v2.LoginHandler;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import app.util.ErrorLogWithLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LoginUtil {
    private static transient ISurgeon $surgeonFlag;

	/**
	 * Cache for getCurrentProcessName. The empty string means not yet resolved, so a failed lookup
	 * leaves it empty and the next call tries again.
	 */
	private static String processName ="";

    /**
     * The main process is the one whose name equals the package name. With package com.example,
     * process com.example returns true while com.example:push returns false. A null context
     * returns false.
     */
    public static boolean isMainProcess(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{context});
        }

        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        // This local shadows the static cache of the same name.
        String processName = getCurrentProcessName(context);
        return TextUtils.equals(packageName, processName);
    }

    /**
     * Finds the name by matching this pid in ActivityManager's running-process list, falls back to
     * /proc/<pid>/cmdline, and stores the result in processName. Any exception in the lookup is
     * logged, and the cached value, possibly still empty, is returned.
     */
    private static String getCurrentProcessName(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{context});
        }
        try {
            if (TextUtils.isEmpty(processName)) {
                int pid = android.os.Process.myPid();
                String name = "";
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                    if(appProcess.pid == pid){
                        name = appProcess.processName;
                        break;
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    // Fall back to the kernel's command line of this process
                    try {
                        // cmdline holds NUL-separated arguments, and trim strips every leading or
                        // trailing char at or below a space, NUL included. So com.example followed
                        // by a NUL yields com.example. A read failure is ignored and leaves name
                        // empty.
                        File statFile = new File("/proc/" + pid + "/cmdline");
                        BufferedReader reader = new BufferedReader(new FileReader(statFile));
                        name = reader.readLine().trim();
                        reader.close();
                    } catch (Throwable e) {
                    }
                }
                processName = name;
            }
        } catch (Exception e) {
            UniApi.getLogger().e("LoginUtil", e);
        }
        return processName;
    }

    /**
     * Runs the status check on the shared executor and waits at most 500 ms for it. The
     * one-element array carries the result out of the anonymous runnable, which can only capture
     * final locals. If the wait times out or is interrupted, the array's default false is
     * returned.
     */
    public static boolean getSsoStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{});
        }

        final boolean[] ssoStatus = new boolean[1];
        final CountDownLatch latch = new CountDownLatch(1);
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                try {
                    ssoStatus[0] = false;
                } catch (Throwable throwable) {
                    UniApi.getLogger().e("LoginUtil", throwable);
                }
                latch.countDown();
            }
        });
        try {
            latch.await(500L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            UniApi.getLogger().e("LoginUtil", "get sso status failed");
        }
        return ssoStatus[0];
    }

    /**
     * Reports SSO as supported only when LoginHandler.ssoSupported is set and
     * SsoLogin.isSupportTBSsoV2 accepts the context. The check is evaluated on the executor with
     * the same 500 ms bounded wait as getSsoStatus.
     */
    public static boolean isSsoSupported(final Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{context});
        }
        final boolean[] ssoStatus = new boolean[1];
        final CountDownLatch latch = new CountDownLatch(1);
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                try {
                    // The && skips the SsoLogin call when the flag is false. If the call throws,
                    // the error is logged and the result stays false.
                    ssoStatus[0] = LoginHandler.ssoSupported && SsoLogin.isSupportTBSsoV2(context);
                } catch (Throwable throwable) {
                    UniApi.getLogger().e("LoginUtil", throwable);
                }
                // countDown sits outside the try so the waiting caller is released even when the
                // check throws.
                latch.countDown();
            }
        });
        try {
            // The boolean from await is ignored, so a timeout looks the same as a completed check
            // that produced false.
            latch.await(500L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            UniApi.getLogger().e("LoginUtil", "get sso status failed");
        }
        return ssoStatus[0];
    }

    /**
     * Does nothing unless a NumberAuthService is registered. Otherwise, on Coordinator, it asks
     * the service to prefetch and then requests the masked phone with request code 2500. The
     * callback either stores a fresh OnekeyLoginInfoModel in LoginHandler or records a
     * preFetch=fail commit event.
     */
    public static void prefetchMaskPhone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{});
            return;
        }

        if (ServiceFactory.getService(NumberAuthService.class) != null) {
            Coordinator.execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }

                    ServiceFactory.getService(NumberAuthService.class).preFecth();
                    final int LOGIN_MASK_PHONE_REQUEST_CODE = 2500;
                    Login.getLoginMaskPhone(LOGIN_MASK_PHONE_REQUEST_CODE, new CommonDataCallback() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(Map<String, String> infoMap) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, infoMap});
                                return;
                            }

                            // Success needs both protocolURL and number to be non-empty. For
                            // example, a map with number set but no protocolURL is treated as a
                            // failure and leaves any earlier onekeyLoginInfo as it was.
                            if (infoMap == null || TextUtils.isEmpty(infoMap.get("protocolURL"))
                                    || TextUtils.isEmpty(infoMap.get("number"))) {
                                UniApi.getUserTracker().trackCommitEvent("trip_login_onekey", null, TrackConvertUtils.queryToEncodedMap("preFetch=fail"));
                                UniApi.getLogger().e("CustomOneKeyLoginFragment", "getLoginMaskPhone error, infoMap is null or empty");

                            } else {
                                // A new model replaces the previous one instead of updating it in
                                // place.
                                LoginHandler.onekeyLoginInfo = new OnekeyLoginInfoModel();
                                LoginHandler.onekeyLoginInfo.setServiceUrl(infoMap.get("protocolURL"));
                                LoginHandler.onekeyLoginInfo.setMobileNum(infoMap.get("number"));
                                UniApi.getUserTracker().trackCommitEvent("trip_login_onekey", null, TrackConvertUtils.queryToEncodedMap("preFetch=success"));
                            }
                        }

                        @Override
                        public void onFail(int i, String s) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "2")) {
                                surgeon.surgeon$dispatch("2", new Object[]{this, i, s});
                                return;
                            }
                            // On failure the existing model object is kept but its URL and number
                            // are cleared, so a previously prefetched number is not reused. If no
                            // model exists, none is created.
                            OnekeyLoginInfoModel loginInfo = LoginHandler.onekeyLoginInfo;
                            if (loginInfo != null) {
                                loginInfo.setServiceUrl(null);
                                LoginHandler.onekeyLoginInfo.setMobileNum(null);
                            }
                            UniApi.getUserTracker().trackCommitEvent("trip_login_onekey", null, TrackConvertUtils.queryToEncodedMap("preFetch=fail"));

                            // The failure message from the callback is logged under the one-key
                            // login fragment's tag.
                            ErrorLogWithLogger.logErrorWith("getLoginMaskPhone error:", s, UniApi.getLogger(), "CustomOneKeyLoginFragment");
                        }
                    });

                }
            });
        }
    }
}
