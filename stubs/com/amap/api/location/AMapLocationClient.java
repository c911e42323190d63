// Stand-in for AMapLocationClient from the maker's SDK (com.amap.api.location): only the members the app calls.
package com.amap.api.location;

import android.content.Context;

/**
 * Plain stand-in for the location service's client. No location service is here: each start
 * reports to the listener a result that carries an error code and no position.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public static void updatePrivacyShow(Context context, boolean shown, boolean contains) {
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        if (listener != null) {
            AMapLocation result = new AMapLocation("amap");
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            result.setLocationDetail("location service unavailable");
            listener.onLocationChanged(result);
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
