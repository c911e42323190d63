// Stand-in for the Taobao SDK package com.taobao.android.diva.core (com.taobao.android.diva.core): only the members the app calls; no service behind it.
package com.taobao.android.diva.core;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapProvider {
    public Object STATUS_LOAD_SUCCESS;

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
    public boolean getStatus() {
        return false;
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

    public static class Status {
        public static final String STATUS_LOAD_SUCCESS = "STATUS_LOAD_SUCCESS";
        public static final String LOADED = "LOADED";
        public static final String DOWNLOADED = "DOWNLOADED";
        public static final String DOWNLOADING = "DOWNLOADING";
        public static final String LOAD_FAIL = "LOAD_FAIL";
    }
}
