/*
 * Completes a pending login handed over by a scheme at launch. A config switch is read first, and
 * any value other than "1" skips the whole step. If SchemaLoginDataHelper holds a login bundle,
 * the stored bundle is cleared, login is called with it, and a tracking event is committed on the
 * global executor. Throwables from either stage are logged and not rethrown.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.utils.SchemaLoginDataHelper;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * Runs as a launch callback; the only state it touches is the static hook and the shared
 * SchemaLoginDataHelper instance.
 */
public class InitSchemaLoginWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        try {
            // The default "1" keeps the feature on when the key is missing; "0" or any other
            // string turns it off.
            if (!"1".equals(UniApi.getConfigCenter().getString("zenvelix_auto_login", "schemeLogin", "1"))) {
                return;
            }
            Bundle bundle = SchemaLoginDataHelper.getInstance().getLoginData();
            if (bundle != null) {
                // The stored bundle is cleared before login so that a later run of this work does
                // not use the same data again.
                SchemaLoginDataHelper.getInstance().setLoginData((Bundle) null);
                UniApi.getLogin().login(false, bundle);
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "2")) {
                    surgeon2.surgeon$dispatch("2", new Object[]{this});
                } else {
                    // The event map holds two fixed strings; nothing returned by the login call
                    // feeds into them.
                    GlobalExecutorService.getInstance().execute(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            // Has its own catch because this runs later on the executor thread,
                            // outside the outer try.
                            try {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("success", "true");
                                hashMap.put("fromScheme", "true");
                                UniApi.getUserTracker().trackCommitEvent("zenvelix_auto_login", (String) null, hashMap);
                            } catch (Throwable th) {
                                UniApi.getLogger().e("InitSchemaLoginWork", th);
                            }
                        }
                    });
                }
            }
        } catch (Throwable th) {
            UniApi.getLogger().e("InitSchemaLoginWork", th);
        }
    }
}
