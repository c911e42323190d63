// Stand-in for AMapLocationClient from the maker's SDK (com.amap.api.location): only the members the app calls.
package com.amap.api.location;

public class AMapLocationClient {
    private com.amap.api.location.AMapLocationClientOption locationOptionValue;
    private com.amap.api.location.AMapLocationListener locationListenerValue;
    public AMapLocationClient() {
    }
    public AMapLocationClient(android.content.Context a0) {
    }
    public static void updatePrivacyShow(android.content.Context a0, boolean a1, boolean a2) {
    }
    public static void updatePrivacyAgree(android.content.Context a0, boolean a1) {
    }
    public void setLocationOption(com.amap.api.location.AMapLocationClientOption a0) {
        this.locationOptionValue = a0;
    }
    public void setLocationListener(com.amap.api.location.AMapLocationListener a0) {
        this.locationListenerValue = a0;
    }
    public void stopLocation() {
    }
    public void unRegisterLocationListener(com.amap.api.location.AMapLocationListener a0) {
    }
    public void onDestroy() {
    }
    public void startLocation() {
    }
}
