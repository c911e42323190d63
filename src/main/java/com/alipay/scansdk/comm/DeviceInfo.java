/*
 * Holds device identifiers for the SDK: a client id persisted across runs, an OAID that the host
 * supplies at init, and a UTDID. The single instance is built from the attached host context, so
 * getInstance throws until HostApplication is set up.
 */
package com.alipay.scansdk.comm;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;

public class DeviceInfo {

    private static DeviceInfo mInstance;

    private Context mContext;
    private String mClientId;
    private String mOAID;

    private String mUTDID;

    private DeviceInfo(Context context) {
        this.mContext = context;
        init();
    }

    public synchronized static DeviceInfo getInstance() {
        // 需先初始化HostApplication
        if (HostApplication.getInstance() == null) {
            throw new IllegalArgumentException("HostApplication is not Init");
        }

        if (mInstance == null) {
            mInstance = new DeviceInfo(HostApplication.getInstance());
        }

        return mInstance;
    }

    private void init() {
        this.mClientId = initClientId();
        this.mUTDID = initUTDID();
    }

    /**
     * Reads the saved id first, so the same value survives restarts. Only when none is stored does
     * it generate one and save it.
     */
    private String initClientId() {
        String appId = SDKSettingsConfig.get(SDKSettingsConfig.KEY_CLIENT_ID);
        if (TextUtils.isEmpty(appId)) {
            appId = newClientIdStr();
            SDKSettingsConfig.save(SDKSettingsConfig.KEY_CLIENT_ID, appId);
        }
        return appId;
    }

    private String newClientIdStr() {
        // Fifteen digits from the current time: two-digit year, month, day, hour, minute and
        // second, then three-digit milliseconds, in the default time zone.
        return new SimpleDateFormat("yyMMddHHmmssSSS").format(System.currentTimeMillis());
    }

    public String getClientId() {
        return mClientId;
    }

    public String getOAID() {
        return mOAID;
    }

    /**
     * Kept only in memory, not persisted, so it is null after a restart until initScanSdk supplies
     * it again.
     */
    public void updateDeviceOAID(String oaid) {
        this.mOAID = oaid;
    }

    private String initUTDID() {
        // The UTDID is always empty; generateRequestBodyData omits an empty utdid.
        return "";
    }

    public String getUTDID() {
        return mUTDID;
    }


}
