/*
 * Starts security services at app launch in three independent steps. It puts the security guard
 * manager into silent mode and registers an init-finish listener. It then starts the device
 * security SDK asynchronously, and it hands warm-up of five security component interfaces to the
 * global executor. When the device SDK reports success, its security token is saved under "umid"
 * in the default preferences. Before each step and in each nested callback, InstrumentAPI is asked
 * whether the local $surgeonFlag supports a key; if it does, that block is skipped and
 * surgeon$dispatch receives the receiver and arguments instead.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.dp.client.IInitResultListener;
import com.taobao.trip.common.util.AppLaunchedCallback;
import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.executor.GlobalExecutorService;

import mivevan.android.uniapi.UniApi;

public class InitBaseSecurityWorkNew extends AppLaunchedCallback {

    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(final Context context) {
        // When key "1" is supported, none of the three steps run and the whole call goes to the
        // dispatch at the end of the method.
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            SecurityGuardManager.setSilentMode(true);
            if (!InstrumentAPI.support($surgeonFlag, "3")) {
                try {
                    // Registration failures are caught as Throwable and only logged, so the device
                    // SDK and warm-up steps still run.
                    SecurityGuardManager.getInitializer().registerInitFinishListener(new InitFinishListener(this));
                } catch (Throwable e) {
                    Log.w("StackTrace", e);
                }
            } else {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, context});
            }
            if (!InstrumentAPI.support($surgeonFlag, "4")) {
                try {
                    // A null manager skips the device SDK init. The result of initAsync arrives in
                    // DeviceInitResultListener.
                    if (SecurityGuardManager.getInstance(context) != null) {
                        final DeviceSecuritySDK instance = DeviceSecuritySDK.getInstance(context);
                        // The listener keeps this same SDK instance so it can read the security
                        // token from it once initAsync reports back; the app key comes from
                        // UniApi's environment.
                        instance.initAsync(UniApi.getEnv().getAppKey(), 0, null, new DeviceInitResultListener(this, instance));
                    }
                } catch (Exception e) {
                    Log.w("StackTrace", e);
                }
            } else {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context});
            }
            if (!InstrumentAPI.support($surgeonFlag, "2")) {
                // Warm-up runs on the global executor, so execute returns without waiting for it,
                // and the log line below can print before any component has been fetched.
                GlobalExecutorService.getInstance().execute(new SecurityWarmUpRunnable(this, context));
            } else {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
            }
            Log.d("InitBaseMode", "InitBaseSecurityWorkNew");
            return;
        }
        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
    }

    /**
     * Stores only the context; the outer instance passed to the constructor is not kept.
     */
    private static class SecurityWarmUpRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        final Context context;

        SecurityWarmUpRunnable(InitBaseSecurityWorkNew outer, Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                try {
                    // Warm up the security components in the background
                    SecurityGuardManager.getInstance(this.context).getInterface(IUnifiedSecurityComponent.class);
                    SecurityGuardManager.getInstance(this.context).getInterface(IMiddleTierGenericComponent.class);
                    SecurityGuardManager.getInstance(this.context).getInterface(IFCComponent.class);
                    SecurityGuardManager.getInstance(this.context).getInterface(IAVMPGenericComponent.class);
                    SecurityGuardManager.getInstance(this.context).getInterface(IStaticDataStoreComponent.class);
                    return;
                } catch (Throwable e) {
                    Log.w("StackTrace", e);
                    return;
                }
            }
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
    }

    /**
     * Both callbacks do nothing by default and act only when their own hook key is supported.
     */
    private static class InitFinishListener implements IInitializeComponent.IInitFinishListener {
        private static transient ISurgeon $surgeonFlag;

        InitFinishListener(InitBaseSecurityWorkNew outer) {
        }

        @Override
        public void onSuccess() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
        }

        @Override
        public void onError() {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            }
        }
    }

    /**
     * Built with the SDK instance that initAsync was called on, so the token is read from that
     * instance.
     */
    private static class DeviceInitResultListener implements IInitResultListener {
        private static transient ISurgeon $surgeonFlag;
        final DeviceSecuritySDK deviceSdk;

        DeviceInitResultListener(InitBaseSecurityWorkNew outer, DeviceSecuritySDK deviceSecuritySDK) {
            this.deviceSdk = deviceSecuritySDK;
        }

        @Override
        public void onInitFinished(String str, int resultCode) {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                // Any result code other than 200 returns without writing or logging anything.
                if (resultCode != 200) {
                    return;
                }
                SharedPreferences preferences = FSharedPreferences.getDefault();
                // A null preferences object skips the write; commit stores the token synchronously
                // on the callback's thread.
                if (preferences != null) {
                    try {
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("umid", this.deviceSdk.getSecurityToken());
                        edit.commit();
                    } catch (Throwable e) {
                        // Failures from getSecurityToken or commit are logged and swallowed.
                        Log.w("StackTrace", e);
                    }
                }
            } else {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, str, Integer.valueOf(resultCode)});
            }
        }
    }
}
