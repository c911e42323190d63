// Stand-in for the messaging SDK (com.taobao.message.chat.page.base): the chat page's lifecycle base; keeps its refresh flag, and no chat page stands behind it.
package com.taobao.message.chat.page.base;

import android.net.Uri;
import android.os.Bundle;

public class PageProxy {
    private boolean needRefresh;

    /** The messaging account the page belongs to; the SDK's accounts are not available, so none. */
    public String getIdentifier() {
        return null;
    }
    public boolean getNeedRefresh() {
        return needRefresh;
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
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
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
