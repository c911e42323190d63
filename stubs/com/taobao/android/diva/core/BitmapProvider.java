// Stand-in for the Taobao SDK package com.taobao.android.diva.core (com.taobao.android.diva.core): only the members the app calls; no service behind it.
package com.taobao.android.diva.core;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapProvider {
    public static void loadExternalSo(String p0) {
        
    }
    public static boolean isJniSupport() {
        return false;
    }
    public void destroy() {
        
    }
    public float getMinDegree() {
        return 0f;
    }
    public float getMaxDegree() {
        return 0f;
    }
    public boolean isNativeInitPending() {
        return false;
    }
    public boolean isNativeInitSuccess() {
        return false;
    }
    public int getMaxIndex() {
        return 0;
    }
    public Bitmap getBitmapByDegree(int p0) {
        return null;
    }
    public Bitmap getBitmapByDegree(float p0) {
        return null;
    }
    /** The native decoder is not here, so nothing ever loads. */
    public Status getStatus() {
        return Status.STATUS_LOAD_FAIL;
    }
    public Bitmap getBitmapByDegree(float p0, Bitmap p1) {
        return null;
    }
    public static void removeNativeDecodeCallback(Object p0) {
        
    }
    public Object loadGE(Context p0, String p1, Object p2) {
        return null;
    }
    public static void addNativeDecodeCallback(Object p0) {
        
    }

    public static class NativeDecodeCallback {
        public void onNativeDecodeCompleted() {
            
        }
    }

    public static class LoadListener {
        public void onLoadCompleted(boolean p0) {
            
        }
        public void onLoadProgress(Bitmap p0, int p1) {
            
        }
    }

    public enum Status {
        STATUS_LOAD_SUCCESS,
        STATUS_LOAD_FAIL
    }
}
