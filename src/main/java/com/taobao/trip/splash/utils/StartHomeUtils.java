package com.taobao.trip.splash.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class StartHomeUtils {
    private static transient ISurgeon $surgeonFlag;

    public static void openHome(Context context, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        // When a patch is registered for id "1" it handles the call, and the body below is
        // skipped.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{context, null});
            return;
        }
        Intent intent = new Intent();
        // Both the URI and the explicit class name are set, so the intent goes to HomeActivity
        // inside this app's own package.
        intent.setData(Uri.parse("zenvelix://home_main"));
        intent.setClassName(context.getPackageName(), "com.taobao.trip.home.HomeActivity");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

}
