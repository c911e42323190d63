// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.adapter.optional): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.adapter.optional;

public class ILogAdapter {
    public void Logd(String p0, String p1) {
        
    }
    public void Loge(String p0, String p1) {
        
    }
    public void Loge(String p0, String p1, Throwable p2) {
        
    }
    public void Logi(String p0, String p1) {
        
    }
    public void Logw(String p0, String p1) {
        
    }
    public void Logw(String p0, String p1, Throwable p2) {
        
    }
    public boolean isOnlineEnv() {
        return false;
    }
}
