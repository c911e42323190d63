// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.performence.request): only the members the app calls; no service behind it.
package com.taobao.android.ultron.performence.request;

import android.content.Context;

public class DMRequesterStagePerformance {
    public static void rightBeforeRequest(Context p0) {
        
    }
    public static void rightAfterRequestError(Context p0, Object p1) {
        
    }
    public static void onFinishProcessAfterRequest(Context p0, boolean p1, Object p2) {
        
    }
    public static void rightBeforeDataParse(Context p0, Object p1) {
        
    }
    public static void rightAfterDataParse(Context p0, Object p1, Object p2, long p3, long p4) {
        
    }
    public static void rightAfterRequestSuccess(Context p0, Object p1) {
        
    }
}
