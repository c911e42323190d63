package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;
import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

/**
 * Background task that creates five security guard interfaces ahead of first use. The returned
 * objects are discarded.
 */
public class InitBaseSecurityWorkNew$1 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    final Context context;

    InitBaseSecurityWorkNew$1(InitBaseSecurityWorkNew outer, Context context) {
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
