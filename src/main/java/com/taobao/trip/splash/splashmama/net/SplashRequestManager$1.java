package com.taobao.trip.splash.splashmama.net;

import com.alibaba.openid.OpenDeviceId;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.splash.splashmama.file.SplashSharedPreferences;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class SplashRequestManager$1 implements Runnable {
    private static transient ISurgeon $surgeonFlag;

    public void run() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // A one-element array lets the value be shared with a task created later.
        final String[] oaidHolder = new String[1];
        // Reading or saving the OAID may throw. The failure is only logged as a warning, and
        // oaidHolder[0] stays null if the read itself failed.
        try {
            oaidHolder[0] = OpenDeviceId.a(StaticContext.c());
            SplashSharedPreferences.saveOaid(oaidHolder[0]);
        } catch (Throwable t) {
            UniApi.c().w("Splash", t);
        }
        SplashRequestManager.getMainHandler(null);
        throw null;
    }
}
