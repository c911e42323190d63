/*
 * Declares a set of device and app property getters grouped under the "device_info" label of
 * @ATSApi, with no implementation here. Each method carries its own integer through @ATSMethod,
 * and these numbers run from 1 to 32 with gaps. A new method therefore needs an unused number, not
 * simply the next position in the file.
 */
package com.bytedance.sdk.component.ats;

import com.bytedance.sdk.openadsdk.ats.ATSApi;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

@ATSApi("device_info")
public interface DeviceInfoApi {
    @ATSMethod(1)
    String getAppId();

    /**
     * Number 2 is not assigned in this interface, so the sequence skips from 1 to 3.
     */
    @ATSMethod(3)
    int getUid();

    @ATSMethod(4)
    String getAppName();

    @ATSMethod(5)
    String getChannel();

    /**
     * Number 6 is likewise left unassigned between getChannel and this method.
     */
    @ATSMethod(7)
    String getAppUpdateVersion();

    @ATSMethod(8)
    String getAppVersionName();

    @ATSMethod(9)
    String getAppBuild();

    @ATSMethod(10)
    String getLocale();

    @ATSMethod(11)
    int getScreenDensity();

    @ATSMethod(12)
    String getCarrier();

    @ATSMethod(13)
    String getOsVersion();

    @ATSMethod(14)
    String getManufacturer();

    @ATSMethod(15)
    String getDeviceType();

    @ATSMethod(16)
    String getNetworkName();

    @ATSMethod(17)
    String getIpAddress();

    @ATSMethod(18)
    String getImei();

    @ATSMethod(19)
    String getMacAddress();

    @ATSMethod(20)
    String getDeviceId();

    @ATSMethod(21)
    String getProduct();

    @ATSMethod(22)
    String getDisplayName();

    @ATSMethod(23)
    String getBrand();

    @ATSMethod(24)
    String getModel();

    @ATSMethod(25)
    String getAndroidId();

    @ATSMethod(26)
    String getBuildFingerprint();

    @ATSMethod(27)
    String getRomVersion();

    @ATSMethod(28)
    int getScreenOrientation();

    @ATSMethod(29)
    String getKernelVersion();

    @ATSMethod(30)
    String getSdkVersion();

    @ATSMethod(31)
    int getStorageTotal();

    @ATSMethod(32)
    String getUserAgent();
}
