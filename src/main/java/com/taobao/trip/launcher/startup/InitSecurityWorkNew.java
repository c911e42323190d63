/*
 * Starts the security SDKs at launch in three steps, each of which the hook can replace under its
 * own key ("3", "4", "2"). The first step registers an init-finish listener with
 * SecurityGuardManager and initializes the security body with the app key. The second step, when a
 * SecurityGuardManager instance is returned, starts DeviceSecuritySDK's asynchronous init; on
 * result code 200 its listener stores the security token as "umid" in the default preferences. The
 * third step requests five component interfaces from SecurityGuardManager on the global executor
 * and discards them. Failures in the first and third steps are logged and do not stop the later
 * steps.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;
import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.dp.client.IInitResultListener;
import com.taobao.trip.common.util.AppLaunchedCallback;
import mivevan.android.executor.GlobalExecutorService;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.environment.Environment;
import mivevan.android.uniapi.UniApi;

public class InitSecurityWorkNew extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // environmentAdapter is passed only to the hook dispatches; the local branches call
        // UniApi.getEnvironment() again for the app key.
        Environment environmentAdapter = UniApi.getEnvironment();
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "3")) {
            surgeon2.surgeon$dispatch("3", new Object[]{this, context, environmentAdapter});
        } else {
            try {
                // Both callbacks only forward to the hook; with no hook present, init success and
                // failure are ignored.
                SecurityGuardManager.getInitializer().registerInitFinishListener(new IInitializeComponent.IInitFinishListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onError() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this});
                        }
                    }

                    @Override
                    public void onSuccess() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                        }
                    }
                });
                // A throwable from registration or init is caught here, so the device SDK init
                // below still runs.
                SecurityGuardManager.getInstance(context).getSecurityBodyComp().initSecurityBody(UniApi.getEnvironment().getAppKey());
            } catch (Throwable th) {
                Log.w("StackTrace", th);
            }
        }
        ISurgeon surgeon3 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon3, "4")) {
            surgeon3.surgeon$dispatch("4", new Object[]{this, context, environmentAdapter});
        } else if (SecurityGuardManager.getInstance(context) != null) {
            // Declared final because the anonymous listener reads it to fetch the token once init
            // finishes.
            final DeviceSecuritySDK instance = DeviceSecuritySDK.getInstance(context);
            instance.initAsync(UniApi.getEnvironment().getAppKey(), 0, null, new IInitResultListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onInitFinished(String str, int i) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, str, Integer.valueOf(i)});
                    } else if (i == 200) {
                        SharedPreferences preferences = FSharedPreferences.getDefaultPreferences();
                        if (preferences != null) {
                            try {
                                SharedPreferences.Editor edit = preferences.edit();
                                edit.putString("umid", instance.getSecurityToken());
                                // commit writes synchronously on the callback's thread; a
                                // throwable from the token fetch or the write is logged here.
                                edit.commit();
                            } catch (Throwable th) {
                                Log.w("StackTrace", th);
                            }
                        }
                    }
                }
            });
        }
        ISurgeon surgeon4 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon4, "2")) {
            surgeon4.surgeon$dispatch("2", new Object[]{this, context, environmentAdapter});
        } else {
            // The lookups run on the executor, off the calling thread. The returned interfaces are
            // not kept, so the calls count only for their effect inside SecurityGuardManager.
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
                        // context is the execute() parameter, captured by the anonymous Runnable.
                        SecurityGuardManager.getInstance(context).getInterface(IUnifiedSecurityComponent.class);
                        SecurityGuardManager.getInstance(context).getInterface(IMiddleTierGenericComponent.class);
                        SecurityGuardManager.getInstance(context).getInterface(IFCComponent.class);
                        SecurityGuardManager.getInstance(context).getInterface(IAVMPGenericComponent.class);
                        SecurityGuardManager.getInstance(context).getInterface(IStaticDataStoreComponent.class);
                    } catch (Throwable th) {
                        Log.w("StackTrace", th);
                    }
                }
            });
        }
    }
}
