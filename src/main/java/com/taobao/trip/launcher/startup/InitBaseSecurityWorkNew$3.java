package com.taobao.trip.launcher.startup;

import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.dp.client.IInitResultListener;

import mivevan.android.appcompat.FSharedPreferences;

/**
 * Receives the device SDK init result and stores its security token under "umid" in the default
 * preferences.
 */
public class InitBaseSecurityWorkNew$3 implements IInitResultListener {
    private static transient ISurgeon $surgeonFlag;
    final DeviceSecuritySDK deviceSdk;

    InitBaseSecurityWorkNew$3(InitBaseSecurityWorkNew outer, DeviceSecuritySDK deviceSecuritySDK) {
        this.deviceSdk = deviceSecuritySDK;
    }

    @Override
    public void onInitFinished(String str, int i) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            // Any result code other than 200 leaves the stored token untouched.
            if (i != 200) {
                return;
            }
            SharedPreferences preferences = FSharedPreferences.getDefault();
            if (preferences != null) {
                try {
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("umid", this.deviceSdk.getSecurityToken());
                    // commit() writes synchronously on the callback's thread. A failure here is
                    // only logged.
                    edit.commit();
                } catch (Throwable e) {
                    Log.w("StackTrace", e);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, str, Integer.valueOf(i)});
        }
    }
}
