// Stand-in for the Alimama ad SDK (com.taobao.alimama): only the members the app calls; no service behind it.
package com.taobao.alimama;

import android.app.Application;
import com.taobao.alimama.cpm.ifs.IfsBuilder;

public class AlimamaAdvertising {
    public static AlimamaAdvertising instance() {
        return sInstance;
    }
    public void init(Application p0, Object p1) {
        
    }
    public String handleAdUrl(String p0, boolean p1) {
        return null;
    }
    public IfsBuilder buildIfsExposure(Application p0, String p1) {
        return null;
    }

    private static final AlimamaAdvertising sInstance = new AlimamaAdvertising();
}
