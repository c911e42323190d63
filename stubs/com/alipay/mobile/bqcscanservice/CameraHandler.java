// Stand-in for CameraHandler from the maker's SDK (com.alipay.mobile.bqcscanservice): only the members the app calls.
package com.alipay.mobile.bqcscanservice;

public class CameraHandler {
    public static Object mConsiderContext;
    public void release(long a0) {
    }
    public void closeCamera() {
    }
    public void onSurfaceViewAvailable() {
    }
    public void init(android.app.Activity a0, com.alipay.mobile.bqcscanservice.BQCScanCallback a1, int a2) {
    }
    public void configAndOpenCamera(java.util.Map<String,Object> a0) {
    }
}
