package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.trip.common.util.AppLaunchedCallback;
import mivevan.android.executor.GlobalExecutorService;

import mivevan.android.uniapi.UniApi;

/**
 * Startup task that brings up the security guard and device security SDKs. Each step runs locally
 * unless a surgeon patch supports its key, which then receives the call instead.
 */
public class InitBaseSecurityWorkNew extends AppLaunchedCallback {

    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(final Context context) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            // Silent mode is set before any other security guard call in this method, so it is in
            // effect from the first getInstance onward.
            SecurityGuardManager.setSilentMode(true);
            if (!InstrumentAPI.support($surgeonFlag, "3")) {
                try {
                    SecurityGuardManager.getInitializer().registerInitFinishListener(new InitBaseSecurityWorkNew$2(this));
                } catch (Throwable e) {
                    Log.w("StackTrace", e);
                }
            } else {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, context});
            }
            if (!InstrumentAPI.support($surgeonFlag, "4")) {
                try {
                    // A null manager skips the device SDK init. The result of initAsync arrives in
                    // InitBaseSecurityWorkNew$3.
                    if (SecurityGuardManager.getInstance(context) != null) {
                        final DeviceSecuritySDK instance = DeviceSecuritySDK.getInstance(context);
                        instance.initAsync(UniApi.getEnv().getAppKey(), 0, null, new InitBaseSecurityWorkNew$3(this, instance));
                    }
                } catch (Exception e) {
                    Log.w("StackTrace", e);
                }
            } else {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context});
            }
            if (!InstrumentAPI.support($surgeonFlag, "2")) {
                // Component warm-up runs on the shared executor, after the init listener is
                // registered.
                GlobalExecutorService.getInstance().execute(new InitBaseSecurityWorkNew$1(this, context));
            } else {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
            }
            Log.d("InitBaseMode", "InitBaseSecurityWorkNew");
            return;
        }
        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
    }
}
