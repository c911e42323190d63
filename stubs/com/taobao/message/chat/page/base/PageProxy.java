// Stand-in for the messaging SDK (com.taobao.message.chat.page.base): only the members the app calls; no service behind it.
package com.taobao.message.chat.page.base;

import android.net.Uri;
import android.os.Bundle;

public class PageProxy {
    public boolean getIdentifier() {
        return false;
    }
    public Object getNeedRefresh() {
        return null;
    }
    public void onCreate() {
        
    }
    public void onDestroy() {
        
    }
    public void onPause() {
        
    }
    public void onResume() {
        
    }
    public void onStart() {
        
    }
    public void onStop() {
        
    }
    public void setNeedRefresh(boolean p0) {
        
    }
    public void finish() {
        
    }
    public Bundle getBundle() {
        return null;
    }
    public Uri getUri() {
        return null;
    }
    public boolean isFinishing() {
        return false;
    }
    public boolean isLoginRequired() {
        return false;
    }
    public boolean isOnCreateOnLoad() {
        return false;
    }
    public void onReady() {
        
    }
}
