/*
 * Collects device and app identifiers once, when the first getInstance call runs the private
 * constructor, and serves them through getters. Values come from DeviceUtils, SdkSettings and
 * android.os.Build. They are never refreshed afterwards, so a later change in network type or
 * carrier is not seen.
 */
package com.evvolin.ssp.ad.device.info;

import android.os.Build;

import com.evvolin.ssp.ad.impl.SdkSettings;
import com.evvolin.ssp.ad.shake.DeviceUtils;

public class DeviceInfo2 {

    private String deviceId = "";

    private String appId = "";

    private String channel = "";

    private String appKey = "";

    private String versionCode = "";

    private String osVersion = "";

    private String sdkVersion = "";

    private String networkType = "";

    private String carrier = "";

    private String brand = "";
    private String model = "";
    public static DeviceInfo2 instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DeviceInfo2 getInstance() {
        if (instance == null) {
            instance = new DeviceInfo2();
        }
        return instance;
    }

    private DeviceInfo2() {
        deviceId = DeviceUtils.getDeviceId();

        // appId is read from SdkSettings.appKey, so getAppId and getAppKey return the same value.
        appId = SdkSettings.appKey;

        appKey = SdkSettings.appKey;

        channel = SdkSettings.channel;

        // Concatenating with an empty string turns the numeric version code into its decimal text.
        versionCode = DeviceUtils.getVersionCode() + "";

        osVersion = DeviceUtils.getOsVersion();

        // The SDK version is fixed text, not read from the build.
        sdkVersion = "2.7.1";

        networkType = DeviceUtils.getNetworkType();

        carrier = DeviceUtils.getCarrier();

        brand = Build.BRAND;

        model = Build.MODEL;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModel() {
        return model;
    }


    public String getAppId() {
        return appId;
    }


    public String getVersionCode() {
        return versionCode;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getCarrier() {
        return carrier;
    }


    public String getSdkVersion() {
        return sdkVersion;
    }


}
