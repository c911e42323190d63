// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.utils;

import android.app.Application;

public class CommonUtils {
    public static int screen_density;
    public static int screen_width;
    public static final int SIZE_10 = 3;

    public static Application getApplication() {
        return null;
    }
    /** The ttid the gateway client was given; null before one is registered. */
    public static String getTTID() {
        mtopsdk.mtop.intf.Mtop mtop = mtopsdk.mtop.intf.Mtop.getMtopInstance(null);
        return mtop == null ? null : mtop.getTtid();
    }
    public static int getSize(int p0) {
        return 0;
    }
    public static void showToast(String p0) {
        
    }
    public static CommonUtils getLogin() {
        return sInstance;
    }
    public String getUserId() {
        return null;
    }

    private static final CommonUtils sInstance = new CommonUtils();
}
