// Stand-in for com.evvolin.ssp.open.UBiXInitManger of the UBiX ad SSP SDK (not served): keeps the app id and settings given at init.
package com.evvolin.ssp.open;

import android.content.Context;

public class UBiXInitManger {
    private static UBiXInitManger instance;
    private String appId;
    private UBiXAdSetting setting;

    public static synchronized UBiXInitManger c(Context context) {
        if (instance == null) {
            instance = new UBiXInitManger();
        }
        return instance;
    }

    /** The SDK version: no SDK is bundled here. */
    public String a() { return "unknown"; }

    /** init */
    public void b(String appId, UBiXAdSetting setting) {
        this.appId = appId;
        this.setting = setting;
    }
}
